/*
 * Base for views that page navigation entries horizontally. initData wires an internal adapter, a
 * PageSnapHelper that reports page changes back to this view, and the layout manager and optional
 * decoration that subclasses supply. setItems swaps the adapter's list and snaps back to the first
 * page. Each entry shows its name and an icon loaded through ImageLoader and forwards its entry on
 * click.
 */
package com.jaltalor.platform.dynamicpage.view.nav;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.group.SubjectItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.horizontalpage.PageSnapHelper;
import com.jaltalor.platform.ui.view.RecyclePageCircleIndicator;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：横向分页展示导航项的基类
 */
public abstract class NavBasePageView extends DynamicItemView implements PageSnapHelper.PageChangeListener {
    protected RecyclerView recyclerView;

    protected RecyclePageCircleIndicator pageIndicator;

    private NavItemAdapter adapter;
    private PageSnapHelper pageSnapHelper;

    public NavBasePageView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_nav_base_page;
    }

    protected int getItemLayoutId() {
        return R.layout.jaltalor_item_dynpage_nav_item_block;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        pageIndicator = (RecyclePageCircleIndicator) findViewById(R.id.circleIndicator);
    }

    @Override
    protected void initData() {
        // getLayoutManager and getDecoration are called once here, before any data is bound;
        // subclasses can replace the layout manager later.
        pageSnapHelper = new PageSnapHelper();
        adapter = new NavItemAdapter();
        recyclerView.setAdapter(adapter);
        pageSnapHelper.attachToRecyclerView(recyclerView);
        pageSnapHelper.setOnPageChangeListener(this);
        recyclerView.setHorizontalScrollBarEnabled(true);
        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getDecoration();
        // A null decoration is skipped rather than added.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // Starts on the first page.
        pageSnapHelper.reset();
        pageSnapHelper.snapToPage(0);
    }

    @Override
    public void onPageSelected(int index) {
        Logger.traceValuesQuietly("PageViewTAG", "onPageChange() index = "+index);
    }

    /**
     * 重新绑定数据
     *
     * @param list 数据
     */
    public void setItems(int sourceSort, List<SubjectItem> list) {
        // Does nothing when called before initData has created the adapter.
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            // After the list changes, the snap helper is reset and moved to page 0, so every
            // rebind shows the first page.
            pageSnapHelper.reset();
            pageSnapHelper.snapToPage(0);
        }
    }

    @NonNull
    protected abstract RecyclerView.ItemDecoration getDecoration();

    @NonNull
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    public class NavItemAdapter extends RecyclerView.Adapter<NavItemAdapter.NavItemViewHolder> {

        /**
         * Starts empty and is refilled in place by setItems.
         */
        private List<SubjectItem> items = new ArrayList<>();

        public NavItemAdapter() {
        }

        @Override
        public NavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so RecyclerView adds the view
            // itself and the item layout's params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return new NavItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NavItemViewHolder holder, final int position) {
            final SubjectItem item = items.get(position);
            holder.nameView.setText(item.subtitle);

            // The icon URL comes from the item's title field while its subtitle is the visible
            // name; images are faded in and fully cached on disk.
            ImageLoader.with(getContext()).load(item.title)
                    .crossFade()
                    .diskCacheStrategy(ImageLoader.DiskCacheStrategy.ALL)
                    .into(holder.iconView);
            // A new listener per bind captures this position's item, so a recycled holder forwards
            // the entry it currently shows.
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dispatchClick(v, item.getEntry());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class NavItemViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView iconView;

            public NavItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
