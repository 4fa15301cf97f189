package app.downloads;

import app.download.DownloadsAdapter;

/**
 * The downloads adapter's link to its fragment: its empty view, its list and the system delete
 * request go through fragment.
 */
public class FragmentCallbackAdapter implements DownloadsAdapter.DownloadActionCallback {
    public final DownloadsCompletedFragment fragment;

    public FragmentCallbackAdapter(DownloadsCompletedFragment fragment) {
        this.fragment = fragment;
    }
}
