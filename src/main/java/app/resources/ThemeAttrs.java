/*
 * A static array holding a single fixed int value.
 */
package app.resources;

public final class ThemeAttrs {

    public static final int[] attrs = new int[]{2130969678};
}
