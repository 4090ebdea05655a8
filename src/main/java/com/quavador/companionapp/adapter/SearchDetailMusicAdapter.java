/*
 * Shows music search results from one of two sources: items from the QPlay client in mode 0, or
 * children's tracks in mode 1, optionally after a header row at position 0. setList and
 * setChildrenList each replace their list, switch the mode and refresh, so only the most recently
 * set source is shown. Binding turns a layout position into a list index by skipping the header,
 * loads the cover image asynchronously and wires the row tap to the listener for the current mode,
 * which receives the mode and that index. The context and both listeners live in static fields, so
 * the most recent instance's values apply to all instances.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypedItemClickListener;

public class SearchDetailMusicAdapter extends RecyclerView.Adapter<SearchDetailMusicAdapter.SearchDetailBodyMusicHolder> {
    private List<MediaItem> mediaItems;
    private List<MusicBean> musicBeans;

    static TypedItemClickListener qqMusicItemListener;
    static TypedItemClickListener childrenItemListener;
    private View headerView;
    static Context context;
    /**
     * 0 selects mediaItems and 1 selects musicBeans; the field defaults to 0 until a setter runs.
     */
    int listMode;
    private RequestOptions requestOptions;

    public SearchDetailMusicAdapter(Context context) {
        SearchDetailMusicAdapter.context = context;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.img_load2)
                .fitCenter();
        if (mediaItems == null) {
            mediaItems = new ArrayList<>();
        }
        if (musicBeans == null) {
            musicBeans = new ArrayList<>();
        }
    }

    /**
     * Shifts past the header when one exists. Example: with a header, layout position 3 maps to
     * list index 2; without one it stays 3.
     */
    private int getDataPosition(SearchDetailBodyMusicHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    public void setList(List<MediaItem> list) {
        mediaItems = list;
        //0代表QQ音乐
        listMode = 0;
        notifyDataSetChanged();
    }

    public void setChildrenList(List<MusicBean> list) {
        musicBeans = list;
        //1代表儿童专区
        listMode = 1;
        notifyDataSetChanged();
    }


    /**
     * headerView only marks that a header exists; the header row inflates its own layout in
     * onCreateViewHolder.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Returns the current mode's list size, plus one for the header, so five children's tracks
        // with a header give six rows.
        if (headerView == null) {
            if (listMode == 0) {
                return mediaItems.size();
            } else {
                return musicBeans.size();
            }
        } else {
            if (listMode == 0) {
                return mediaItems.size() + 1;
            } else {
                return musicBeans.size() + 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public SearchDetailBodyMusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_hearder, parent, false);
            return new SearchDetailBodyMusicHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_body_music, parent, false);
        return new SearchDetailBodyMusicHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchDetailBodyMusicHolder holder, int position) {
        final int itemViewType = getItemViewType(position);

        // The header row has no data to bind.
        if (itemViewType == 0) {
            return;
        }
        final int dataPosition = getDataPosition(holder);

        if (listMode == 0) {
            final String id = mediaItems.get(dataPosition).getId();
            holder.coverImage.setTag(id);
            if (holder.coverImage.getTag() != null && holder.coverImage.getTag().toString().equals(mediaItems.get(dataPosition).getId())) {
                // The cover is requested only while the QPlay client is connected; otherwise the
                // row keeps whatever image it already had.
                if (QplayClient.get().isConnected()) {
                    QplayClient.get().getSongPic(mediaItems.get(dataPosition).getId(), new Callback<Bitmap>() {

                        @Override
                        public void onResult(int i, Bitmap bitmap) {
                            // A result code of 0 applies the bitmap; any other code leaves the
                            // image unchanged.
                            if (i == 0 && id.equals(holder.coverImage.getTag())) {
                                holder.coverImage.setImageBitmap(bitmap);
                            }
                        }
                    });

                }
            }
            holder.nameView.setText(mediaItems.get(dataPosition).getName());
            holder.singerView.setText(mediaItems.get(dataPosition).getArtist());

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports mode 0 with the list index captured at bind time;
                    // setOnQQMusicItemListener must have run before a tap.
                    qqMusicItemListener.onItemClick(0, dataPosition);
                }
            });


        } else {
            // Glide decodes the cover as a bitmap and hands it to this target, which sets it on
            // the row's image once it is ready; the row's previous cover request is cleared first,
            // so a recycled row never gets the cover of the track it showed before.
            Glide.with(context).clear(holder.coverTarget);
            holder.coverTarget = Glide.with(context).asBitmap().load(musicBeans.get(dataPosition).getCover_url_middle()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        holder.coverImage.setImageBitmap(resource);
                    }
                }
            });


            holder.nameView.setText(musicBeans.get(dataPosition).getMusicTitle());
            holder.singerView.setText(musicBeans.get(dataPosition).getAlbumName());

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports mode 1 with the bound list index; setOnChildrenItemListener must
                    // have run before a tap.
                    childrenItemListener.onItemClick(1, dataPosition);
                }
            });

        }

    }

    public void setOnQQMusicItemListener(TypedItemClickListener listener) {
        SearchDetailMusicAdapter.qqMusicItemListener = listener;
    }


    public void setOnChildrenItemListener(TypedItemClickListener listener) {
        SearchDetailMusicAdapter.childrenItemListener = listener;
    }


    /**
     * One holder type serves both the header row and the track rows; header rows return from
     * binding before any field is used.
     */
    public static class SearchDetailBodyMusicHolder extends RecyclerView.ViewHolder {
        RoundRectImageView coverImage;
        TextView nameView;
        TextView singerView;
        LinearLayout itemLayout;
        SimpleTarget<Bitmap> coverTarget;

        public SearchDetailBodyMusicHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.search_detail_item_music_item);
            coverImage = itemView.findViewById(R.id.search_detail_item_music_body_music_iv);
            nameView = itemView.findViewById(R.id.search_detail_item_music_body_music_name);
            singerView = itemView.findViewById(R.id.search_detail_item_music_body_music_singer);

        }
    }


}
