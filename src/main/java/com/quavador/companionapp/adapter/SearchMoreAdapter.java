/*
 * Shows the full result list for one category (audio, news or hifi), using one music body layout
 * for every row. setData stores at most one list from a SearchBean, checking audio, then news,
 * then hifi. getItemCount and onBindViewHolder pick their source with the opposite precedence:
 * hifi, then news, then audio. Each row binds a title, a subtitle and a Glide cover image. Taps go
 * to whichever overload of onClickItem on the optional SearchMoreClickListener matches the item's
 * type.
 */
package com.quavador.companionapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.bean.SearchBean;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public class SearchMoreAdapter extends RecyclerView.Adapter {

    /**
     * The audio list starts empty, so the fallback branch is never null before setData. The news
     * and hifi lists start null, meaning absent.
     */
    private List<Audio> audioList = new ArrayList<>();
    private List<News> newsList;
    private List<Hifi> hifiList;

    private RequestOptions requestOptions;

    private SearchMoreClickListener clickListener;

    public SearchMoreAdapter() {
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)//禁止内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止磁盘缓存
                .error(R.drawable.img_load2).fitCenter();
    }

    /**
     * Only the first non-null list, in the order audio, news, hifi, is stored. The other fields
     * keep whatever they held before the call.
     */
    public void setData(SearchBean bean) {
        if (bean.getAudioList() != null) {
            this.audioList = bean.getAudioList();
        } else if (bean.getNewsList() != null) {
            this.newsList = bean.getNewsList();
        } else if (bean.getHifiList() != null) {
            this.hifiList = bean.getHifiList();
        }
        notifyDataSetChanged();
    }

    public void setClickListener(SearchMoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_body_music, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This precedence must match getItemCount, or a position could fall outside the list being
        // read.
        if (hifiList != null) {
            Hifi hifi = hifiList.get(position);
            final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.name.setText(hifi.getName());
            moreViewHolder.singer.setText(hifi.getArtistname());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(hifi.getAlbumimg()).into(moreViewHolder.image);
            // The lambda captures this row's item. The overload of onClickItem is chosen by the
            // static type Hifi.
            moreViewHolder.itemLayout.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClickItem(hifi);
                }
            });
        } else if (newsList != null) {
            News bean = newsList.get(position);
            final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.name.setText(bean.getTitle());
            moreViewHolder.singer.setText(bean.getSource());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(bean.getImage()).into(moreViewHolder.image);
            moreViewHolder.itemLayout.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClickItem(bean);
                }
            });
        } else {
            // Reached only when both the hifi and news lists are null.
            Audio audio = audioList.get(position);
            final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.name.setText(audio.getTrackTitle());
            moreViewHolder.singer.setText(audio.getArtist());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(audio.getCoverUrlSmall()).into(moreViewHolder.image);
            moreViewHolder.itemLayout.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClickItem(audio);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, a hifi list of 3 gives 3 rows even if the audio list holds 10. With hifi
        // and news both null, the audio size is used, which is 0 for the initial empty list.
        return hifiList != null ? hifiList.size() : newsList != null ? newsList.size() : audioList.size();
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RoundRectImageView image;
        TextView name;
        TextView singer;

        public MoreViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.search_detail_item_music_item);
            image = view.findViewById(R.id.search_detail_item_music_body_music_iv);
            name = view.findViewById(R.id.search_detail_item_music_body_music_name);
            singer = view.findViewById(R.id.search_detail_item_music_body_music_singer);
        }
    }

    /**
     * The three overloads are told apart only by parameter type, so an implementer handles audio,
     * news and hifi taps separately.
     */
    public interface SearchMoreClickListener {
        void onClickItem(Audio audio);

        void onClickItem(News audio);

        void onClickItem(Hifi audio);
    }
}
