/*
 * Drives a RecyclerView over an instance list of VideoItem rows, with NativeAd and Integer
 * elements mapped to native-ad and promo types. Video rows load their thumbnail from the file path
 * and show the stored duration text, parent folder name and size. Each row gets a
 * VideoClickListener holding this adapter and its position. items, playerPrefs, activity and store
 * are public because VideoClickListener and InterstitialAdCallback read them when opening the
 * player or saving the ad time.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.media.music.mp3.mp3player.R;

import app.player.PlayerPrefs;
import app.prefs.PreferenceStore;
import com.google.android.gms.ads.nativead.NativeAd;
import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;
import app.ui2.ViewInflater;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element that is neither a NativeAd nor an Integer must be a VideoItem, or the bind
     * step's cast throws.
     */
    public List<Object> items;
    public PlayerPrefs playerPrefs;

    public Activity activity;
    /**
     * InterstitialAdCallback writes the dismissal time here under "mytime".
     */
    public final PreferenceStore store;
    /**
     * Overwritten on every video bind, so it holds the folder of the row bound most recently.
     */
    public String foldername;
    /**
     * Builds PlayerPrefs and PreferenceStore from the activity argument; the list is kept by
     * reference, not copied.
     */
    public VideoListAdapter(Activity activity, List<Object> items, AppCompatActivity appCompatActivity) {
        this.activity = activity;
        this.items = items;

        playerPrefs = new PlayerPrefs(activity);
        store = new PreferenceStore(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // 2: native ad, 3: local promo, 1: video
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof NativeAd) {
            return 2;
        } else if (object instanceof Integer) {
            return 3;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 2 uses the category layout, type 3 the promo tile, and anything else a video row.
        if (viewType == 2) {
            View view = ViewInflater.inflate(parent, R.layout.item_category1, parent, false);
            return new NativeAdHolder(view);
        }
        else if (viewType == 3) {
            View view = ViewInflater.inflate(parent, R.layout.local_ads_view, parent, false);
            return new LocalAdHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.video_single_item, parent, false);
            return new VideoItemHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            // This cast holds because getItemViewType returned 2 only for a NativeAd.
            NativeAd nativeAd = (NativeAd) items.get(position);
            NativeAdView adView = ((NativeAdHolder) holder).adView;
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            // getMediaView returns the view set above, so this block is skipped only when the
            // ad_media lookup found nothing.
            if (adView.getMediaView() != null) {
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView body = adView.findViewById(R.id.ad_body);
            // findViewById's result is cast to Button here, so the layout's call-to-action view
            // must be a Button.
            Button cta = adView.findViewById(R.id.ad_call_to_action);

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(cta);

            ((Button) NativeAdCtaBinder.bindCallToActionView(nativeAd, (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());
            // The ad is attached after the headline, body and call-to-action views are registered;
            // this layout registers no icon view.
            adView.setNativeAd(nativeAd);
        }
        else if (type == 3) {
            Integer integer = (Integer) items.get(position);
            LocalAdHolder localAdHolder = (LocalAdHolder) holder;

            localAdHolder.adContainer.setVisibility(View.VISIBLE);
            localAdHolder.adContainer.setOnClickListener(v1 -> activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.promo"))));
        }
        else {

            VideoItem item = (VideoItem) items.get(position);
            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
            // The thumbnail comes from a file URI built from the row's path; image2 shows while it
            // loads.
            Glide.with(activity).load(Uri.fromFile(new File(item.path))).placeholder(R.drawable.image2).into(videoItemHolder.thumb);
            videoItemHolder.title.setText(item.title);
            videoItemHolder.duration.setText(item.duration);

            // A path with no parent directory makes getParentFile return null, and getName then
            // throws NullPointerException.
            foldername = new File(item.path).getParentFile().getName();
            if (foldername.matches("0"))
                foldername = "root";

            videoItemHolder.folder.setText(foldername);
            // sizeBytes is a double, so the division is floating-point: 1,572,864 bytes gives 1.5
            // and prints as "1.5".
            double fileSizeInMB = item.sizeBytes / 1048576L;
            videoItemHolder.size.setText(new DecimalFormat("##.##").format(fileSizeInMB) + " mb");

            // Only the card view takes the click, and each bind attaches a new listener with the
            // current position.
            videoItemHolder.card.setOnClickListener(new VideoClickListener( this,position));
        }
    }

    /**
     * Holds the video row's views, looked up once; card is the view that receives taps.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public TextView title, duration,folder,size;

        public RelativeLayout card;

        public VideoItemHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.video_thumb);

            title = itemView.findViewById(R.id.ivVideoName);

            duration = itemView.findViewById(R.id.ivVideoDur);

            card = itemView.findViewById(R.id.video_card);

            folder = itemView.findViewById(R.id.foldername);

            size = itemView.findViewById(R.id.filesize);


        }

    }

    /**
     * Wraps the native-ad layout; adView is the NativeAdView that the bind step fills.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Wraps the promo tile; adContainer receives the click that opens the store page.
     */
    public static class LocalAdHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;

        public LocalAdHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.local_ads);
        }
    }
}
