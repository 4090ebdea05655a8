/*
 * Renders a flat list of SearchBean entries as section headers or content rows. Each bean's own
 * view type picks the layout: TYPE_HEADER uses the header layout, and every other type shares the
 * music body layout. A content row is filled from the bean's hifi, news or audio payload,
 * depending on its type, with the cover loaded through Glide. Taps go to an optional
 * SearchListClickListener. The header's "more" view calls onClickMore, content rows call
 * onClickItem, and both pass the bound bean.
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

public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so the list shows no rows until setSearchList is called.
     */
    private List<SearchBean> searchList = new ArrayList<>();

    private RequestOptions requestOptions;

    private SearchListClickListener clickListener;

    public SearchListAdapter() {
        // Shows a placeholder while loading and a second drawable if the load fails. Both memory
        // and disk caching are off, so every bind fetches the image again. The image is scaled
        // with fitCenter.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)//禁止内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止磁盘缓存
                .error(R.drawable.img_load2)
                .fitCenter();
    }


    /**
     * Stores the given list by reference and redraws every row. A null list makes getItemCount
     * throw.
     */
    public void setSearchList(List<SearchBean> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    /**
     * May stay null. The click lambdas read this field when tapped, so a listener set after
     * binding still receives taps.
     */
    public void setClickListener(SearchListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_HEADER gets the body layout, which is why onBindViewHolder
        // can cast any non-header holder to MusicViewHolder.
        if (viewType == SearchBean.TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_hearder, parent, false);
            return new MusicHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_body_music, parent, false);
            return new MusicViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so it must be TYPE_HEADER or one of the types
        // that onBindViewHolder handles.
        return searchList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchBean bean = searchList.get(position);
        if (bean.getViewType() == SearchBean.TYPE_HEADER) {
            final MusicHeaderViewHolder headerViewHolder = (MusicHeaderViewHolder) holder;
            // GONE removes the "more" view from layout entirely when the bean says there is
            // nothing more to show.
            headerViewHolder.more.setVisibility(bean.isShowMore() ? View.VISIBLE : View.GONE);
            headerViewHolder.name.setText(bean.getHeader());
            // The lambda captures this bind's bean. Rebinding a recycled row replaces the
            // listener, so taps always report the row's current bean.
            headerViewHolder.more.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClickMore(bean);
                }
            });
        } else if (bean.getViewType() == SearchBean.TYPE_HIFI_ALBUM || bean.getViewType() == SearchBean.TYPE_HIFI_SONG) {
            Hifi hifi = bean.getHifi();
            final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            musicViewHolder.name.setText(hifi.getName());
            musicViewHolder.singer.setText(hifi.getArtistname());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(hifi.getAlbumimg()).into(musicViewHolder.image);
        } else if (bean.getViewType() == SearchBean.TYPE_XINWEN) {
            News news = bean.getNews();
            final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            musicViewHolder.name.setText(news.getTitle());
            musicViewHolder.singer.setText(news.getSource());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(news.getImage()).into(musicViewHolder.image);
        } else {
            Audio audio = bean.getAudio();
            final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            musicViewHolder.name.setText(audio.getTrackTitle());
            musicViewHolder.singer.setText(audio.getArtist());
            Glide.with(AppContext.get().getContext()).applyDefaultRequestOptions(requestOptions).load(audio.getCoverUrlSmall()).into(musicViewHolder.image);
        }

        // Header rows get no row-level click, only the "more" click set above.
        if (bean.getViewType() != SearchBean.TYPE_HEADER) {
            ((MusicViewHolder) holder).itemLayout.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClickItem(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    // 列表展示更多头部
    class MusicHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView more;
        TextView name;

        public MusicHeaderViewHolder(View view) {
            super(view);
            more = view.findViewById(R.id.search_detail_item_music_hearder_more);
            name = view.findViewById(R.id.search_detail_item_music_hearder_name);
        }
    }

    // 列表内容Item
    class MusicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RoundRectImageView image;
        TextView name;
        TextView singer;

        public MusicViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.search_detail_item_music_item);
            image = view.findViewById(R.id.search_detail_item_music_body_music_iv);
            name = view.findViewById(R.id.search_detail_item_music_body_music_name);
            singer = view.findViewById(R.id.search_detail_item_music_body_music_singer);
        }
    }

    /**
     * Implemented by the screen hosting the list. onClickMore receives the header bean whose
     * "more" view was tapped.
     */
    public interface SearchListClickListener {
        void onClickItem(SearchBean bean);

        void onClickMore(SearchBean bean);
    }
}
