/*
 * Builds the home music feed as a RecyclerView of sections, one QPlayBean per section, each drawn
 * by a helper class chosen from the bean's classify id. The four set*Data methods behave the same
 * way. Each calls remove with the incoming bean when an entry with the same classify id is already
 * listed, adds the bean, sorts the list by QPlayBean's natural order and rebinds. getItemViewType
 * maps the classify id to a type and onCreateViewHolder maps that type to a layout and holder.
 * onBindViewHolder then picks the matching static setter by holder class and passes along the
 * shared click listener.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.QPlayClickListener;

public class HomeMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Package-private. The list is re-sorted after every add, so a section's position depends on
     * QPlayBean's ordering, not on when it arrived.
     */
    List<QPlayBean> items = new ArrayList<>();
    private QPlayClickListener itemClickListener;
    /**
     * Holds only the last type worked out by getItemViewType and is overwritten on each call.
     */
    private int viewType;

    public HomeMusicAdapter(Context context) {
        this.context = context;
        viewType = 0;
    }

    /**
     * Compares classify ids with equals called on the incoming bean's id, so that id must be
     * non-null. Returns false when the list is empty.
     */
    private Boolean hasClassify(QPlayBean mQPlay) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++)
                if (mQPlay.getClassifyId().equals(items.get(i).getClassifyId())) return true;
        }
        return false;
    }

    public void setOnlineMusicData(QPlayBean mQPlay) {
        // remove looks for an element equal to the new bean under QPlayBean.equals, which is a
        // separate test from the classify-id match above.
        if (hasClassify(mQPlay)) items.remove(mQPlay);
        items.add(mQPlay);
        // Needs QPlayBean to be Comparable; the whole list is reordered after every add.
        Collections.sort(items);
        notifyDataSetChanged();
    }

    //排行榜  1
    public void setSortData(QPlayBean mQPlay) {
        if (hasClassify(mQPlay)) items.remove(mQPlay);
        items.add(mQPlay);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    //在线电台   2
    public void setRadioData(QPlayBean mQPlay) {
        if (hasClassify(mQPlay)) items.remove(mQPlay);
        items.add(mQPlay);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    public void setClassifyData(QPlayBean mQPlay) {
        if (hasClassify(mQPlay)) items.remove(mQPlay);
        items.add(mQPlay);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: classify id "RANK" gives type 1 and the sort layout. Any id other than the
        // three named ones gives 4, the generic classify section.
        if ("ONLINE_FOLDER".equals(items.get(position).getClassifyId())) {
            viewType = 0;
        } else if ("RANK".equals(items.get(position).getClassifyId())) {
            viewType = 1;
        } else if ("ONLINE_RADIO".equals(items.get(position).getClassifyId())) {
            viewType = 2;
        } else {
            viewType = 4;//默认分类
        }
        return viewType;
    }

    /**
     * Inflates without a parent, so the layout params set on the layout's root in XML are not
     * applied.
     */
    private View inflate(int res) {
        return View.inflate(context, res, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These branches cover the four values getItemViewType can return; any other value gets no
        // holder.
        if (viewType == 0) {
            View view = inflate(R.layout.home_recommended);
            return new HomeMusicAdapterRecommend.RecommendHolder(view);
        } else if (viewType == 1) {
            View view = inflate(R.layout.home_sort);
            return new HomeMusicAdapterSort.SortHolder(view);
        } else if (viewType == 2) {
            View view = inflate(R.layout.home_radio);
            return new HomeMusicAdapterRadio.RadioHolder(view);
        } else if (viewType == 4) {
            View view = inflate(R.layout.home_qqmusic_classify);
            return new HomeMusicAdapterClassify.ClassifyHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the helper by holder class rather than by view type, so a recycled holder is
        // always bound by the helper that matches it.
        if (holder instanceof HomeMusicAdapterRecommend.RecommendHolder) {
            HomeMusicAdapterRecommend.setRecommend(context, items.get(position), (HomeMusicAdapterRecommend.RecommendHolder) holder, itemClickListener);
        } else if (holder instanceof HomeMusicAdapterSort.SortHolder) {
            HomeMusicAdapterSort.setSort(context, items.get(position), (HomeMusicAdapterSort.SortHolder) holder, itemClickListener);
        } else if (holder instanceof HomeMusicAdapterRadio.RadioHolder) {
            HomeMusicAdapterRadio.setRadio(context, items.get(position), (HomeMusicAdapterRadio.RadioHolder) holder, itemClickListener);
        } else if (holder instanceof HomeMusicAdapterClassify.ClassifyHolder) {
            HomeMusicAdapterClassify.setClassify(context, items.get(position), (HomeMusicAdapterClassify.ClassifyHolder) holder, itemClickListener);
        }
    }

    public void setItemClickListener(QPlayClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
