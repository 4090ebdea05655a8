/*
 * Feeds a RecyclerView with one row per song, showing the song title, its singer's title and a
 * 1-based number, and colouring the row of the song now playing. setData replaces the list and
 * setPlaySong finds the playing position by id; both force a full rebind, in which
 * onBindViewHolder compares each position with playingIndex. A tap on a row hands the whole list
 * and the position to the listener from setItemClickListener, so that listener must be set before
 * rows can be tapped.
 */
package com.quavador.companionapp.module.home.hifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.home.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicModel.Song;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {
    /**
     * ARGB hex values; the selected colour is used for all three texts of the playing row, the
     * other three for every other row.
     */
    private static final int selectedColor = Color.parseColor("#FF2C68FF");
    private static final int nameColor = Color.parseColor("#FF141727");
    private static final int timeColor = Color.parseColor("#FF8E8E92");
    private static final int numberColor = Color.parseColor("#FF69696C");

    private OnItemClickListener itemClickListener;
    private Context context;
    private String tag = SongListAdapter.class.getSimpleName();

    private List<Song> songs = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int playingIndex = -1;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Song> songs) {
        // The caller's list is kept by reference, and playingIndex is not reset here, so the old
        // position stays highlighted in the new list until setPlaySong runs again.
        this.songs = songs;
        notifyDataSetChanged();
    }

    public void setPlaySong(String id) {
        Log.d(tag, "setPlaySong: " + id);
        // Reset first so an id that is not found leaves nothing highlighted: with ids [a, b, c],
        // "b" gives 1 and "z" gives -1.
        playingIndex = -1;
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getId().equals(id)) {
                    // The first match wins if an id appears twice.
                    playingIndex = i;
                    break;
                }
            }
        } else {
            playingIndex = -1;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_activity_album_detail_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(songs.get(position).getTitle());
        viewHolder.time.setText(songs.get(position).getSinger().getTitle());
        // Position 0 shows "1".
        viewHolder.number.setText((position + 1) + "");
        // A new listener is attached on every bind, capturing this bind's position so a recycled
        // row reports its current position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(songs, position);
            }
        });

        // Both branches set all three colours because a recycled row keeps the colours of the song
        // it showed before.
        if (position == playingIndex) {
            viewHolder.name.setTextColor(selectedColor);
            viewHolder.time.setTextColor(selectedColor);
            viewHolder.number.setTextColor(selectedColor);
        } else {
            viewHolder.name.setTextColor(nameColor);
            viewHolder.time.setTextColor(timeColor);
            viewHolder.number.setTextColor(numberColor);
        }
    }

    /**
     * The fields are package-private so the generated binding can assign them; time receives the
     * singer's title in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_all_sort_item_detail_item)
        RelativeLayout layout;
        @BindView(R.id.activity_all_sort_item_detail_item_sort)
        TextView number;
        @BindView(R.id.activity_all_sort_item_detail_item_name)
        TextView name;
        @BindView(R.id.activity_all_sort_item_detail_item_singer)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<Song> songs, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
