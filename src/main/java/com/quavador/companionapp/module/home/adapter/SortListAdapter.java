/*
 * Shows ranking lists as cards with a cover and up to three top songs. The songs for each card are
 * fetched through QplayClient when the card is bound. The cover view's tag holds the item id the
 * holder is bound to, and each async result checks it. This drops a result once the holder has
 * moved to another item. A failed or empty fetch collapses the card to zero height and saves the
 * old height in the container's tag, which a later success restores. Tapping a loaded card opens
 * the album detail route with the item as "parameters".
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.QPlayClickListener;

public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.ViewHolder> {
    private String TAG = SortListAdapter.class.getSimpleName();
    /**
     * Replaced by setData, which keeps the caller's list, and read directly for the row count.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    private Context context;
    private RequestOptions requestOptions;
    private QPlayClickListener itemClickListener;

    public SortListAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions().placeholder(R.drawable.demo);
    }

    public void setData(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public SortListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder:"+mediaItems.size());
        View view = LayoutInflater.from(context).inflate(R.layout.home_activity_sortlist_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Uses the view tags as shared state: iv holds the id the holder expects, and layout holds its
     * saved height.
     */
    private static void loadSongList(final String id, final LinearLayout layout, final ImageView iv,final ItemCallback itemCallback) {
        QplayClient.get().getSongList(id, 0, 6, new Callback<MediaList>() {
            @Override
            public void onResult(int errorCode, final MediaList mediaItemList) {
                // A result for an id the holder no longer shows is ignored.
                if (!id.equals(iv.getTag())) {
                    return;
                }
                if (errorCode == 0 && mediaItemList.getList() != null && mediaItemList.getList().size() > 0) {
                    // The height saved by an earlier failure is put back before the card is shown
                    // again.
                    if (layout.getTag() instanceof Integer) {
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        params.height = (Integer) layout.getTag();
                        layout.setLayoutParams(params);
                    }
                    layout.setVisibility(View.VISIBLE);
                    itemCallback.onItem(mediaItemList);
                    // The cover uses the picture of the first song, and the tag is checked again
                    // when that second request returns.
                    QplayClient.get().getSongPic(mediaItemList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int i, Bitmap bitmap) {
                            if (i== 0 && id.equals(iv.getTag())) {
                                iv.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    // Saving only non-zero heights means repeated failures keep the first real
                    // height, for example 200, rather than 0.
                    if (params.height != 0) {
                        layout.setTag(params.height);
                    }
                    // A zero height hides the card without removing it from the list.
                    params.height = 0;
                    layout.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final SortListAdapter.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder:"+mediaItems.size());
        // The id tagged here is what loadSongList compares its results against.
        holder.coverView.setTag(mediaItems.get(position).getId());
        // Right after the tag is set, this holds whenever the item id is non-null; a null id takes
        // the else branch and hides the container.
        if (holder.coverView.getTag() != null && holder.coverView.getTag().toString().equals(mediaItems.get(position).getId())) {
            loadSongList(mediaItems.get(position).getId(), holder.container, holder.coverView,
                    new ItemCallback() {
                        @Override
                        public void onItem(final MediaList mediaItemList) {
                            // The click is wired only after songs arrive, so a card with no songs
                            // has no click action.
                            holder.container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                                            .withBoolean("setPlayerIsTitle", false)
                                            .withBoolean("setMusicIsSearch", false)
                                            .withBoolean("setMusicIsChildren", false)
                                            .withBoolean("parameterNomal", true)
                                            .withString("parameterTitle", "排行榜")
                                            .withSerializable("parameters", (Serializable) mediaItems.get(position))
                                            .navigation();
                                }
                            });
                            holder.sortView1.setText("1");
                            holder.nameView1.setText(mediaItemList.getList().get(0).getName());
                            holder.singerView1.setText(" - " + mediaItemList.getList().get(0).getArtist());
                            // Rows 2 and 3 are hidden first, so a recycled card never keeps rows
                            // from an earlier item.
                            holder.item1Layout.setVisibility(View.VISIBLE);
                            holder.item2Layout.setVisibility(View.GONE);
                            holder.item3Layout.setVisibility(View.GONE);
                            // With two songs, rows 1 and 2 are visible and row 3 stays gone.
                            if (mediaItemList.getList().size() > 1) {
                                holder.item2Layout.setVisibility(View.VISIBLE);
                                holder.item3Layout.setVisibility(View.GONE);
                                holder.sortView2.setText("2");
                                holder.nameView2.setText(mediaItemList.getList().get(1).getName());
                                holder.singerView2.setText(" - " + mediaItemList.getList().get(1).getArtist());
                            }
                            if (mediaItemList.getList().size() > 2) {
                                holder.item3Layout.setVisibility(View.VISIBLE);
                                holder.sortView3.setText("3");
                                holder.nameView3.setText(mediaItemList.getList().get(2).getName());
                                holder.singerView3.setText(" - " + mediaItemList.getList().get(2).getArtist());
                            }
                        }
                    });
        } else {
            holder.container.setVisibility(View.INVISIBLE);
        }

    }

    public void setItemClickListener(QPlayClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        RoundRectImageView coverView;
        TextView sortView1;
        TextView nameView1;
        TextView singerView1;

        TextView sortView2;
        TextView nameView2;
        TextView singerView2;

        TextView sortView3;
        TextView nameView3;
        TextView singerView3;

        LinearLayout item1Layout;
        LinearLayout item2Layout;
        LinearLayout item3Layout;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.home_sort_item);
            coverView = itemView.findViewById(R.id.home_sort_item_iv);
            sortView1 = itemView.findViewById(R.id.home_sort_item_sort1);
            nameView1 = itemView.findViewById(R.id.home_sort_item_name1);
            singerView1 = itemView.findViewById(R.id.home_sort_item_siger1);

            sortView2 = itemView.findViewById(R.id.home_sort_item_sort2);
            nameView2 = itemView.findViewById(R.id.home_sort_item_name2);
            singerView2 = itemView.findViewById(R.id.home_sort_item_siger2);

            sortView3 = itemView.findViewById(R.id.home_sort_item_sort3);
            nameView3 = itemView.findViewById(R.id.home_sort_item_name3);
            singerView3 = itemView.findViewById(R.id.home_sort_item_siger3);

            item1Layout = itemView.findViewById(R.id.home_sort_item_sort1_linearlayout);
            item2Layout = itemView.findViewById(R.id.home_sort_item_sort2_linearlayout);
            item3Layout = itemView.findViewById(R.id.home_sort_item_sort3_linearlayout);
        }
    }

    /**
     * Called only for a successful, non-empty song list of the id still bound to the holder.
     */
    public interface ItemCallback {
        void onItem(MediaList mediaList);
    }
}
