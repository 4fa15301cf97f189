package task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs.AppState;

/**
 * Reads the newest published version of this app off the main thread and hands it to the callback
 * (null when it can't be read).
 */
public class BackgroundTask extends AsyncTask<Void, Void, String> {
    /** The source this app uses: its store listing, which shows the "Current Version". */
    public static final int SOURCE_STORE = 1;
    private static final Pattern VERSION = Pattern.compile("Current Version.*?>\\s*(\\d+(\\.\\d+)+)\\s*<", Pattern.DOTALL);

    public final Context context;
    public final Boolean requireNetwork;
    public final int source;
    public final Object page;
    public final TaskCallback callback;

    /**
     * @param requireNetwork TRUE: without a connection the check fails at once
     * @param page the address of the page to read instead of the source's own, or null
     */
    public BackgroundTask(Context context, Boolean requireNetwork, int source, Object page, TaskCallback callback) {
        this.context = context.getApplicationContext();
        this.requireNetwork = requireNetwork;
        this.source = source;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (requireNetwork && !AppState.isOnline(context)) {
            return null;
        }
        String address = page != null ? page.toString()
                : source == SOURCE_STORE ? "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en"
                : null;
        if (address == null) {
            return null;
        }
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            Matcher matcher = VERSION.matcher(body.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Log.w("BackgroundTask", "version check: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        callback.onResult(latestVersion);
    }
}
