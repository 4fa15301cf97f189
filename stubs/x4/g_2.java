package x4;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Crashlytics' report persistence (obfuscated name): its three report folders (c
 * priority, d native, e other), e lists a folder's files that a filter accepts, a joins lists.
 */
public final class g_2 {
    public final File c;
    public final File d;
    public final File e;

    public g_2(File priorityReports, File nativeReports, File reports) {
        this.c = priorityReports;
        this.d = nativeReports;
        this.e = reports;
    }

    public static List<File> e(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
