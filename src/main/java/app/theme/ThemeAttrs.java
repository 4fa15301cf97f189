/*
 * Holds a shared array of three integer attribute identifiers.
 */
package app.theme;

public final class ThemeAttrs {

    public static final int[] attrIds = new int[]{
            2130968706,
            2130968707, 2130968708};

}
