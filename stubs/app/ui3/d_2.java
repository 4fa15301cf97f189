package app.ui3;

import java.net.URL;

/**
 * Stand-in for DataTransport's CCT transport backend (obfuscated name), as ActionHandler's kind 0
 * sends through it: the encoder of the request body and the read timeout.
 */
public final class d_2 {
    public final f5.a_2 a;
    public final int g;

    public d_2(f5.a_2 encoder, int readTimeoutMs) {
        this.a = encoder;
        this.g = readTimeoutMs;
    }

    /** The request: where to post, the batch to encode and the optional API key. */
    public static final class a_2 {
        public final URL a;
        public final v1.o_2 b;
        public final String c;

        public a_2(URL url, v1.o_2 body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    /** The response: status code, redirect target (or null) and the wait before the next request. */
    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirect, long nextRequestMillis) {
            this.a = code;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }
}
