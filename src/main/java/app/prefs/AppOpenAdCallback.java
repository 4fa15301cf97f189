package app.prefs;

import com.media.music.mp3.mp3player.AppOpenManager;

public class AppOpenAdCallback extends t2.j_2 {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Clears the held ad and the showing flag, then calls loadAd for a replacement.
     */
    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void b(t2.a_2 p0) {

    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
