package f5;

/**
 * Stand-in for firebase-encoders' EncodingException (obfuscated name).
 */
public final class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
