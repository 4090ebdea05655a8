/*
 * Fills a home-screen category card with up to three rows, each showing a cover and the top three
 * tracks of one sub-list. setSort sets the title and the more button, then on a thread-pool thread
 * asks QplayClient for the first entries of the category. loadClassifyData turns their count into
 * row visibility and hands the entries to bindSongs. For each entry, bindSongs requests that
 * entry's own first three songs, writes their ranks, names and artists into the row, then requests
 * the first song's cover. The click listener and the row count are static, so every card shares
 * them.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

public class HomeMusicAdapterSort {
    /**
     * Replaced with a new placeholder-based instance at the start of every bindSongs call; the one
     * static field is shared by all cards.
     */
    static RequestOptions requestOptions;
    /**
     * Set by each setSort call and read only when a row or more button is clicked, so a click
     * reaches whichever listener was set last, not necessarily the one passed for that card.
     */
    static QPlayClickListener clickListener;
    // 行数控制变量
    private static int sortCount = 0;


    /**
     * Holds the card title, the more button and three identical rows; each row has a layout, a
     * cover image and three rank, name and artist text slots. Views are looked up once here and
     * reused each time the holder is bound again.
     */
    public static class SortHolder extends RecyclerView.ViewHolder{
        TextView sortName,moreButton;
        //第一排容器
        LinearLayout item1Layout;
        RoundRectImageView item1Image;
        TextView item1Rank1,item1Name1,item1Artist1;
        TextView item1Rank2,item1Name2,item1Artist2;
        TextView item1Rank3,item1Name3,item1Artist3;
        //第二排容器
        LinearLayout item2Layout;
        RoundRectImageView item2Image;
        TextView item2Rank1,item2Name1,item2Artist1;
        TextView item2Rank2,item2Name2,item2Artist2;
        TextView item2Rank3,item2Name3,item2Artist3;
        //第三排容器
        LinearLayout item3Layout;
        RoundRectImageView item3Image;
        TextView item3Rank1,item3Name1,item3Artist1;
        TextView item3Rank2,item3Name2,item3Artist2;
        TextView item3Rank3,item3Name3,item3Artist3;

        public SortHolder(View itemView) {
            super(itemView);
            sortName = itemView.findViewById(R.id.home_sort_name);
            moreButton= itemView.findViewById(R.id.home_sort_more);
            item1Layout = itemView.findViewById(R.id.home_sort_item1);
            item1Image = itemView.findViewById(R.id.home_sort_item1_iv);
            item1Rank1 = itemView.findViewById(R.id.home_sort_item1_sort1);
            item1Name1 = itemView.findViewById(R.id.home_sort_item1_name1);
            item1Artist1 = itemView.findViewById(R.id.home_sort_item1_siger1);
            item1Rank2 = itemView.findViewById(R.id.home_sort_item1_sort2);
            item1Name2 = itemView.findViewById(R.id.home_sort_item1_name2);
            item1Artist2 = itemView.findViewById(R.id.home_sort_item1_siger2);
            item1Rank3 = itemView.findViewById(R.id.home_sort_item1_sort3);
            item1Name3 = itemView.findViewById(R.id.home_sort_item1_name3);
            item1Artist3 = itemView.findViewById(R.id.home_sort_item1_siger3);

            item2Layout = itemView.findViewById(R.id.home_sort_item2);
            item2Image = itemView.findViewById(R.id.home_sort_item2_iv);
            item2Rank1 = itemView.findViewById(R.id.home_sort_item2_sort1);
            item2Name1 = itemView.findViewById(R.id.home_sort_item2_name1);
            item2Artist1 = itemView.findViewById(R.id.home_sort_item2_siger1);
            item2Rank2 = itemView.findViewById(R.id.home_sort_item2_sort2);
            item2Name2 = itemView.findViewById(R.id.home_sort_item2_name2);
            item2Artist2 = itemView.findViewById(R.id.home_sort_item2_siger2);
            item2Rank3 = itemView.findViewById(R.id.home_sort_item2_sort3);
            item2Name3 = itemView.findViewById(R.id.home_sort_item2_name3);
            item2Artist3 = itemView.findViewById(R.id.home_sort_item2_siger3);

            item3Layout = itemView.findViewById(R.id.home_sort_item3);
            item3Image = itemView.findViewById(R.id.home_sort_item3_iv);
            item3Rank1 = itemView.findViewById(R.id.home_sort_item3_sort1);
            item3Name1 = itemView.findViewById(R.id.home_sort_item3_name1);
            item3Artist1 = itemView.findViewById(R.id.home_sort_item3_siger1);
            item3Rank2 = itemView.findViewById(R.id.home_sort_item3_sort2);
            item3Name2 = itemView.findViewById(R.id.home_sort_item3_name2);
            item3Artist2 = itemView.findViewById(R.id.home_sort_item3_siger2);
            item3Rank3 = itemView.findViewById(R.id.home_sort_item3_sort3);
            item3Name3 = itemView.findViewById(R.id.home_sort_item3_name3);
            item3Artist3 = itemView.findViewById(R.id.home_sort_item3_siger3);

        }
    }

    /**
     * 设置行的显示隐藏
      * @param holder 持有者
     * @param rowCount 根据行数控制显示隐藏
     */
    private static void setRowVisibility(SortHolder holder, int rowCount) {
        // rowCount is the entry count minus one: 0 shows only the first row, 1 the first two, and
        // any other value all three. Hidden rows use INVISIBLE, so they keep their space and the
        // card height does not change. For example, two entries give rowCount 1, leaving the third
        // row invisible.
        switch (rowCount) {
            case 0:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.INVISIBLE);
                holder.item3Layout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 填充每行的歌曲数据 只显示前3首
     * @param context 上下文
     * @param holder 持有者
     * @param songs 歌曲集合
     */
    private static void bindSongs(Context context, SortHolder holder, List<MediaItem> songs) {
        requestOptions = new RequestOptions().placeholder(R.drawable.demo);
        // The switch has cases only for indexes 0 to 2, so any entry past the third is ignored.
        // Each row is filled by its own asynchronous request, so rows can be completed in any
        // order.
        for (int i = 0; i < songs.size(); i++) {
            switch (i) {
                case 0:
                    // The listener reads the static clickListener at click time and passes row
                    // index 0 together with this row's entry.
                    holder.item1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClickItem(0, 1,0,songs.get(0));
                        }
                    });
                    // Fetches the first three songs of this row's entry; loadSongList calls back
                    // only when that list is non-empty.
                    loadSongList(songs.get(i).getId(), new MediaListCallback() {
                        @Override
                        public void onItem(MediaList data) {
                            // This repeats the check in loadSongList; the second and third rows
                            // rely on that earlier check alone before calling get(0).
                            if (data.getList() == null || data.getList().size() == 0){
                                return;
                            }
                            // Slots are written from the third down, and a slot whose song is
                            // missing keeps whatever text it already had. With two songs, only the
                            // rank 2 and rank 1 slots are written.
                            if(data.getList().size()>2){
                            holder.item1Rank3.setText("3");
                            holder.item1Name3.setText(data.getList().get(2).getName());
                            holder.item1Artist3.setText(" - "+data.getList().get(2).getArtist());
                            }
                            if(data.getList().size()>1){
                                holder.item1Rank2.setText("2");
                                holder.item1Name2.setText(data.getList().get(1).getName());
                                holder.item1Artist2.setText(" - "+data.getList().get(1).getArtist());
                            }
                            holder.item1Rank1.setText("1");
                            holder.item1Name1.setText(data.getList().get(0).getName());
                            holder.item1Artist1.setText(" - "+data.getList().get(0).getArtist());
                            // The cover comes from the first song of the sub-list; if that request
                            // fails, loadSongPic never calls back and the image is left as it was.
                            loadSongPic(data.getList().get(0).getId(), new BitmapCallback(){
                                @Override
                                public void onBitmap(Bitmap data) {
                                    holder.item1Image.setImageBitmap(data);
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    // Same steps as the first row, targeting the second row's views and reporting
                    // row index 1 on click.
                    holder.item2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClickItem(0, 1,1,songs.get(1));
                        }
                    });
                    loadSongList(songs.get(i).getId(), new MediaListCallback() {
                        @Override
                        public void onItem(MediaList data) {
                            if(data.getList().size()>2){
                            holder.item2Name3.setText(data.getList().get(2).getName());
                            holder.item2Artist3.setText(" - "+data.getList().get(2).getArtist());
                            holder.item2Rank3.setText("3");}
                            if(data.getList().size()>1){
                                holder.item2Name2.setText(data.getList().get(1).getName());
                                holder.item2Artist2.setText(" - "+data.getList().get(1).getArtist());
                                holder.item2Rank2.setText("2");}
                            holder.item2Name1.setText(data.getList().get(0).getName());
                            holder.item2Artist1.setText(" - "+data.getList().get(0).getArtist());
                            holder.item2Rank1.setText("1");
                            loadSongPic(data.getList().get(0).getId(), new BitmapCallback(){
                                @Override
                                public void onBitmap(Bitmap data) {
                                    holder.item2Image.setImageBitmap(data);
                                }
                            });
                        }
                    });
                    break;
                case 2:
                    // Third row, reporting row index 2 on click; reached only when songs holds at
                    // least three entries.
                    holder.item3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClickItem(0, 1,2,songs.get(2));
                        }
                    });
                    loadSongList(songs.get(i).getId(), new MediaListCallback() {
                        @Override
                        public void onItem(MediaList data) {
                            if(data.getList().size()>2){
                            holder.item3Name3.setText(data.getList().get(2).getName());
                            holder.item3Artist3.setText(" - "+data.getList().get(2).getArtist());
                            holder.item3Rank3.setText("3");}
                            if(data.getList().size()>1){
                                holder.item3Name2.setText(data.getList().get(1).getName());
                                holder.item3Artist2.setText(" - "+data.getList().get(1).getArtist());
                                holder.item3Rank2.setText("2");}
                            holder.item3Name1.setText(data.getList().get(0).getName());
                            holder.item3Artist1.setText(" - "+data.getList().get(0).getArtist());
                            holder.item3Rank1.setText("1");

                            loadSongPic(data.getList().get(0).getId(), new BitmapCallback(){
                                @Override
                                public void onBitmap(Bitmap data) {
                                    holder.item3Image.setImageBitmap(data);
                                }
                            });

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 获取歌曲列表 只取前3条
     * @param subId 歌曲id
     * @param callback 回调
     */
    private static void loadSongList(String subId,final MediaListCallback callback){
        // Requests songs of subId from offset 0 with a count of 3. When the result is non-zero or
        // the list is null or empty, it only logs and never runs the callback, so the row keeps
        // its previous content.
        QplayClient.get().getSongList(subId, 0, 3, new Callback<MediaList>() {
            @Override
            public void onResult(int result, MediaList data) {
                if (result == 0 && data.getList() != null && data.getList().size() > 0) {
                    callback.onItem(data);
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

    /**
     * Receives a sub-list that loadSongList has already checked to hold at least one song.
     */
    public interface MediaListCallback{
        void onItem(MediaList data);
    }
    /**
     * 获取歌曲封面
     */
    private static void loadSongPic(String id,final BitmapCallback callback){
        // Passes the bitmap on only when the result is 0 and the bitmap is non-null; any other
        // outcome is dropped without a log.
        QplayClient.get().getSongPic(id, new Callback<Bitmap>() {
            @Override
            public void onResult(int result, Bitmap data) {
                if (result == 0 && data != null) {
                    callback.onBitmap(data);
                }
            }
        });
    }

    /**
     * Called only with a non-null bitmap.
     */
    public interface BitmapCallback{
        void onBitmap(Bitmap data);
    }

    /**
     * 通过接口获取歌曲数据 用于填充布局
     * @param typeId 歌单id
     * @param context 上下文
     * @param holder 持有者
     */
    private static void loadClassifyData(String typeId, Context context,SortHolder holder) {
        // Asks for the category's entries from offset 0 with a count of 3. All later work,
        // including row visibility and binding, happens inside this client callback.
        QplayClient.get().getSongList(typeId, 0, 3, new Callback<MediaList>() {
            @Override
            public void onResult(int result, MediaList data) {
                // On success, sortCount becomes the entry count capped at 6. For example, 3
                // entries give 3, so setRowVisibility receives 2 and shows all rows. Because
                // sortCount is static, each card that loads overwrites the value for all cards.
                if (result == 0 && data.getList() != null && data.getList().size() > 0) {
                    //设置控制参数
                    sortCount = data.getList().size() < 7 ? data.getList().size():6;
                    //设置显示layout
                    setRowVisibility(holder, sortCount - 1);
                    //填充数据
                    bindSongs(context, holder, data.getList());
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

    /**
     * 对外暴露接口 将数据的填充和button设计点击事件和点击监听
     * @param context 上下文
     * @param bean 数据实体
     * @param holder 持有者
     * @param listener 监听
     */
    public static void setSort(final Context context, final QPlayBean bean, final SortHolder holder, QPlayClickListener listener) {
        // Public entry point for binding one card. The listener is stored first so that the more
        // button and the row clicks set up later can reach it.
        clickListener = listener;
        holder.sortName.setText(bean.getClassifyName());
        // The more button reports the whole category bean to the shared listener.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickMore(0, 1, bean);
            }
        });
        // The song requests start from a pool thread. The views are written inside the QplayClient
        // callbacks, on whichever thread the client uses to deliver them.
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //数据填充
                loadClassifyData(bean.getClassifyId(), context, holder);
            }
        });

    }

    }
