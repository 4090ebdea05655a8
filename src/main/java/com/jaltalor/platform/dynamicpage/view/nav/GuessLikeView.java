/*
 * Shows a horizontally scrolling list of products. initData builds a BaseListAdapter that creates
 * a GuessLikeItemView per row, a horizontal LinearLayoutManager, a spacing decoration and a click
 * listener that forwards the tapped product's entry. bind replaces the adapter's items with those
 * of the CardListItem and redraws the list. Each row shows title, count text and cover.
 */
package com.jaltalor.platform.dynamicpage.view.nav;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.group.CardListItem;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.util.DisplayUtils;

import java.util.List;

/**
 * 描述：猜你喜欢
 */
public class GuessLikeView extends DynamicItemView implements ItemBindable<CardListItem> {
    protected RecyclerView recyclerView;

    private BaseListAdapter<ProductItem> adapter;

    public GuessLikeView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_nav_guess_like;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        adapter = new BaseListAdapter<ProductItem>(getContext()) {
            @Override
            protected ItemFactory createItemFactory() {
                return new DefaultItemFactory() {
                    @Override
                    public View createView(int viewType) {
                        return new GuessLikeItemView(context);
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewHolder.itemView.setLayoutParams(params);
                    }
                };
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The dp values are converted to pixels once here and captured by the decoration.
        final int edgeMargin = DisplayUtils.dpToPx(16);
        final int margin = DisplayUtils.dpToPx(4);
        //内部间隔4dp，两侧间隔16dp
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets a 16dp left gap, every other item 4dp, and the last item
                // also a 16dp right gap; e.g. with 3 items the left gaps are 16, 4, 4 and only
                // index 2 gets the right gap. A single item gets both edge gaps, and
                // RecyclerView.NO_POSITION (-1) gets the 4dp gap.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = edgeMargin;
                } else {
                    outRect.left = margin;
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = edgeMargin;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ProductItem>() {
            @Override
            public void onItemClick(int position, View view, ProductItem item) {
                dispatchClick(view, item.getEntry());
            }
        });
    }

    @Override
    public void bind(int position, CardListItem data) {
        // The items are replaced as a whole and every row is redrawn.
        List<ProductItem> dataList = data.items;
        adapter.clear();
        adapter.addItems(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * A single product card in the horizontal list; its cover is loaded at 120 by 120 from the
     * product's title field.
     */
    static class GuessLikeItemView extends DynamicItemView implements ItemBindable<ProductItem> {
        private TextView playView;
        private TextView titleView;
        private ImageView coverView;

        public GuessLikeItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_dynpage_nav_guess_like_item;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initViews() {
            coverView = (ImageView) findViewById(R.id.iv_img_1);
            titleView = (TextView) findViewById(R.id.tv_title_1);
            playView = (TextView) findViewById(R.id.tv_play_1);
        }

        @Override
        public void bind(int position, ProductItem data) {
            setTextOrHide(titleView, data.subtitle);
            setTextOrHide(playView, data.countText);
            loadImage(coverView, data.title, data.getLabelRes(), 8, 120, 120, R.mipmap.jaltalor_loading_img_1_to_1);
        }
    }
}
