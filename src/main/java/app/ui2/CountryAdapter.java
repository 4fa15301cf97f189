/*
 * Shows a list of AudioItem entries in a RecyclerView, one rv_one row each, with the path in the
 * name text and the label in the country text. Tapping a row's card starts a PlayClickListener,
 * which reads this adapter's inflater and items to play that entry.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AudioItem;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter {

    /**
     * PlayClickListener also reads this inflater to get the Context it plays with.
     */
    public LayoutInflater inflater;
    /**
     * The caller's list is kept as passed, so later changes to it appear only after the adapter is
     * notified.
     */
    public ArrayList<AudioItem> items;

    public CountryAdapter(Context ctx, ArrayList<AudioItem> items) {

        inflater    = LayoutInflater.from(ctx);
        this.items  = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view   = inflater.inflate(R.layout.rv_one, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        viewHolder.nameText.setText(items.get(position).path);
        viewHolder.countryText.setText(items.get(position).label);
       // The position is fixed when the row is bound, so the listener plays whatever item sits at
       // that index when it is tapped.
       viewHolder.cardView.setOnClickListener(new PlayClickListener(this, position));

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, countryText;
        public CardView cardView;

        public CountryViewHolder(View itemView) {
            super(itemView);

            countryText = itemView.findViewById(R.id.country);
            nameText    = itemView.findViewById(R.id.name);

            cardView = itemView.findViewById(R.id.card_view);

        }
    }
}
