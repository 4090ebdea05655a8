/*
 * Binds a generic classify section of the music feed: it sets the section title, wires the "more"
 * link, then fetches the section's songs on a background thread from ThreadPools. When
 * QplayClient's callback succeeds, it fills the holder's grid with a new ClassifySongAdapter, and
 * song taps in that grid are forwarded to the static clickListener. Because that listener is
 * static, every section shares whichever listener the latest setClassify call passed in.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

import unnamed.ClassifySongAdapter;
import unnamed.QPlayClickListener;
import unnamed.ThreadPools;

public class HomeMusicAdapterClassify {

    /**
     * Shared by all sections; both the "more" link and song taps read it when tapped, not when
     * bound.
     */
    static QPlayClickListener clickListener;

    public static void setClassify(final Context context, final QPlayBean mQPlay, final ClassifyHolder holder, final QPlayClickListener mClickListener) {
        clickListener = mClickListener;
        String name = mQPlay.getClassifyName();
        holder.nameView.setText(name);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickMore(0, 3, mQPlay);
            }
        });
        // A new song request is started off the calling thread on every bind, so rebinding a
        // holder sends another request.
        ThreadPools.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                loadSongs(mQPlay.getClassifyId(), context, holder);
            }
        });
    }

    //获取分类数据:
    private static void loadSongs(String name, final Context context, final ClassifyHolder holder) {
        // Requests the song list for the given classify id, which arrives in the name parameter.
        QplayClient.get().getSongList(name, 0, 8, new Callback<MediaList>() {
            @Override
            public void onResult(int code, final MediaList result) {
                // A nonzero code, or a missing or empty list, leaves the grid showing whatever it
                // had before.
                if (code != 0 || result.getList() == null || result.getList().size() <= 0) {
                    // 获取失败
                    Log.d("getClassifyData", "获取失败: ");
                    return;
                }
                // Each successful result gets a fresh adapter, which replaces the holder's
                // previous one instead of refilling it.
                holder.adapter = new ClassifySongAdapter(context);
                holder.gridView.setAdapter(holder.adapter);
                holder.adapter.setData(result.getList());
                holder.adapter.setOnItemClickListener(new QPlayClickListener() {
                    @Override
                    public void onClickItem(int type, int index, int position, MediaItem mMediaItem) {
                        clickListener.onClickItem(type, index, position, mMediaItem);
                    }

                    // "More" clicks inside the grid do nothing here; only item taps are forwarded.
                    @Override
                    public void onClickMore(int type, int index, QPlayBean itmes) {

                    }
                });
            }
        });
    }

    public static class ClassifyHolder extends RecyclerView.ViewHolder {
        CustomGridView gridView;
        TextView moreView;
        TextView nameView;
        ClassifySongAdapter adapter;

        public ClassifyHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.home_classic_music_gv);
            moreView = itemView.findViewById(R.id.home_classic_music_more);
            nameView = itemView.findViewById(R.id.home_classic_music_name);
        }
    }
}
