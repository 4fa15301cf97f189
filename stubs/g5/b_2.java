package g5;

/**
 * Stand-in for firebase-encoders' EncoderConfig (obfuscated name), the type of a registry of
 * encoders.
 */
public interface b_2<T> {
}
