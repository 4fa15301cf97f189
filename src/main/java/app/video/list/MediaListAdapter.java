/*
 * Drives a RecyclerView over a list held in a static field, so every adapter instance reads the
 * same list, and each constructor call replaces it. getItemViewType picks a type per element,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it in.
 * Native ads get their asset views registered with the NativeAdView, promo tiles open a store page
 * when tapped, and video rows show a thumbnail, duration, title, parent folder and size. A tap on
 * a video row is passed to the ItemClickListener with the position it was bound at.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import ads.bridge.AdImage;
import app.media.VideoTimeFormat;
import com.google.android.gms.ads.nativead.NativeAd;
import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;
import app.ui2.ViewInflater;
import app.video.VideoEntry;

/**
 * Adapter for a mixed list whose view type depends on each element's class: NativeAd is a native
 * ad, Integer is a promo tile, and anything else is a VideoEntry row.
 */
public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all instances; after two adapters are built, both show the second one's list.
     */
    public static ArrayList<Object> items = new ArrayList<>();
    public final Activity activity;
    public final ItemClickListener clickListener;


    public MediaListAdapter(Activity context, ItemClickListener clickListener, ArrayList<Object> items) {
        this.activity = context;
        MediaListAdapter.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {

        // Reads the static list, so the count changes for every instance when any constructor
        // replaces it.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns NO_ID, so no ids are derived from the elements.
        return super.getItemId(position);
    }

    // 2: native ad, 3: local promo, 1: video
    @Override
    public int getItemViewType(int position) {
        // NativeAd is checked first, then Integer. Every other element falls to type 1 and is
        // cast to VideoEntry in onBindViewHolder, so an element of another class throws
        // ClassCastException.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Any view type other than 2 or 3 gets a video row holder.
        if (i == 2) {
            View view = ViewInflater.inflate(parent, R.layout.google_native_list_small, parent, false);
            return new AdViewHolder(view);
        } else if (i == 3) {
            View view = ViewInflater.inflate(parent, R.layout.local_ads_view, parent, false);
            return new LocalAdViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.video_single_item, parent, false);
            return new VideoViewHolder(view);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current element, which matches the holder only if the
        // list has not changed since the holder was created.
        int type = getItemViewType(position);
        VideoEntry videoEntry;
        if (type == 2) {
            if (items.get(position) instanceof NativeAd) {
                Log.e("aaaa", "onBindViewHolder:  googgle");
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((AdViewHolder) holder).adView;
                // Asset views are looked up on every bind, because a recycled holder may be bound
                // to a different ad.
                MediaView mediaView = adView.findViewById(R.id.ad_media_listt2);
                adView.setMediaView(mediaView);
                // getMediaView returns the view set just above, so setMediaContent is skipped only
                // when the lookup found nothing; the scale-type call after it runs either way.
                if (adView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline_listt2));
                adView.setBodyView(adView.findViewById(R.id.ad_body_listt2));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_listt2));
                // The next statement nests the two binders: the headline view goes into the body
                // binder, the view it returns goes into the call-to-action binder, and the view
                // returned from that is cast to TextView and given the call-to-action text.
                adView.setIconView(adView.findViewById(R.id.ad_app_icon_listt2));
                ((TextView) NativeAdCtaBinder.bindCallToActionView(nativeAd, (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());
                // A null icon hides the icon view. A non-null icon is cast to AdImage, so any other
                // type throws here.
                if (nativeAd.getIcon() == null)
                    adView.getIconView().setVisibility(View.GONE);
                else {
                    ((ImageView) adView.getIconView()).setImageDrawable(((AdImage) nativeAd.getIcon()).drawable);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // The ad is attached last, after every asset view has been registered on the
                // NativeAdView.
                adView.setNativeAd(nativeAd);
            }
        }
        else if (type == 3){
            if (items.get(position) instanceof Integer) {
                Integer integer = (Integer) items.get(position);

                LocalAdViewHolder localAdViewHolder = (LocalAdViewHolder) holder;


                // Visibility is set on each bind because holders are recycled across positions.
                localAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                // Opens the store listing through ACTION_VIEW on a market: URI; if no app handles
                // that scheme, startActivity throws ActivityNotFoundException.
                localAdViewHolder.adContainer.setOnClickListener(v1 -> activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.promo"))));
            }
        }
        else {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            if (items != null) {

                videoEntry = (VideoEntry) items.get(position);
            }
            else {
                videoEntry = null;
            }

            // With no entry, nothing is bound, so the holder keeps whatever a previous bind put in
            // it.
            if (videoEntry != null) {

                // The thumbnail is loaded only when the entry asks for one; otherwise the view
                // keeps its earlier image. The load model is the string form of the info object,
                // and image1 serves as both placeholder and error image.
                if (videoEntry.info.needsThumb()) {

                    String item = String.valueOf(videoEntry.info);

                    Glide.with(activity).load(item).error(R.drawable.image1).placeholder(R.drawable.image1).into(videoViewHolder.thumb);
                }
                videoViewHolder.duration.setVisibility(View.VISIBLE);

                // Format the duration as [h:]mm:ss, with a sign for negative values
                long duration = (int) videoEntry.info.getDuration();
                // The value is cast to int before the sign test, so a duration past int range
                // wraps first. For example, 3,725,000 ms gives totalSeconds 3725, which is 1 hour,
                // 2 minutes and 5 seconds.
                boolean negative = duration < 0L;
                int totalSeconds = (int) ((negative ? -duration : duration) / 1000L);
                int seconds = totalSeconds % 60;
                int minutes = totalSeconds / 60 % 60;
                int hours = totalSeconds / 3600;
                String time;
                // The shared builder is cleared under its own lock before formatting.
                synchronized (VideoTimeFormat.builder) {
                    VideoTimeFormat.builder.setLength(0);
                    time = "";
                    try {
                        // Under an hour uses mm:ss, so 65,000 ms gives "01:05" and -65,000 gives
                        // "- 01:05" (with a space). An hour or more gives "01:02:05" with a bare
                        // "-". If formatting throws, time stays "".
                        time = (hours <= 0
                                ? VideoTimeFormat.formatter.format("%s%02d:%02d", negative ? "- " : "", minutes, seconds)
                                : VideoTimeFormat.formatter.format("%s%02d:%02d:%02d", negative ? "-" : "", hours, minutes, seconds)).toString();
                    } catch (Exception e) {
                    }
                }
                videoViewHolder.duration.setText("Time : " + time);
                videoViewHolder.title.setText(videoEntry.info.getTitle());
                // requireNonNull throws if the path has no parent directory, for example a bare
                // "a.mp4".
                String foldername = Objects.requireNonNull(new File(videoEntry.info.getPath()).getParentFile()).getName();
                // matches needs the whole name to be "0", so only a folder named exactly "0" is
                // shown as "root"; "10" is not.
                if (foldername.matches("0"))
                    foldername = "root";

                videoViewHolder.folder.setText(foldername);
                // 1,048,576 is 1024 × 1024. For example, 1,572,864 bytes gives 1.5, which "##.##"
                // prints as "1.5", with at most two decimals and no trailing zeros.
                double fileSizeInMB = videoEntry.info.getSize() / 1048576.0;
                Log.e("aaaa", "onBindViewHolder: " + videoEntry.info.getSize());
                Log.e("aaaa", "onBindViewHolder11111: " + fileSizeInMB);

                @SuppressLint("DefaultLocale") String formatSize = "Size : " + new DecimalFormat("##.##").format(fileSizeInMB) + " mb";

                videoViewHolder.size.setText(formatSize);

                // The listener keeps the position from this bind and reports that index until the
                // row is bound again.
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });

            }
        }
    }


    /**
     * Holds the video row's thumbnail and its text views, looked up once when the holder is
     * created.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public TextView duration;

        public TextView title, size, folder;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.video_thumb);

            duration = itemView.findViewById(R.id.ivVideoDur);

            title = itemView.findViewById(R.id.ivVideoName);

            size = itemView.findViewById(R.id.filesize);

            folder = itemView.findViewById(R.id.foldername);

        }
    }

    /**
     * Wraps the small native-ad layout; adView is the NativeAdView that the bind step fills.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view_listt2);
        }
    }

    /**
     * Wraps the promo tile; adContainer receives the click that opens the store page.
     */
    public static class LocalAdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;

        public LocalAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.local_ads);
        }
    }

}
