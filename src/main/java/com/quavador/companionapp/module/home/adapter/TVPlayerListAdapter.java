/*
 * Shows an episode playlist and marks the current episode with the theme colour and an animated
 * playing icon. Callers set the current index with setCurrPosition and the visibility with
 * setListShowState, then call updateUi. That call starts iconRunnable on a Handler tied to the
 * thread that built the adapter, and then rebinds every row. Binding the current row stores it in
 * currentHolder and keeps it from being recycled. The runnable shows the next of three icon frames
 * on that holder every 300 ms, for as long as the holder still sits at currPosition. Hiding the
 * list removes the runnable.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.tvui.TVBatchDataBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

/**
 * 剧集播放列表
 */
public class TVPlayerListAdapter extends RecyclerView.Adapter<TVPlayerListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until updateChildrenList is called.
     */
    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfos = new ArrayList<>();//剧集列表
    private Context context;

    /**
     * A value of -1 matches no adapter position, so no row is highlighted.
     */
    private int currPosition = -1;//显示播放图标
    Handler handler = new Handler();
    /**
     * The last holder bound at currPosition, which the icon animation paints.
     */
    ViewHolder currentHolder;
    int[] playingIcons = { R.drawable.ico_playing1,
            R.drawable.ico_playing2, R.drawable.ico_playing3 };
    /**
     * The next frame index into playingIcons; it is wrapped at the start of each run.
     */
    int iconIndex = 0;

    /**
     * 判断播放列表是否显示
     */
    private boolean listShown = false;

    public TVPlayerListAdapter(Context context) {
        this.context = context;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }

    /**
     * Hiding stops the animation, but showing does not start it; updateUi does that.
     */
    public void setListShowState(boolean listShown) {
        this.listShown = listShown;

        if (!listShown) {
            removeRunnable();
        }
    }

    Runnable iconRunnable = new Runnable() {//切换播放图标动画
        @Override
        public void run() {
            //当前播放项前面图标动画
            if(iconIndex >= playingIcons.length){
                iconIndex = 0;
            }
            // The position check skips painting if currentHolder has been rebound to a row other
            // than the playing one.
            if(currentHolder != null && currentHolder.iconView != null
                    && currentHolder.getAdapterPosition() == currPosition) {
                currentHolder.iconView.setVisibility(View.VISIBLE);
                currentHolder.iconView.setBackgroundResource(playingIcons[iconIndex]);
            }
            iconIndex++;
            // The runnable reposts itself, giving a 900 ms cycle of three frames, until
            // removeRunnable cancels it.
            handler.postDelayed(this, 300);
        }
    };

    /**
     * 设置剧集列表
     *
     * @param epInfos
     */
    public void updateChildrenList(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfos) {

        // epInfos must not be null, because the log line calls toString on it before it is stored.
        Log.d("TVPlayerListAdapter", "updateChildrenList: " + epInfos.toString());
        this.epInfos = epInfos;
        notifyDataSetChanged();
    }

    /**
     * 更新列表
     */
    public void updateUi() {

        // Does nothing while the list is hidden, so a hidden playlist is neither animated nor
        // rebound.
        if (listShown) {
            Log.i("TVPlayerListAdapter", "updateUi");
            startRunnable();
            notifyDataSetChanged();
        }
    }

    public void removeRunnable() {
        if (handler != null && iconRunnable != null) {
            handler.removeCallbacks(iconRunnable);
        }
    }

    public void startRunnable() {
        // Clearing first means repeated starts never queue a second copy, which would double the
        // frame rate.
        removeRunnable();
        if (handler != null && iconRunnable != null) {
            handler.postDelayed(iconRunnable, 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_activity_player_playlist_item, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TVBatchDataBean.IqiyiMediaBean.EpInfoBean epInfoBean = epInfos.get(position);
        Log.d("TVPlayerListAdapter", "onBindViewHolder epInfoBean : " + epInfoBean.getEpName());
        // Every bind hides the icon; only the runnable shows it, and only on the current row.
        holder.iconView.setVisibility(View.INVISIBLE);
        holder.singerNameView.setText(epInfoBean.getEpName());

        if (currPosition == position) {
            currentHolder = holder;
            // The playing row is kept out of the recycler so currentHolder is not handed to
            // another position while the animation refers to it.
            holder.setIsRecyclable(false);
            // The theme colour must be a string that Color.parseColor accepts, or it throws
            // IllegalArgumentException.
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
                // Passes the position captured at bind time, which is the index into epInfos.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return epInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView musicNameView;
        private TextView singerNameView;
        private ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.home_activity_player_playlist_item);
            musicNameView = itemView.findViewById(R.id.home_activity_player_playlist_item_musicname);
            singerNameView = itemView.findViewById(R.id.home_activity_player_playlist_item_singername);
            iconView = itemView.findViewById(R.id.home_activity_player_playlist_item_iv);
        }
    }

    private ItemClickListener itemClickListener;

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
