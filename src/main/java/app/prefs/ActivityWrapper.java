/*
 * Lets an Activity be passed wherever g1.b_2.a_2 is expected.
 */
package app.prefs;

import android.app.Activity;

public class ActivityWrapper implements g1.b_2.a_2 {

    public final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

}
