/*
 * RecyclerView adapter for the folder list, which can also show native ad rows. getItemViewType
 * returns 1 for a NativeAd and 2 otherwise; onCreateViewHolder and onBindViewHolder branch on that
 * value, pairing dcimbucket_item with a FolderViewHolder or item_category1 with an AdViewHolder.
 * Folder rows show name, Glide thumbnail and count and forward taps to clickListener; ad rows fill
 * a NativeAdView and attach the ad last.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;
import app.ui2.ViewInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.media.music.mp3.mp3player.R;

import java.util.List;
import java.util.Objects;

/**
 * Folder list adapter. items may hold only FolderItem or NativeAd values; anything else fails a cast
 * during binding.
 */
public class VideoMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Kept by reference; the caller's list changes show after a notify call.
     */
    public List<Object> items;
    public final ItemClickListener clickListener;
    public VideoMediaAdapter(Context context, List<Object> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener=clickListener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the RecyclerView default, which is NO_ID, so rows carry no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a NativeAd gives type 1; FolderItem and anything else give 2.
        if(items.get(position) instanceof NativeAd) {
            return 1;
        }
        return 2;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Any viewType other than 1 gets a folder row.
                if(viewType != 1){
                    View v = ViewInflater.inflate(parent, R.layout.dcimbucket_item,parent,false);
                    return new VideoMediaAdapter.FolderViewHolder(v);}
                else {
                    View v = ViewInflater.inflate(parent, R.layout.item_category1, parent,false);
                    return new VideoMediaAdapter.AdViewHolder(v);
                }

    }


    /**
     * The click handler reports the position captured when this row was bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final @SuppressLint("RecyclerView") int position) {

        if(getItemViewType(position)!=1) {
            Log.e("akki", "pos = " + position);
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            final FolderItem folder = (FolderItem) items.get(position);
            final String buckName = folder.name;
            viewHolder.title.setText(buckName);
            // An empty folder name is shown as "0".
            if (viewHolder.title.getText().toString().isEmpty()) {
                viewHolder.title.setText("0");
            }
            // Glide loads folder.thumbPath with image1 as placeholder, crops to fill the thumb
            // view and caches both the source and the resized image on disk.
            RequestBuilder<Drawable> options = Glide.with(context).load(folder.thumbPath).placeholder(R.drawable.image1);
            Objects.requireNonNull(options);
            options.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.thumb);

            // count is a string, so "12" shows as "12 Video".
            viewHolder.count.setText(folder.count + " Video");
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.onItemClick(v,position);

                }
            });
        }
        else
        {
            final NativeAd nativeAd = (NativeAd) items.get(position);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                NativeAdView adView = adViewHolder.adView;

                // Set the media view.
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                // The media view is registered with the NativeAdView before its scale type and
                // content are set.
                adView.setMediaView(mediaView);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            // The MediaView will display a video asset if one is present in the ad, and the
                // first image asset otherwise.

                if (adView.getMediaView() != null) {
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }

                // Set other ad assets.
                TextView headlineView = adView.findViewById(R.id.ad_headline);
                TextView notificationView=adView.findViewById(R.id.ad_notification_view);
                TextView bodyView = adView.findViewById(R.id.ad_body);
                Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

                // Headline, body and call-to-action views are registered with the NativeAdView
                // before the binders fill them.
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                adView.setCallToActionView(callToActionView);

                TextView headline = (TextView) adView.getHeadlineView();
                // The binders receive the ad, the previous view and the ad view, and their results
                // are cast to TextView and Button.
                TextView body = (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, headline, adView);
                Button callToAction = (Button) NativeAdCtaBinder.bindCallToActionView(nativeAd, body, adView);
                callToAction.setText(nativeAd.getCallToAction());
        // setNativeAd runs last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        }
    }

    /**
     * Looks up title, thumbnail, count and the card that receives clicks from dcimbucket_item.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;
        public TextView count;
        public RelativeLayout card;

        public FolderViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.tvBucketItem);
            thumb =  v.findViewById(R.id.thumb);
            count = v.findViewById(R.id.tvBucketcount);
            card = v.findViewById(R.id.cardview);
        }
    }

    /**
     * Holds the NativeAdView with id ad_view from item_category1.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;

        public AdViewHolder(@NonNull View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);

        }
    }

}
