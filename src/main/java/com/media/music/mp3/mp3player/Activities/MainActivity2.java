/*
 * Runs the app's main screen. A three-page pager (music, video, more items) is kept in step with a
 * bottom navigation bar. A search/URL bar feeds a headless SearchFragment, and three tabs swap
 * History and Downloads fragments into the main content area. onCreate wires every view and can
 * show launch dialogs (rating, a one-time video, an internet notice) and a first-run background
 * task; onStart binds the shared music service; onResume attaches the banner and, while
 * AppState.configLoaded is false, posts a remote config request whose success refreshes ads. Ad
 * and connectivity state lives in static AppState fields, and a receiver registered only after an
 * offline launch retries loading once the network returns.
 */
package com.media.music.mp3.mp3player.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.media.music.mp3.mp3player.App;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;
import com.media.music.mp3.mp3player.settings.VideoFolder;
import com.media.music.mp3.mp3player.videodownloader.activity.HistoryActivityDowloader;
import com.nabinbhandari.android.permissions.Permissions;

import app.prefs.AppState;
import app.prefs.MarketOpenListener;
import app.prefs.AesHexDecryptor;
import app.config.ConfigListener;
import adconfig.FirstRunCallback;

import ui.BaseActivity;
import app.ui.RateDialog;
import app.ui.MainLinkClickListener;
import app.ui.SocialLinkClickListener;
import app.ui.SetupPagerRunnable;
import app.ui.SearchTextWatcher;
import app.ui.ExceptionLogger;
import app.ui2.SongAdapter;
import app.ringtone.MediaScanUtil;

import app.globals.AppGlobals;
import app.media.MediaLibrary;
import app.video.list.VideoGalleryFragment;
import search.SearchFragment;
import search.SearchTabFragment;
import downloads.HistoryFragment;
import downloads.DownloadsFragment;

import com.google.android.gms.ads.MobileAds;

import task.BackgroundTask;
import task.TaskBuilder;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.nabinbhandari.android.permissions.PermissionHandler;

public class MainActivity2 extends BaseActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Preference file and counter key for the rating prompt in onCreate; a true "RateAllow"
     * boolean in the same file turns the prompt off.
     */
    private static final String SHARED_PREFS = "RatingApps";
    private static final String TEXT_COUNTER = "RateAllow_count";
    public static boolean isFromSplash;
    public EditText searchBar;
    public ImageView searchCancelButton;
    /**
     * Data URI of the launching intent, captured once in onCreate and handed to
     * searchFragment.search on every onStart while it is non-null, so each return to this screen
     * loads it again.
     */
    public Uri intentData;
    public FragmentManager fragmentManager;
    public ViewPager viewPager;

    /**
     * Headless fragment kept in the FragmentManager under the tag "BM"; all search, reset and
     * tab-fragment calls in this class go through it.
     */
    public SearchFragment searchFragment;
    public LinearLayout videoDownloaderLayout;
    public ProgressBar progressBar;
    public ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;
    /**
     * The one internet dialog currently tracked; showInternetDialog replaces it only when it is
     * not showing, and NetworkChangeReceiver dismisses it once online.
     */
    public Dialog internetDialog;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Views of the one-time video dialog, set only on the launch that shows it and otherwise left
     * null.
     */
    public Dialog videoDialog;
    public VideoView videoView;
    public RelativeLayout dialogLayout;
    public ImageView allowButton;
    public BottomNavigationView bottomNavigation;
    /**
     * Set only when the activity starts offline; the back-press handling unregisters it but never
     * clears the field.
     */
    public NetworkChangeReceiver networkReceiver;
    public TextView headerText;
    public ImageView adPhotoView;
    public ImageView searchMusicButton;
    public ImageView searchVideoButton;

    /**
     * Posts a form request through Volley to a URL obtained by decrypting a hex constant and hands
     * the response text to ConfigListener.apply. A true result attaches the banner and, when
     * online with no cached interstitial, starts one loading. Failures are dropped, so another
     * attempt comes from the next onResume or connectivity broadcast while AppState.configLoaded
     * stays false.
     */
    public void loadAds(final Activity activity) {
        RequestQueue newRequestQueue = Volley.newRequestQueue(activity);
        // Initial value kept as the request URL when decryption throws, because the assignment in
        // the try never runs.
        String configUrl = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            configUrl = AesHexDecryptor.decryptHex("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Volley delivers both listeners on the main thread, which is why the response handler can
        // touch views directly.
        newRequestQueue.add(new StringRequest(Request.Method.POST, configUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Only a true result from ConfigListener.apply leads to the banner and
                // interstitial work; false leaves ads untouched.
                if (ConfigListener.apply(MainActivity2.this, (String) response)) {
                    MainActivity2.this.updateBannerAd();
                    if (AppState.isOnline(MainActivity2.this) && AppState.interstitialAd == null) {
                        AppState.loadInterstitial(MainActivity2.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored; nothing is retried from here.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Supplies the POST body; Volley sends these pairs form-encoded. All values are fixed
            // except the package name, read at request time.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("appkey", "YOUR_APP_KEY");
                hashMap.put("os", "android");
                hashMap.put("ver", "7.6");
                hashMap.put("pkg_name", MainActivity2.this.getPackageName());
                hashMap.put("device", "htc");
                return hashMap;
            }
        });
    }

    /**
     * Two paths, chosen by the shared AppState.bannerLoaded flag. While it is false, each call
     * builds a new AdView, sizes it, adds it to this screen's ads container and requests an ad;
     * the listener flips the flag on success or failure. Once it is true, the single static banner
     * is moved into this screen's container instead of loading again.
     */
    public final void updateBannerAd() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ads);
        if (!AppState.bannerLoaded) {
            AppState.bannerView = new AdView(this);
            AppState.bannerView.setAdUnitId(AppState.bannerAdId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            // Adaptive anchored width is given in dp: pixel width divided by density, e.g. 1080 px
            // at density 3.0 gives 360 dp, truncated to an int.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
            AppState.bannerView.setAdSize(adSize);
            relativeLayout.addView(AppState.bannerView);
            AppState.bannerView.loadAd(adRequest);
            AppState.bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    Log.e("aaaaa", "banner onAdLoaded Fail: ");
                    AppState.bannerLoaded = false;
                }

                @Override
                public void onAdLoaded() {
                    Log.e("aaaaa", "banner onAdLoaded: ");
                    AppState.bannerLoaded = true;
                }
            });
            return;
        }
        // Reuse path: the banner may still sit in a container of an earlier screen or instance.
        ViewGroup adView = AppState.bannerView;
        if (adView != null) {
            // A View can have only one parent; adding it while still attached would throw
            // IllegalStateException, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) AppState.bannerView.getParent()).removeView(AppState.bannerView);
            }
            relativeLayout.addView(AppState.bannerView);
        }
    }

    /**
     * Handles the three search-bar buttons registered in onCreate, picked by view id.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home: {
                // Back-to-home: the bar is cleared and every tab fragment the search fragment
                // holds is removed from its manager.
                this.searchBar.getText().clear();
                SearchFragment fragment = this.searchFragment;
                if (!fragment.tabFragments.isEmpty()) {
                    Iterator<SearchTabFragment> iterator = fragment.tabFragments.iterator();
                    while (iterator.hasNext()) {
                        SearchTabFragment tabFragment = iterator.next();
                        fragment.getFragmentManager().beginTransaction().remove(tabFragment).commit();
                        // Removing through the iterator while walking the list avoids a
                        // ConcurrentModificationException on tabFragments.
                        iterator.remove();
                    }
                }
                // Throws NullPointerException if the search fragment has no host activity, before
                // the listener below is cleared.
                Objects.requireNonNull(fragment.getHostActivity());
                // With the global back listener cleared, the next back press without other state
                // falls through to the exit screen.
                App.instance.activityListener = null;
                break;
            }
            case R.id.btn_search:
                String obj = this.searchBar.getText().toString();
                if (Patterns.WEB_URL.matcher(obj).matches()) {
                    if (!obj.startsWith("http")) {
                        obj = "http://" + obj;
                    }
                } else {
                    obj = "https://google.com/search?q=" + obj;
                }
                this.searchFragment.search(obj);
                break;
            case R.id.btn_search_cancel:
                this.searchBar.getText().clear();
                break;
        }
    }

    /**
     * Builds the whole screen; the order below matters only in that searchFragment and
     * fragmentManager must be set before the tab and back handlers can run.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppGlobals.activityTracker.register(this);
        setContentView(R.layout.activity_main2);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        AppState.adsEnabled = false;
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.progressBar = findViewById(R.id.progressbarload);
        // The interstitial is requested up front only when online and none is cached in AppState,
        // so a recreated activity does not start a second load.
        if (AppState.isOnline(this) && AppState.interstitialAd == null) {
            AppState.loadInterstitial(this);
        }
        // The loading spinner is hidden after a fixed 2000 ms, whatever the state of the pages.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                MainActivity2.this.progressBar.setVisibility(View.GONE);
            }
        }, 2000);
        // Keeps the header text, the two search shortcuts and the downloader panel in step with
        // the page, and checks the matching bottom-navigation item. Page 0 shows the music search
        // button, page 1 the video search button, page 2 neither; the downloader panel is hidden
        // on all three, and positions above 2 change nothing.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            public void onPageScrolled(int i, float f, int i2) {
            }

            @SuppressLint("SetTextI18n")
            public void onPageScrollStateChanged(int scrollState) {
                Log.e("aaaaa", "onPageScrollStateChanged: " + scrollState);
            }

            @SuppressLint("SetTextI18n")
            public void onPageSelected(int position) {
                Menu menu;
                int itemId;
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            MainActivity2.this.headerText.setText("More items");
                            MainActivity2.this.searchMusicButton.setVisibility(View.GONE);
                            MainActivity2.this.searchVideoButton.setVisibility(View.GONE);
                            MainActivity2.this.videoDownloaderLayout.setVisibility(View.GONE);
                            menu = MainActivity2.this.bottomNavigation.getMenu();
                            itemId = R.id.navigation_me;
                        } else {
                            return;
                        }
                    } else {
                        MainActivity2.this.headerText.setText("Video Player");
                        MainActivity2.this.searchMusicButton.setVisibility(View.GONE);
                        MainActivity2.this.searchVideoButton.setVisibility(View.VISIBLE);
                        MainActivity2.this.videoDownloaderLayout.setVisibility(View.GONE);
                        menu = MainActivity2.this.bottomNavigation.getMenu();
                        itemId = R.id.navigation_dashboard;
                    }
                } else {
                    MainActivity2.this.headerText.setText("Music Player");
                    MainActivity2.this.searchMusicButton.setVisibility(View.VISIBLE);
                    MainActivity2.this.searchVideoButton.setVisibility(View.GONE);
                    MainActivity2.this.videoDownloaderLayout.setVisibility(View.GONE);
                    menu = MainActivity2.this.bottomNavigation.getMenu();
                    itemId = R.id.navigation_home;
                }
                menu.findItem(itemId).setChecked(true);
            }
        });
        new MainActivity2.FragmentAdapter(getSupportFragmentManager());
        // SetupPagerRunnable runs on a new thread, off the main thread, so onCreate continues
        // without waiting for it.
        new Thread(new SetupPagerRunnable(this)).start();

        // This button opens the download history screen; the back image below opens the exit
        // screen directly.
        findViewById(R.id.setingss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, HistoryActivityDowloader.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, ExitActivity.class);
                startActivity(intent);
            }
        });

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        intentData = getIntent().getData();
        fragmentManager = getSupportFragmentManager();
        // Looking up the tag first reuses the fragment the FragmentManager restored after
        // recreation, so a second headless copy is never added; it has no container view.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("BM");
        if (searchFragment == null) {
            SearchFragment searchFragment1 = new SearchFragment(this);
            searchFragment = searchFragment1;
            fragmentManager.beginTransaction().add(searchFragment1, "BM").commit();
        }

        // Tab 0 resets the search and removes both overlays. Tab 1 removes Downloads and adds
        // History over main_content; tab 2 does the reverse. The tag checks stop a second copy of
        // the same overlay being added.
        TabLayout tabLayout = findViewById(R.id.tablayoutt);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Progress"));
        tabLayout.addTab(tabLayout.newTab().setText("Download"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    searchFragment.clearResults();
                    searchFragment.resetSearch();
                    removeDownloadsFragment();
                    removeHistoryFragment();
                } else if (tab.getPosition() == 1) {
                    removeDownloadsFragment();
                    if (fragmentManager.findFragmentByTag("History") == null) {
                        searchFragment.hideFragments();
                        searchFragment.showSearchView();
                        fragmentManager.beginTransaction().add(R.id.main_content, new HistoryFragment(MainActivity2.this), "History").commit();
                    }
                } else if (tab.getPosition() == 2) {
                    removeHistoryFragment();
                    if (fragmentManager.findFragmentByTag("Downloads") == null) {
                        searchFragment.hideFragments();
                        searchFragment.showSearchView();
                        fragmentManager.beginTransaction().add(R.id.main_content, new DownloadsFragment(), "Downloads").commit();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The seven share buttons use three listener classes; within a class the index passed
        // tells the buttons apart.
        TextView instagramButton = (TextView) findViewById(R.id.instagram_btn);
        TextView fbButton = (TextView) findViewById(R.id.fb_btn);
        TextView twitterButton = (TextView) findViewById(R.id.twitter_btn);
        TextView redditButton = (TextView) findViewById(R.id.reddit_btn);
        TextView tumblrButton = (TextView) findViewById(R.id.tumblr_btn);
        TextView tiktokButton = (TextView) findViewById(R.id.tiktok_btn);
        TextView whatsappButton = (TextView) findViewById(R.id.whatsapp_btn);
        videoDownloaderLayout = (LinearLayout) findViewById(R.id.videodownloader);
        whatsappButton.setOnClickListener(new MarketOpenListener(this, "com.example.sampleapp"));
        instagramButton.setOnClickListener(new MainLinkClickListener(this, 0));
        fbButton.setOnClickListener(new SocialLinkClickListener(this, 0));
        twitterButton.setOnClickListener(new MainLinkClickListener(this, 1));
        redditButton.setOnClickListener(new SocialLinkClickListener(this, 1));
        tumblrButton.setOnClickListener(new MainLinkClickListener(this, 2));
        tiktokButton.setOnClickListener(new SocialLinkClickListener(this, 2));

        // The cancel, search and home buttons all route to onClick above, and the keyboard Go
        // action to onEditorAction.
        searchCancelButton = findViewById(R.id.btn_search_cancel);
        searchCancelButton.setOnClickListener(this);
        ImageView searchButton = findViewById(R.id.btn_search);
        searchBar = (EditText) findViewById(R.id.et_search_bar);
        searchBar.addTextChangedListener(new SearchTextWatcher(this));
        searchBar.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
        ImageView searchBackButton = findViewById(R.id.btn_home);
        searchBackButton.setOnClickListener(this);
        // Rating prompt, only when online and "RateAllow" is false. The counter alternates: a
        // launch that reads 0 stores 1; the next online launch reads 1, stores 0 and shows the
        // dialog, so it appears on every second online launch. When offline the counter is
        // untouched and the internet dialog shows instead.
        if (AppState.isOnline(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            boolean booleanValue = sharedPreferences.getBoolean("RateAllow", false);
            int intValue = sharedPreferences.getInt(TEXT_COUNTER, 0);
            if (!booleanValue) {
                if (intValue >= 1) {
                    edit.putInt(TEXT_COUNTER, 0);
                    edit.apply();
                    edit.commit();
                    RateDialog rateDialog = new RateDialog(this);
                    Objects.requireNonNull(rateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    rateDialog.show();
                } else {
                    edit.putInt(TEXT_COUNTER, intValue + 1);
                    edit.apply();
                    edit.commit();
                }
            }
        } else {
            showInternetDialog(this);
        }
        FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        // The receiver is registered only when the launch happens offline; it listens for
        // wifi-state and connectivity broadcasts, and a failed registration is ignored.
        if (!AppState.isOnline(this)) {
            try {
                this.networkReceiver = new NetworkChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(this.networkReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
        headerText = findViewById(R.id.headertxt);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        adPhotoView = findViewById(R.id.adphotovmaker);
        searchMusicButton = findViewById(R.id.searchbtnmusic);
        searchVideoButton = findViewById(R.id.searchbtnvideo);
        searchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, VideoFolder.class));
            }
        });
        searchMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, SearchSongActivity.class));
            }
        });
        // A repeat count of -1 is Animation.INFINITE, so the bounce never stops.
        loadAnimation.setRepeatCount(-1);
        adPhotoView.startAnimation(loadAnimation);
        this.adPhotoView.setOnClickListener(new MainLinkClickListener(this, 3));
        bottomNavigation = findViewById(R.id.navigation);
        // One-time video dialog, only on devices whose Build.BRAND matches one of two names
        // ignoring case. The flag is cleared before the dialog shows, so it appears on one launch
        // only.
        SharedPreferences sharedPreferences1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String str = Build.BRAND;
        if (str.equalsIgnoreCase("Redmi") || str.equalsIgnoreCase("xiaomi")) {
            boolean booleanValue2 = sharedPreferences1.getBoolean("my_first_time", true);
            if (booleanValue2) {
                sharedPreferences1.edit().putBoolean("my_first_time", false).apply();
                videoDialog = new Dialog(this);
                Objects.requireNonNull(videoDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                videoDialog.setContentView(R.layout.dialog_video_layout);
                // The dialog cannot be cancelled; it closes only through the completion listener
                // below after the video plays.
                videoDialog.setCancelable(false);
                videoView = videoDialog.findViewById(R.id.videoview);
                dialogLayout = videoDialog.findViewById(R.id.dialog_layout);
                allowButton = videoDialog.findViewById(R.id.allow);
                final MediaController mediaController = new MediaController(this);
                // The controller is attached but hidden, so playback shows no controls.
                mediaController.setVisibility(View.GONE);

                allowButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        allowButton.setVisibility(View.GONE);
                        dialogLayout.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);

                        videoView.setMediaController(mediaController);
                        // The clip is read from the app's raw resources through an
                        // android.resource URI built from the package name and resource id.
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.theme));
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.setLooping(false);
                                videoView.start();
                            }
                        });

                        videoView.requestFocus();
                        // When the video ends, the dialog is dismissed.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                videoDialog.dismiss();
                            }
                        });
                    }
                });
                videoDialog.show();
            }
        }
        SharedPreferences sharedPreferences2 = getSharedPreferences("firsttime", MODE_PRIVATE);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // First-run work keyed on "firstRun" in the "firsttime" file. The flag is committed
        // synchronously before anything else. On an offline first launch the background task is
        // skipped, and since the flag is already false it is not tried on later launches.
        if (sharedPreferences2.getBoolean("firstRun", true)) {
            prefsEditor = sharedPreferences2.edit();
            prefsEditor.putBoolean("firstRun", false);
            prefsEditor.commit();
            if (AppState.isOnline(this)) {
                if (!isFinishing()) {
                    TaskBuilder taskBuilder = new TaskBuilder(this);
                    taskBuilder.callback = new FirstRunCallback(this);
                    // The task is started only when the activity is not finishing, with
                    // FirstRunCallback attached through the TaskBuilder.
                    new BackgroundTask(taskBuilder.context, Boolean.TRUE, 1, null, new TaskCallback(taskBuilder)).execute(new Void[0]);
                }
            } else {
                showInternetDialog(this);
            }
        }
    }

    /**
     * Clears the player notification by id and then every notification this app has posted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(PlayMusicService.NOTIFICATION_ID);
        notificationManager.cancelAll();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // On the Go action the input is turned into a URL by the same rule
        // as the search button. Returning false lets the default editor handling run as well.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String obj = this.searchBar.getText().toString();
            if (Patterns.WEB_URL.matcher(obj).matches()) {
                if (!obj.startsWith("http")) {
                    obj = "http://" + obj;
                }
            } else {
                obj = "https://google.com/search?q=" + obj;
            }
            this.searchFragment.search(obj);
        }
        return false;
    }

    /**
     * Stores package name and version in AppGlobals (the version keeps its old value if the lookup
     * fails), then connects to the music service. An existing intent is simply bound again.
     * Otherwise, if no service reference exists, the service is both bound and started so it can
     * outlive the binding. With no intent but a live service reference, nothing is bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        MediaLibrary mediaLibrary = AppGlobals.library;
        AppGlobals.packageName = getPackageName();
        try {
            AppGlobals.appVersion = getPackageManager().getPackageInfo(AppGlobals.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (AppGlobals.serviceIntent != null) {
            bindService(AppGlobals.serviceIntent, AppGlobals.serviceConnection, BIND_AUTO_CREATE);
        } else if (AppGlobals.musicService == null) {
            AppGlobals.serviceIntent = new Intent(this, PlayMusicService.class);
            bindService(AppGlobals.serviceIntent, AppGlobals.serviceConnection, BIND_AUTO_CREATE);
            startService(AppGlobals.serviceIntent);
            Log.w("service", "startMusicService");
        }
        // Replays the launching URI on every start.
        Uri uri = this.intentData;
        if (uri != null) {
            this.searchFragment.search(uri.toString());
        }
    }

    /**
     * Removes the overlay with the given tag if present; no-op otherwise. The same holds for
     * removeHistoryFragment below.
     */
    public final void removeDownloadsFragment() {
        Fragment fragmentByTag = this.fragmentManager.findFragmentByTag("Downloads");
        if (fragmentByTag != null) {
            this.fragmentManager.beginTransaction().remove(fragmentByTag).commit();
        }
    }

    public final void removeHistoryFragment() {
        Fragment fragmentByTag = this.fragmentManager.findFragmentByTag("History");
        if (fragmentByTag != null) {
            this.fragmentManager.beginTransaction().remove(fragmentByTag).commit();
        }
    }

    /**
     * Counts the press in AppState.clickCount, then opens ExitActivity; runOnUiThread runs the
     * start at once when already on the main thread.
     */
    public void showExitScreen() {
        AppState.clickCount++;
        runOnUiThread(new Runnable() {
            public void run() {
                startActivity(new Intent(MainActivity2.this, ExitActivity.class));
            }
        });
    }

    /**
     * Back is never passed to super, so this activity does not finish here; closing goes through
     * ExitActivity. Order: fragment back stack, then the video gallery views, then the global
     * listener, then the exit screen.
     */
    @Override
    public void onBackPressed() {
        // Only one back-stack entry is popped per press.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        try {
            // A visible video grid is hidden first. The
            // folder list is shown again only if it was gone; otherwise back falls through to the
            // general handling.
            if (VideoGalleryFragment.gridVideos.getVisibility() == View.VISIBLE) {
                VideoGalleryFragment.gridVideos.setVisibility(View.GONE);
                if (VideoGalleryFragment.folderList.getVisibility() == View.GONE) {
                    VideoGalleryFragment.folderList.setVisibility(View.VISIBLE);
                } else {
                    // Same fallback as the other two runnables: with an overlay open and a
                    // listener set, the listener runs and the search resets. A "Settings" fragment
                    // does the same. A listener alone just runs, and with none the exit screen
                    // opens.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (getWindow().getDecorView().isShown()) {
                                if (App.instance.activityListener != null && (fragmentManager.findFragmentByTag("Downloads") != null || fragmentManager.findFragmentByTag("History") != null)) {
                                    App.instance.activityListener.perform();
                                    searchFragment.resetSearch();
                                } else if (fragmentManager.findFragmentByTag("Settings") != null) {
                                    App.instance.activityListener.perform();
                                    searchFragment.resetSearch();
                                } else if (App.instance.activityListener != null) {
                                    App.instance.activityListener.perform();
                                } else {
                                    showExitScreen();
                                }
                                // The receiver field is never cleared, so a later press
                                // unregisters again and the IllegalArgumentException thrown for an
                                // unknown receiver is caught.
                                try {
                                    if (networkReceiver != null) {
                                        unregisterReceiver(networkReceiver);
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (getWindow().getDecorView().isShown()) {
                            if (App.instance.activityListener != null && (fragmentManager.findFragmentByTag("Downloads") != null || fragmentManager.findFragmentByTag("History") != null)) {
                                App.instance.activityListener.perform();
                                searchFragment.resetSearch();
                            } else if (fragmentManager.findFragmentByTag("Settings") != null) {
                                App.instance.activityListener.perform();
                                searchFragment.resetSearch();
                            } else if (App.instance.activityListener != null) {
                                App.instance.activityListener.perform();
                            } else {
                                showExitScreen();
                            }
                            try {
                                if (networkReceiver != null) {
                                    unregisterReceiver(networkReceiver);
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception unused) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (getWindow().getDecorView().isShown()) {
                        if (App.instance.activityListener != null && (fragmentManager.findFragmentByTag("Downloads") != null || fragmentManager.findFragmentByTag("History") != null)) {
                            App.instance.activityListener.perform();
                            searchFragment.resetSearch();
                        } else if (fragmentManager.findFragmentByTag("Settings") != null) {
                            App.instance.activityListener.perform();
                            searchFragment.resetSearch();
                        } else if (App.instance.activityListener != null) {
                            App.instance.activityListener.perform();
                        } else {
                            showExitScreen();
                        }
                        try {
                            if (networkReceiver != null) {
                                unregisterReceiver(networkReceiver);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the toolbar menu; onResume's invalidateOptionsMenu makes this run again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity2, menu);
        return true;
    }

    /**
     * Moves the pager to the chosen page, whose listener also sets the header and the checked
     * item. Returning false in every case means the bar does not select the item itself; the pager
     * listener's setChecked does that.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        TextView textView;
        String str;
        switch (menuItem.getItemId()) {
            case R.id.navigation_dashboard:
                this.viewPager.setCurrentItem(1);
                textView = headerText;
                str = "Video Player";
                break;
            case R.id.navigation_home:
                this.viewPager.setCurrentItem(0);
                headerText.setText("Music Player");
                // While something is playing, choosing the music page pauses the service and
                // records in AppState.resumeRequested that playback was interrupted.
                if (AppGlobals.hasPlayback) {
                    try {
                        AppGlobals.musicService.pausePlayback();
                        AppState.resumeRequested = true;
                        return false;
                    } catch (Exception e) {
                        // A failed pause is logged and the selection still returns false.
                        ExceptionLogger.logException(e, new StringBuilder("aaaa"), "Error");
                        return false;
                    }
                } else if (AppState.playRequested && AppState.resumeRequested) {
                    return false;
                } else {
                    return false;
                }
            case R.id.navigation_me:
                this.viewPager.setCurrentItem(2);
                textView = headerText;
                str = "More items";
                break;
            default:
                return false;
        }
        textView.setText(str);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Back from the system's write-settings page (request 3 of the Tracks rows' "set as"): the tone waiting in MediaScanUtil is set. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // canWrite is checked again because the user may come back without granting the
        // permission; the pending path, name and type from MediaScanUtil are passed on through a
        // SongAdapter created with no list.
        if (requestCode == 3 && Settings.System.canWrite(this)) {
            new SongAdapter(null, this).setAsRingtone(MediaScanUtil.pendingPath, MediaScanUtil.pendingName, MediaScanUtil.pendingType, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Nothing assigns permissionCallback yet: the permission requests go through their own screen.
        if (this.permissionCallback != null) this.permissionCallback.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * On each resume the banner is attached again, so the shared AppState banner moves back into
     * this screen. The config request is retried while it is not loaded, the storage and audio
     * permissions are checked, and the menu is rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateBannerAd();
        if (!AppState.configLoaded) {
            loadAds(this);
        }
        // No rationale or options are passed; on denial only the library's default handling runs.
        Permissions.check(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, null, null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
                super.onDenied(context, arrayList);
            }

            @Override
            public void onGranted() {
                Log.e("aaa", "onResume onGranted");
            }
        });
        invalidateOptionsMenu();
    }


    /**
     * The dialog cannot be cancelled. The "yes" view closes it only once the device is online,
     * while the "no" view always closes it.
     */
    public void showInternetDialog(Context context) {
        // The first offline launch asks twice; one dialog shows, the one that the receiver closes.
        if (this.internetDialog != null && this.internetDialog.isShowing()) {
            return;
        }
        // A new dialog is built each time none is showing, replacing the earlier reference.
        this.internetDialog = new Dialog(context);
        this.internetDialog.setContentView(R.layout.internet_dialog);
        Window window = this.internetDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.internetDialog.setCancelable(false);
        // The "yes" view checks connectivity at the moment of the tap, not when the dialog was
        // built.
        TextView textView = (TextView) this.internetDialog.findViewById(R.id.yes);
        RatingBar ratingBar = (RatingBar) this.internetDialog.findViewById(R.id.rate_bar);
        ImageView imageView = (ImageView) this.internetDialog.findViewById(R.id.no);
        textView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                if (AppState.isOnline(MainActivity2.this)) {
                    internetDialog.dismiss();
                } else {
                    Toast.makeText(context, "Please Connect Interner Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                internetDialog.dismiss();
            }
        });
        this.internetDialog.show();
    }

    /**
     * Single action with no arguments and no result.
     */
    public interface BackAction {
        void perform();
    }

    /**
     * Pager adapter backed by two parallel lists. fragmentList and titleList must stay the same
     * length, with matching indices. Only the current page's fragment is resumed.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> titleList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        /**
         * FragmentPagerAdapter calls this only when the manager holds no fragment yet for that
         * position, so each list entry is attached at most once per manager.
         */
        @Override
        @NonNull
        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titleList.get(i);
        }

    }

    /**
     * Inner class, so it can reach this activity's loadAds, banner and dialog.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Go on only when wifi or mobile data is available (a device may have neither kind).
            if (networkInfo == null || !networkInfo.isAvailable()) {
                if (networkInfo2 == null || !networkInfo2.isAvailable()) {
                    return;
                }
            }
            // Once online, the config request is retried if not yet loaded and the banner
            // attached, and any showing internet dialog is closed.
            if (AppState.isOnline(context)) {
                if (!AppState.configLoaded) {
                    MainActivity2.this.loadAds(MainActivity2.this);
                    MainActivity2.this.updateBannerAd();
                }
                Dialog dialog = MainActivity2.this.internetDialog;
                if (dialog != null && dialog.isShowing()) {
                    MainActivity2.this.internetDialog.dismiss();
                }
            }
        }
    }
}
