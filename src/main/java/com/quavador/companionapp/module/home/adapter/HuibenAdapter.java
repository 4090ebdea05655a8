/*
 * Vertical home list of picture-book themes, optionally led by a tips banner and a header view
 * placed ahead of the content rows. View type 2 is the banner at position 0, type 0 the header
 * (position 1 when the banner exists, otherwise 0), and type 1 a theme row with a title, a more
 * link and a grid of books. getItemViewType and getContentPosition must agree on how many extra
 * rows come first, because content rows map back to contentList by subtracting that number.
 * Closing the banner removes it and shifts every row up by one.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PicBookGridAdapter;

public class HuibenAdapter extends RecyclerView.Adapter<HuibenAdapter.MyViewHolder> {

    private List<RecommendDetail.ContentBean> contentList = new ArrayList<>();
    private OnItemAllClickListener itemAllClickListener;
    //HeaderView 孩子信息条
    private View headerView;
    private Context context;
    //HeaderView 孩子信息提示
    private View tipsView;

    public HuibenAdapter(Context context) {
        this.context = context;
    }

    //赋值方法，刷新列表
    public void setDatas(List<RecommendDetail.ContentBean> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    public interface OnItemAllClickListener{
        void onItemAllClick(PicBookRecommend.ContentBean.RecommendListBean recommendListBean);
    }

    public void setOnItemAllClickListener(OnItemAllClickListener listener){this.itemAllClickListener = listener;}

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomGridView gridView;
        TextView titleView;
        TextView moreView;
        PicBookGridAdapter bookAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The header and tips views arrive already built and need no lookups, so their holders
            // leave every field null; onBindViewHolder never reads those fields for them.
            if(itemView == headerView || itemView == tipsView){
                return;
            }
            gridView = itemView.findViewById(R.id.home_child_content_gv);
            titleView = itemView.findViewById(R.id.home_child_content_name);
            moreView = itemView.findViewById(R.id.home_child_content_more);
            // Each content holder owns one grid adapter, which is given new data on every bind.
            bookAdapter = new PicBookGridAdapter(context);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 reuse the single stored header or tips view; every other type inflates a
        // fresh theme row.
        if (headerView != null && viewType == 0) {
            return new MyViewHolder(headerView);
        }

        if (tipsView != null && viewType == 2) {
            return new MyViewHolder(tipsView);
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_child_content, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }

        if (getItemViewType(position) == 2) {
            // The close button drops the banner through removeTipsView, and a tap anywhere else on
            // the banner navigates to the route built from the path string.
            tipsView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeTipsView();
                }
            });

            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation();
                }
            });
        } else {
            // Example: with both the header and the banner present, layout position 3 maps to
            // content index 1.
            final int contentPosition = getContentPosition(holder);
            final RecommendDetail.ContentBean content = contentList.get(contentPosition);
            holder.titleView.setText(content.getRecommendListBean().getThemeValue());
            holder.gridView.setAdapter(holder.bookAdapter);
            holder.bookAdapter.setData(content.getRecommendBooksList());
            holder.bookAdapter.setThemeValue(content.getRecommendListBean().getThemeValue());
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link reports only the theme's recommend bean;
                    // setOnItemAllClickListener must have been called before it is tapped.
                    itemAllClickListener.onItemAllClick(content.getRecommendListBean());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per theme plus one for each extra view present. With three themes, a header and
        // a banner, the count is 5.
        int count = contentList.size();
        if (headerView != null) {
            count++;
        }
        if (tipsView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (tipsView != null) {
            if (position == 0) {
                return 2;
            }

            if (position == 1) {
                return 0;
            }
        } else if (headerView != null && position == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * 获得实际RecyclerView对应的位置
     */
    private int getContentPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null && tipsView != null) {
            position -= 2;
        } else if (headerView != null || tipsView != null) {
            position -=1;
        }
        return position;
    }

    public void addHeaderView(View header) {
        headerView = header;

        // Both add methods announce a single insertion at position 0. The banner does land at 0,
        // while the header sits at 0 only when there is no banner.
        notifyItemInserted(0);
    }

    public void addTipsView(View header) {
        tipsView = header;

        notifyItemInserted(0);
    }

    public void removeTipsView() {
        tipsView = null;

        // A full refresh is used because removing the banner shifts every later position by one.
        notifyDataSetChanged();
    }
}
