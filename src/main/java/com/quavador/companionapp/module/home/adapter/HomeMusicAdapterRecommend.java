/*
 * Fills one home-screen row of up to six recommendation tiles with rounded cover images.
 * setRecommend sets the title and the more-button handler, records the click listener, and queues
 * loadRecommends on a thread pool. loadRecommends requests the category's entries, limits them to
 * six, updates tile visibility and calls bindItems, which sets titles and click handlers and
 * starts loadCover for each cover. The static itemListener and itemCount are shared across all
 * holders, so a newer call or result replaces them for every row.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import unnamed.QPlayClickListener;
import unnamed.ThreadPools;

public class HomeMusicAdapterRecommend {

    /**
     * Replaced by a new RequestOptions with the demo drawable as placeholder on every bindItems
     * call.
     */
    static RequestOptions placeholderOptions;
    /**
     * Target of every tile and more-button click in this class. Handlers read it when clicked, so
     * whichever setRecommend call ran last receives clicks from all rows.
     */
    static QPlayClickListener itemListener;

    /**
     * Loop bound for bindItems, between 1 and 6, assigned in the loadRecommends callback just
     * before bindItems runs.
     */
    private static int itemCount;

    /**
     * Caches the row's title and more views and six tiles, each a layout, a RoundRectImageView
     * cover and a title. All are found once through the home_recommended ids.
     */
    public static class RecommendHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView moreView;
        LinearLayout item1Layout;
        RoundRectImageView item1Image;
        TextView item1Title;
        LinearLayout item2Layout;
        RoundRectImageView item2Image;
        TextView item2Title;
        LinearLayout item3Layout;
        RoundRectImageView item3Image;
        TextView item3Title;

        LinearLayout item4Layout;
        RoundRectImageView item4Image;
        TextView item4Title;


        LinearLayout item5Layout;
        RoundRectImageView item5Image;
        TextView item5Title;

        LinearLayout item6Layout;
        RoundRectImageView item6Image;
        TextView item6Title;

        public RecommendHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.home_recommended_name);
            moreView = itemView.findViewById(R.id.home_recommended_more);

            // View ids and fields count tiles from 1 to 6; the switch cases below count them from
            // 0 to 5.
            item1Layout = itemView.findViewById(R.id.home_recommended_item1);
            item1Image = itemView.findViewById(R.id.home_recommended_item1_iv);
            item1Title = itemView.findViewById(R.id.home_recommended_item1_tv);

            item2Layout = itemView.findViewById(R.id.home_recommended_item2);
            item2Image = itemView.findViewById(R.id.home_recommended_item2_iv);
            item2Title = itemView.findViewById(R.id.home_recommended_item2_tv);

            item3Layout = itemView.findViewById(R.id.home_recommended_item3);
            item3Image = itemView.findViewById(R.id.home_recommended_item3_iv);
            item3Title = itemView.findViewById(R.id.home_recommended_item3_tv);

            item4Layout = itemView.findViewById(R.id.home_recommended_item4);
            item4Image = itemView.findViewById(R.id.home_recommended_item4_iv);
            item4Title = itemView.findViewById(R.id.home_recommended_item4_tv);

            item5Layout = itemView.findViewById(R.id.home_recommended_item5);
            item5Image = itemView.findViewById(R.id.home_recommended_item5_iv);
            item5Title = itemView.findViewById(R.id.home_recommended_item5_tv);

            item6Layout = itemView.findViewById(R.id.home_recommended_item6);
            item6Image = itemView.findViewById(R.id.home_recommended_item6_iv);
            item6Title = itemView.findViewById(R.id.home_recommended_item6_tv);
        }
    }


    // Shows the item layouts up to the given zero-based index and hides the rest.
    private static void updateItemVisibility(RecommendHolder holder, int itemCount) {
        // The argument is the index of the last tile to show. For a list of 2 entries
        // loadRecommends passes 1, so tiles 1 and 2 are VISIBLE and tiles 3 to 6 are INVISIBLE,
        // still taking layout space. Values other than 0 to 5 fall through every case and change
        // nothing.
        switch (itemCount) {
            case 0:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.INVISIBLE);
                holder.item3Layout.setVisibility(View.INVISIBLE);
                holder.item4Layout.setVisibility(View.INVISIBLE);
                holder.item5Layout.setVisibility(View.INVISIBLE);
                holder.item6Layout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.INVISIBLE);
                holder.item4Layout.setVisibility(View.INVISIBLE);
                holder.item5Layout.setVisibility(View.INVISIBLE);
                holder.item6Layout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.INVISIBLE);
                holder.item5Layout.setVisibility(View.INVISIBLE);
                holder.item6Layout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.INVISIBLE);
                holder.item6Layout.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.VISIBLE);
                holder.item6Layout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.VISIBLE);
                holder.item6Layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Walks slots 0 up to itemCount minus one and wires tile slot+1 to datas.get(slot). Since
     * itemCount never exceeds six, every slot reached has a matching case.
     */
    private static void bindItems(Context context, RecommendHolder holder, List<MediaItem> datas) {
        placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.demo);

        for (int i = 0; i < itemCount; i++) {
            switch (i) {
                case 0:
                    // The handler reads datas when clicked and sends the fixed arguments 0 and 0
                    // with its slot. The radio row sends 2 as the second argument instead.
                    holder.item1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 0, datas.get(0));
                        }
                    });
                    // Text is set synchronously; the image is filled in only if both of
                    // loadCover's requests succeed.
                    holder.item1Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item1Image);
                    break;
                case 1:
                    holder.item2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 1, datas.get(1));
                        }
                    });
                    holder.item2Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item2Image);
                    break;
                case 2:
                    holder.item3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 2, datas.get(2));
                        }
                    });
                    holder.item3Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item3Image);
                    break;
                case 3:
                    holder.item4Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 3, datas.get(3));
                        }
                    });
                    holder.item4Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item4Image);
                    break;
                case 4:
                    holder.item5Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 4, datas.get(4));
                        }
                    });
                    holder.item5Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item5Image);
                    break;
                case 5:
                    holder.item6Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onClickItem(0, 0, 5, datas.get(5));
                        }
                    });
                    holder.item6Title.setText(datas.get(i).getName());
                    loadCover(datas.get(i).getId(), holder.item6Image);
                    break;
            }
        }

    }


    /**
     * Binds a recommendation row. Title and more-button wiring happen immediately on the caller's
     * thread, and the entry request is queued on the ThreadPools pool, so tiles fill in after this
     * returns.
     */
    public static void setRecommend(final Context context, final QPlayBean bean, RecommendHolder holder, QPlayClickListener listener) {
        itemListener = listener;
        holder.titleView.setText(bean.getClassifyName());

        // The more button sends the bean itself with the fixed arguments 0 and 0.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onClickMore(0, 0, bean);
            }
        });
        // The queued task keeps references to context and holder until the QplayClient callback
        // updates the tiles.
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                loadRecommends(bean.getClassifyId(), context, holder);
            }
        });
    }

    /**
     * Two chained asynchronous requests. The song list for the entry's id is fetched with
     * arguments 0 and 1, and only its first song is used to request a picture. The view gets the
     * bitmap only if both result codes are 0; any other outcome leaves the current image in place.
     * RoundRectImageView covers are accepted here as ImageView.
     */
    private static void loadCover(String id, final ImageView view) {
        QplayClient.get().getSongList(id, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int i, MediaList mediaList) {
                if (i == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {

                    QplayClient.get().getSongPic(mediaList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int i, Bitmap bitmap) {
                            if (i == 0) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    // Logs only when the list request fails or is empty; a failed picture request
                    // is ignored.
                    Log.d("getClassifyData", "获取失败: ");
                }

            }
        });
    }


    /**
     * Called from the pool task in setRecommend. It asks for up to six entries of the category id
     * given as picutreId, and updates the holder only on result code 0 with a non-empty list.
     */
    private static void loadRecommends(String picutreId, Context context, RecommendHolder holder) {

        QplayClient.get().getSongList(picutreId, 0, 6, new Callback<MediaList>() {
            @Override
            public void onResult(int i, MediaList mediaList) {
                if (i == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    List<MediaItem> datas = mediaList.getList();
                    // Limits the tiles to six: 3 entries give 3, and 8 would give 6. The non-empty
                    // check above keeps the value at 1 or more, so itemCount - 1 is never below 0.
                    itemCount = mediaList.getList().size() < 7 ? mediaList.getList().size() : 6;
                    updateItemVisibility(holder, itemCount - 1);
                    bindItems(context, holder, datas);

                } else {
                    // On failure or an empty list nothing is reset, so the holder shows whatever
                    // an earlier bind left on it.
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

}
