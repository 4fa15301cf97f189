package app.request;

import com.google.android.gms.ads.VideoOptions;

/**
 * Copies the builder's fields once, so later builder changes do not reach a built config.
 */
public final class RequestConfig {

    public final boolean enabled;
    public final int retryCount;
    public final boolean skipMemory;
    public final int priority;
    public final VideoOptions transformation;
    public final boolean readOnly;

    public RequestConfig(Builder builder) {
        super();
        this.enabled = builder.enabled;
        this.retryCount = builder.retryCount;
        this.skipMemory = builder.skipMemory;
        this.priority = builder.priority;
        this.transformation = builder.transformation;
        this.readOnly = builder.readOnly;
    }

    /**
     * Defaults: disabled, zero retries, memory not skipped, priority 1, no transformation,
     * writable.
     */
    public static final class Builder {

        public boolean enabled = false;
        public int retryCount = 0;
        public boolean skipMemory = false;
        public int priority = 1;
        public VideoOptions transformation;
        public boolean readOnly = false;

    }
}
