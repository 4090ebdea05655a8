/*
 * Shows collected songs as a list and, on tap, plays only the tapped song. onBindViewHolder fills
 * each row from musicList and wires the row click to playCollectedMusic. That method changes
 * player state only after DevicePlayModeChecker calls canPlay. Inside canPlay, a one-song playList
 * is handed to MusicPlayer at index 0, and the player screen is opened through ARouter with the
 * collect flag. Each adapter instance keeps the Context and Activity passed to its own
 * constructor.
 */
package com.quavador.companionapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.entity.child.MusicBean;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevicePlayModeChecker;
import unnamed.MusicPlayer;
import unnamed.ScreenUtils;

/**
 * <pre>
 *     desc   : 收藏音乐列表适配器
 * </pre>
 */
public class CollectMusicAdapter extends RecyclerView.Adapter<CollectMusicAdapter.GrideHolder> {
    /**
     * Per instance, so each adapter uses its own context to inflate rows and load covers.
     */
    private Context appContext;
    private Activity hostActivity;
    List<MusicBean> musicList;
    /**
     * A reused single-song queue: it is cleared and refilled on every play, and the same list
     * object is passed to MusicPlayer each time.
     */
    List<MusicBean> playList;

    public CollectMusicAdapter(Context context, Activity activity) {
        this.appContext = context;
        this.hostActivity = activity;
        // The fields are still null here, so both lists are always created, and getItemCount
        // returns 0 until setList is called.
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        if (playList == null) {
            playList = new ArrayList<>();
        }
    }

    public void setList(List<MusicBean> list) {
        // The caller's list is kept by reference, not copied, and must not be null because
        // getItemCount calls size() on it.
        musicList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    private View inflateItemView(int resAdapter) {
        return View.inflate(appContext, resAdapter, null);
    }


    @Override
    public GrideHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = inflateItemView(R.layout.activity_collect_item);
        return new GrideHolder(view);
    }

    @Override
    public void onBindViewHolder(GrideHolder grideHolder, int i) {
        // The position i is captured at bind time and used later in canPlay to index musicList, so
        // it picks whatever song sits at that index when the callback runs.
        grideHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCollectedMusic(i);
            }
        });


        MusicBean musicBean = musicList.get(i);
        grideHolder.nameText.setText(musicBean.getMusicTitle());
        grideHolder.descriptionText.setText(ScreenUtils.secToTime(musicBean.getDuration()));
        Glide.with(appContext).load(musicBean.getCover_url_middle()).into(grideHolder.coverImage);
    }

    /**
     * <pre>
     *     desc   : 播放歌曲
     * </pre>
     */
    private void playCollectedMusic(int i) {
        Log.i("==>", "4: devicePlayMode");
        // 播放模式检测
        DevicePlayModeChecker.devicePlayMode(true, hostActivity, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                //设置播放标题标识
                MusicPlayer.setPlayerIsTitle(false);
                //设置*音乐*搜索标识
                MusicPlayer.setMusicIsSearch(true);

                // Clearing first keeps the queue to exactly one song, so the index 0 set below
                // always points at it.
                playList.clear();
                playList.add(musicList.get(i));

                MusicPlayer.setCurPlayIndex(0);
                MusicPlayer.setChildrenPlayList(playList);
                ARouter.getInstance().build("/home/Activity/PlayerActivity")
                        .withBoolean("collect",true)
                        .navigation();
            }
        });
    }


    /**
     * Returning the position gives every row its own view type, so a holder is recycled only for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class GrideHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameText;
        TextView descriptionText;
        RoundRectImageView coverImage;


        public GrideHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.collect_music_item);
            nameText = itemView.findViewById(R.id.collect_music_item_name);
            descriptionText = itemView.findViewById(R.id.collect_music_item_des);
            coverImage = itemView.findViewById(R.id.collect_music_item_iv);
        }
    }

}
