/*
 * Shows the children's play queue and marks the playing track with its theme color and an animated
 * icon. Binding the playing row records it as currentHolder and pins it against recycling.
 * animationRunnable then cycles three icon frames on that holder every 300 ms while MusicPlayer
 * reports state 1. The owner drives refreshes through updateUi, which works only after
 * setListShowState(true). Hiding the list stops the animation.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.child.MusicBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicPlayer;
import unnamed.GlobalInfo;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {

    private static final String TAG = "PlayerListAdapter";
    private Context context;
    private List<MusicBean> musicList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Set during bind to the row whose track is playing; the animation draws only into this
     * holder.
     */
    ViewHolder currentHolder;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the adapter must be built
     * on a thread that has one.
     */
    Handler handler = new Handler();
    int[] playingIcons = {R.drawable.ico_playing1, R.drawable.ico_playing2, R.drawable.ico_playing3};
    int frameIndex = 0;
    /**
     * Gates updateUi, so data refreshes and animation happen only while the list is visible.
     */
    private boolean listShown = false;


    public void setListShowState(boolean shown) {
        listShown = shown;
        if (!listShown) {
            removeRunnable();
        }
    }

    // Cycles the playing indicator of the current item while the player state is 1
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // The index wraps after the last frame: 0, 1, 2, then back to 0.
            if (frameIndex >= playingIcons.length) {
                frameIndex = 0;
            }
            if (currentHolder != null && currentHolder.playingIconView != null) {
                currentHolder.playingIconView.setVisibility(View.VISIBLE);
                currentHolder.playingIconView.setBackgroundResource(playingIcons[frameIndex]);
            }
            // Any other state draws the current frame once and ends the chain of posts.
            if (MusicPlayer.getChilrenState() == 1) {
                frameIndex++;
                handler.postDelayed(this, 300);
            }
        }
    };
    public interface ItemClickListener {
        void onItemClick(int postion);
    }

    public PlayerListAdapter(Context context) {
        this.context = context;
    }

    public void updateChildrenList(List<MusicBean> list) {
        // No notify happens here, so the new list shows on the next updateUi.
        this.musicList = list;
    }

    public void updateUi() {
        if (listShown) {
            Log.i(TAG, "updateUi");
            // State 0 skips the animation but still refreshes the rows.
            if (MusicPlayer.getChilrenState() != 0) {
                startRunnable();
            }
            notifyDataSetChanged();
        }
    }

    public void removeRunnable() {
        if (handler != null && animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
        }
    }

    public void startRunnable() {
        // Removing pending posts first keeps only one animation chain running.
        removeRunnable();
        if (handler != null && animationRunnable != null) {
            handler.postDelayed(animationRunnable, 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.home_activity_player_playlist_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The icon is hidden on every bind; only the runnable shows it again, on the playing row.
        holder.playingIconView.setVisibility(View.INVISIBLE);
        holder.musicNameView.setText(musicList.get(position).getMusicTitle());
        // The album name is shown when it is non-empty; otherwise the artist name is shown.
        holder.singerNameView
                .setText("- " + (TextUtils.isEmpty(musicList.get(position).getAlbumName()) ?
                        musicList.get(position).getArtistsName() :
                        musicList.get(position).getAlbumName()));

        if (musicList.get(position).isIsplay()) {
            currentHolder = holder;
            // Keeping the playing holder from being recycled keeps currentHolder tied to the
            // playing row.
            holder.setIsRecyclable(false);
            // The theme color string must be valid for Color.parseColor, which throws on bad
            // input.
            holder.musicNameView.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            holder.singerNameView.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        } else {
            holder.musicNameView.setTextColor(Color.parseColor("#141727"));
            holder.singerNameView.setTextColor(Color.parseColor("#8E8E92"));
            holder.setIsRecyclable(true);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the track that is already playing does nothing.
                if(musicList.get(position).isIsplay()){
                    return;
                }
                MusicPlayer.setCurPlayIndex(position);
                // The listener is called without a null check, so setOnClickListener must run
                // before any click.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void setOnClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView musicNameView;
        private TextView singerNameView;
        private ImageView playingIconView;

        public ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.home_activity_player_playlist_item);
            musicNameView = view.findViewById(R.id.home_activity_player_playlist_item_musicname);
            singerNameView = view.findViewById(R.id.home_activity_player_playlist_item_singername);
            playingIconView = view.findViewById(R.id.home_activity_player_playlist_item_iv);
        }
    }
}
