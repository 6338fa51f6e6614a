/*
 * Binds a list of Ringtone objects to RecyclerView rows, choosing a list or a card layout from the
 * static MainActivity.playlistActif flag. Each bind fills the title, an image loaded from app
 * assets through Picasso, the repeat icon, the play or stop icon with a matching title background,
 * and a minutes:seconds duration. Taps on the play and option buttons go, with the row's adapter
 * position, to a single ItemClickCallback. That callback must be set through setItemClickCallback
 * before any row is tapped. The list is kept by reference, not copied, so changes to it show up in
 * getItemCount and later binds.
 */
package com.rennerix.naghamatiraqia_ranatiraqia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerix.naghamatiraqia_ranatiraqia.MainActivity;
import com.rennerix.naghamatiraqia_ranatiraqia.R;
import com.rennerix.naghamatiraqia_ranatiraqia.model.Ringtone;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RingtoneCardRecyclerViewAdapter extends RecyclerView.Adapter<RingtoneCardRecyclerViewAdapter.ViewHolder> {
    private ItemClickCallback itemClickCallback;
    private LayoutInflater mInflater;
    private List<Ringtone> mObjects;
    /**
     * Overwritten on every bind, so it holds whichever item was bound last, not the item of any
     * particular row.
     */
    private Ringtone ringtone;
    private Context context;

    public RingtoneCardRecyclerViewAdapter(ArrayList<Ringtone> objects, Context ctx) {
        this.mObjects = objects;
        this.mInflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    /**
     * Reads the global flag at call time, returning 1 for list rows and 2 for card rows. Holders
     * that already exist keep their layout until RecyclerView asks for view types again.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (MainActivity.playlistActif) {
            return 1;
        }
        return 2;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mObjects.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Any type other than 1 gets the card layout.
        if (viewType == 1) {
            view = this.mInflater.inflate(R.layout.main_list_row, viewGroup, false);
        } else {
            view = this.mInflater.inflate(R.layout.main_card_row, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        this.ringtone = this.mObjects.get(position);
        // the image loads asynchronously, so keep the ringtone bound to this row
        final Ringtone boundRingtone = this.ringtone;
        viewHolder.tvTitle.setText(this.ringtone.getTitle());
        // a recycled row may still pulse from the ringtone it showed before
        viewHolder.ivRingtone.clearAnimation();
        if (this.ringtone.getImage() == null || this.ringtone.getImage().equals("")) {
            // The image is hidden but keeps its space, so titles stay aligned with
            // rows that do have an image.
            viewHolder.ivRingtone.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivRingtone.setVisibility(View.VISIBLE);
            Picasso.with(this.context).load("file:///android_asset/images/" + this.ringtone.getImage()).into(viewHolder.ivRingtone, new Callback() {
                @Override // com.squareup.picasso.Callback
                public void onSuccess() {
                    // The pulse starts only after a successful load, so a missing or failed image
                    // never animates, because onError does nothing.
                    if (boundRingtone.isPlaying()) {
                        Animation pulse = AnimationUtils.loadAnimation(RingtoneCardRecyclerViewAdapter.this.context, R.anim.popin);
                        AnimationSet animSet = new AnimationSet(true);
                        animSet.addAnimation(pulse);
                        viewHolder.ivRingtone.startAnimation(animSet);
                    }
                }

                @Override // com.squareup.picasso.Callback
                public void onError() {
                }
            });
        }
        if (MainActivity.playlistActif) {
            // The option button takes no space in playlist mode.
            viewHolder.ibOption.setVisibility(View.GONE);
        }
        // GONE rather than INVISIBLE, so the icon takes no space when the ringtone does not
        // repeat.
        if (this.ringtone.isRepeated()) {
            viewHolder.ivRepeat.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivRepeat.setVisibility(View.GONE);
        }
        if (this.ringtone.isPlaying()) {
            viewHolder.ibPlayer.setImageResource(R.drawable.ic_stop_black_72dp);
            viewHolder.tvTitle.setBackgroundColor(ContextCompat.getColor(this.context, R.color.title_ringtone_actif_background));
        } else {
            viewHolder.ibPlayer.setImageResource(R.drawable.ic_play_arrow_72dp);
            viewHolder.tvTitle.setBackgroundColor(ContextCompat.getColor(this.context, R.color.title_ringtone_background));
        }
        // The duration is in milliseconds. For example, 125000 gives minute 2 and second 5, shown
        // as "02:05". Minutes wrap at 60, so 3725000 also shows "02:05". A zero or negative
        // duration hides the field.
        if (this.ringtone.getDuration() > 0) {
            int second = (this.ringtone.getDuration() / 1000) % 60;
            int minute = (this.ringtone.getDuration() / 60000) % 60;
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            viewHolder.tvDuration.setText(String.format("%02d:%02d", minute, second));
            // Returning here skips the hiding step below, which only runs for durations that are
            // not positive.
            return;
        }
        viewHolder.tvDuration.setVisibility(View.GONE);
    }

    /**
     * Declared as an inner class rather than a static one, so its clicks can reach the adapter's
     * callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageButton ibOption;
        private ImageButton ibPlayer;
        private ImageView ivRepeat;
        private ImageView ivRingtone;
        private View rootView;
        private TextView tvDuration;
        private TextView tvTitle;

        public ViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.ivRepeat = v.findViewById(R.id.ivRepeat);
            this.ivRingtone = v.findViewById(R.id.ivRingtone);
            this.ibPlayer = v.findViewById(R.id.ibPlayer);
            this.ibOption = v.findViewById(R.id.ibOption);
            this.tvDuration = v.findViewById(R.id.tvDuration);
            this.tvTitle = v.findViewById(R.id.tvTitle);
            // Both buttons share this listener. The root view gets no listener, so tapping
            // elsewhere on the row does nothing.
            this.ibPlayer.setOnClickListener(this);
            this.ibOption.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Both branches make the same call. The callback tells the two buttons apart by the
            // view it receives. getAdapterPosition can be RecyclerView.NO_POSITION while the item
            // is being removed.
            if (v.getId() == R.id.ibPlayer) {
                RingtoneCardRecyclerViewAdapter.this.itemClickCallback.onItemClick(getAdapterPosition(), v);
            } else if (v.getId() == R.id.ibOption) {
                RingtoneCardRecyclerViewAdapter.this.itemClickCallback.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    /**
     * Replaces any earlier callback. Only one receiver is kept.
     */
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
