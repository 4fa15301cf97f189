package task;

import android.content.pm.PackageManager;

/**
 * Compares the newest published version with the installed one and tells the builder's callback.
 */
public class TaskCallback {
    /** Hears the result of the check. */
    public interface UpdateListener {
        void onSuccess(String latestVersion, boolean updateAvailable);

        void onFailed();
    }

    public final TaskBuilder builder;

    public TaskCallback(TaskBuilder builder) {
        this.builder = builder;
    }

    /** latestVersion is null when it could not be read. */
    public void onResult(String latestVersion) {
        String installed = null;
        try {
            installed = builder.context.getPackageManager()
                    .getPackageInfo(builder.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (latestVersion == null || installed == null) {
            builder.callback.onFailed();
        } else {
            builder.callback.onSuccess(latestVersion, isNewer(latestVersion, installed));
        }
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    public static boolean isNewer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.replaceAll("[^0-9.].*", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
