/*
 * Holds fixed arrays of attribute resource ids, with one, two, four and fourteen entries, for
 * reading styled attributes.
 */
package app.prefs;

public final class StyleableAttrs {

    public static final int[] attrsOne = new int[] {
            2130970011
    };
    public static final int[] attrsTwo = new int[] {
            2130970009, 2130970010
    };
    public static final int[] attrsFour = new int[] {
            2130968894, 2130969623, 2130969624, 2130969625
    };
    /**
     * The fourteen ids are consecutive, each one more than the one before it.
     */
    public static final int[] attrsFourteen = new int[] {
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423
    };
}
