package video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

/**
 * Rows of the older folder browser (VideoSelectActivity): a name, the frame of a video file and a
 * third line, from three parallel lists. For the folder list the third line is a video count
 * (videoCounts: "N Video"); for the video grid (grid) it is the video's length, and the frame
 * takes the grid cell's size.
 */
public class FolderAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> names;
    public final ArrayList<String> thumbPaths;
    public final ArrayList<String> details;
    public final boolean videoCounts;
    public final boolean grid;

    public FolderAdapter(Context context, ArrayList<String> names, ArrayList<String> thumbPaths,
                         ArrayList<String> details, boolean videoCounts, boolean grid) {
        this.context = context;
        this.names = names;
        this.thumbPaths = thumbPaths;
        this.details = details;
        this.videoCounts = videoCounts;
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dcimbucket_item, parent, false);
        }
        ImageView thumb = view.findViewById(R.id.thumb);
        if (grid) {
            thumb.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
            thumb.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height);
        }
        Glide.with(context).load(thumbPaths.get(position)).placeholder(R.drawable.image1).centerCrop().into(thumb);
        ((TextView) view.findViewById(R.id.tvBucketItem)).setText(names.get(position));
        ((TextView) view.findViewById(R.id.tvBucketcount)).setText(videoCounts ? details.get(position) + " Video" : details.get(position));
        return view;
    }
}
