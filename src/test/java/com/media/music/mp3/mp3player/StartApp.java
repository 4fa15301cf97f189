package com.media.music.mp3.mp3player;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import host.media.SampleMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command ({@code mvn -B test -Dtest=StartApp}, outside the normal test run): starts the
 * application and its launcher activity as Android would, on a folder of sample media, follows each
 * activity that one starts to the next (the user allows what is asked), and writes a PNG of every
 * screen it reaches, and of the main screen's three pages, to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    static {
        // Robolectric's native runtime loads, and finds the NIO buffer classes, on the first thread that needs them;
        // a worker thread's first use takes the JVM down (JniConstants: Class not found): this thread goes first.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(0);
        bitmap.copyPixelsToBuffer(ByteBuffer.allocate(4));
        SQLiteDatabase.create(null).close();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final File screenshots = new File(System.getProperty("screenshots", "target/screenshots")).getAbsoluteFile();
    private int shot;

    @Test
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        SampleMedia.wav(new File(storage, "Music"), "Morning Walk.wav", 4000, "Ann Lee", "First Songs", "Pop");
        SampleMedia.wav(new File(storage, "Music"), "Night Drive.wav", 6000, "Ann Lee", "First Songs", "Pop");
        SampleMedia.wav(new File(storage, "Music"), "River Song.wav", 5000, "The Boats", "Water", "Folk");
        SampleMedia.mp4(new File(storage, "Movies"), "Holiday.mp4", 8000);
        SampleMedia.register(storage);
        SampleMedia.installMediaInfo();
        SampleMedia.registerMusicService();

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("The manifest names no launcher activity", next);
        for (int step = 0; next != null && step < 10; step++) {
            Activity activity = start(next);
            next = follow(activity);
        }
    }

    /** Starts the activity the intent names and writes its screen (the app's own screens). */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(500);
        if (type.getName().startsWith(app.getPackageName())) {
            screenshot(activity, type.getSimpleName());
        }
        return activity;
    }

    /** Does what a user would on the screen and waits for the next activity it starts (null: none within 10 s). */
    private Intent follow(Activity activity) throws Exception {
        View allow = activity.findViewById(R.id.allow_permission);
        if (allow != null) {
            allow.performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        if (navigation != null) {
            showPages(activity, navigation);
        }
        for (int waited = 0; waited < 10000; waited += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            run(100);
        }
        return null;
    }

    /** The main screen: waits for its pager, then writes each page as the bottom navigation shows it. */
    private void showPages(Activity activity, BottomNavigationView navigation) throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int waited = 0; pager.getAdapter() == null && waited < 20000; waited += 100) {
            run(100);
        }
        int[] items = {R.id.navigation_dashboard, R.id.navigation_me, R.id.navigation_home};
        for (int item : items) {
            navigation.setSelectedItemId(item);
            run(1000);
            TextView header = activity.findViewById(R.id.headertxt);
            screenshot(activity, activity.getClass().getSimpleName() + "-" + header.getText().toString().replace(' ', '_'));
        }
    }

    /** Lets background work go on and the main looper run for the given time. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screenshots.mkdirs();
        File out = new File(screenshots, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen " + name + ": " + out);
    }
}
