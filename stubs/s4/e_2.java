package s4;

import android.content.Context;

/**
 * Stand-in for Crashlytics' CommonUtils (obfuscated name): g looks a resource id up by name and
 * type in the app's package, 0 when there is none.
 */
public final class e_2 {

    public static int g(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
