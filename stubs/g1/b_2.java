package g1;

/**
 * Stand-in for an obfuscated library type that only app.prefs.ActivityWrapper names: the nested
 * interface it implements, of which no member is called.
 */
public class b_2 {
    public interface a_2 {
    }
}
