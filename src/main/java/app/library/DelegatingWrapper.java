/*
 * Holds one object in a single untyped delegate field, with its type chosen by the constructor
 * used. That field serves unrelated roles: a Firebase messaging task listener, a settings-parser
 * selector, a native ad view helper, an ad renderer listener registrar, a Lottie point value over
 * keyframes, a read-only library-version registry and a URL JSON reader. Every method except
 * readAll casts delegate, so it works only on an instance built with the matching constructor and
 * otherwise throws ClassCastException.
 */
package app.library;

import android.content.res.AssetManager;
import android.graphics.PointF;
import android.os.RemoteException;
import android.widget.ImageView;

import adutil.AdLog;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.airbnb.lottie.value.Keyframe;
import messaging.SyncScheduler;
import settings.Settings;
import transform.SettingsV3Parser;

import org.json.JSONException;
import org.json.JSONObject;

import ads.bridge.AdRenderer;
import ads.bridge.BridgeComponent;
import ads.bridge.BridgeListener;
import ads.bridge.DefaultSettingsParser;
import ads.bridge.ListenerRegistrar;
import ads.bridge.NativeAdDelegate;
import ads.bridge.ParserContext;

public class DelegatingWrapper implements AnimatableValue, ListenerRegistrar, BridgeComponent, OnSuccessListener {
    public Object delegate;
    /**
     * Volatile so the double-checked lazy creation in LibraryVersionComponentFactory publishes a
     * fully built object.
     */
    public static volatile DelegatingWrapper instance;

    public DelegatingWrapper(FirebaseMessaging delegate) {
        this.delegate = delegate;
    }

    public DelegatingWrapper(AdRenderer adRenderer) {
        this.delegate = adRenderer;
    }

    public DelegatingWrapper(ParserContext delegate) {
        this.delegate = delegate;
    }

    /**
     * A malformed URL surfaces as an unchecked RuntimeException wrapping the
     * MalformedURLException.
     */
    public DelegatingWrapper(String url) {
        try {
            this.delegate = new URL(url);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public DelegatingWrapper(List keyframes) {
        this.delegate = keyframes;
    }

    public DelegatingWrapper(AssetManager delegate) {
        this.delegate = delegate;
    }

    public DelegatingWrapper(NativeAdView delegate) {
        this.delegate = delegate;
    }

    /**
     * Any value but 5 gives an empty HashSet. With 5 the delegate stays null, and
     * getLibraryVersions would then throw NullPointerException when it synchronizes on it.
     */
    public DelegatingWrapper(int mode) {
        if (mode != 5) {
            this.delegate = new HashSet();
        }
    }

    @Override
    public void onSuccess(Object queueTaskResult) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.delegate;
        SyncScheduler scheduler = (SyncScheduler) queueTaskResult;

        if (!firebaseMessaging.isAutoInitEnabled() || scheduler.pending.peek() == null) {
            return;
        }
        boolean syncRunning;
        synchronized (scheduler) {
            syncRunning = scheduler.syncRunning;
        }
        if (!syncRunning) {
            scheduler.scheduleSync(0L);
        }
    }

    public Settings parseSettings(JSONObject json) throws JSONException {

        // Throws JSONException when settings_version is missing or not an integer; any value but 3
        // selects the default parser.
        int settingsVersion = json.getInt("settings_version");

        /* Зависимость от settings_version */
        return (settingsVersion != 3 ? new DefaultSettingsParser(7) : new SettingsV3Parser(6))
            .parse((ParserContext) delegate, json);
    }

    public void setMediaViewImageScaleType(ImageView.ScaleType scaleType) {
        NativeAdDelegate adDelegate = ((NativeAdView) delegate).n;
        // A null inner delegate or scale type is ignored, and a RemoteException is logged rather
        // than rethrown.
        if (adDelegate != null && scaleType != null) {
            try {
                adDelegate.setMediaViewImageScaleType(ObjectWrapper.wrap(scaleType));
            } catch (RemoteException e) {
                AdLog.error("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public void addListener(BridgeListener listener) {
        AdRenderer adRenderer = (AdRenderer) this.delegate;
        adRenderer.registerListener(listener);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // The first keyframe decides the animation kind, so an empty list throws
        // IndexOutOfBoundsException.
        List list = (List) delegate;

        return ((Keyframe) list.get(0)).isStatic()
            ? new PointKeyframeAnimation(list)
            : new PathKeyframeAnimation(list);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return (List) this.delegate;
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one static keyframe, so two static keyframes still give false.
        return ((List) this.delegate).size() == 1
            && ((Keyframe) ((List) this.delegate).get(0)).isStatic();
    }

    public Set<LibraryVersionInfo> getLibraryVersions() {
        // Locks on the set itself. The returned view is read-only for callers but live, so later
        // additions show through it.
        synchronized (delegate) {
            return Collections.unmodifiableSet((Set) delegate);
        }
    }

    public String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public JSONObject readJsonFromUrl() throws IOException, JSONException {
        InputStream is = ((URL) delegate).openStream();
        try {
            // Bytes are decoded as UTF-8, and the finally block closes the stream even when
            // reading or JSON parsing throws.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }
}
