package modes;

/**
 * Stand-in for Play services basement's certificate-lookup mode table: a known mode (0 to 5)
 * gives its number plus one, any other value 1, the number of mode 0.
 */
public final class ModeConverter {

    public static int convert(int mode) {
        return mode >= 0 && mode <= 5 ? mode + 1 : 1;
    }
}
