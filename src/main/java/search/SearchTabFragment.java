package search;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.media.music.mp3.mp3player.App;

import history.HistoryDbHelper;

/**
 * One open page of the in-app browser: a WebView on the address in the argument "url". Each page
 * that finishes loading goes into the history (visited_pages); a video that the page offers for
 * download goes to the DownloadManager service (App.downloadIntent, extras "url" and "name").
 */
public class SearchTabFragment extends Fragment implements DownloadListener {
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HistoryDbHelper history = new HistoryDbHelper(requireContext());
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ContentValues page = new ContentValues();
                page.put("title", view.getTitle());
                page.put("link", url);
                page.put("time", System.currentTimeMillis());
                history.database.insert("visited_pages", null, page);
            }
        });
        webView.setDownloadListener(this);
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }

    /** Loads the address here; before the page is made, it becomes the one to load. */
    public void load(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            requireArguments().putString("url", url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(App.instance.downloadIntent);
        intent.putExtra("url", url);
        intent.putExtra("name", URLUtil.guessFileName(url, contentDisposition, mimetype));
        requireActivity().startService(intent);
        Toast.makeText(getContext(), "Downloading " + intent.getStringExtra("name"), Toast.LENGTH_SHORT).show();
    }
}
