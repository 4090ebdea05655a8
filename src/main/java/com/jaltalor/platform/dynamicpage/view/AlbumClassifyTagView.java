/*
 * Shows a four-column grid of category tags that starts folded to three rows and switches to the
 * full list when the expand bar is tapped. bind stores the tags and the outer list, and
 * updateRecyclerView refills the adapter for the current fold state. On expand, a runnable that
 * reposts itself scrolls the outer list down in growing steps so the new rows come into view.
 * Tapping a tag builds a type 10 page entry and passes it up through dispatchClick.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper.Category;
import com.jaltalor.platform.dynamicpage.PageItem.PageItemBean;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.group.TagGroupItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.skin.SkinManager;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;

import java.util.List;

/**
 * 动态页子分类标签视图，包含N个标签。
 *
 */
public class AlbumClassifyTagView extends DynamicItemView implements ItemBindable<TagGroupItem> {

    private TextView foldText;
    private ImageView expandIcon;
    private RecyclerView recyclerView;
    /**
     * Its contents are replaced on every fold change, while items keeps the full list.
     */
    private BaseListAdapter<Category> adapter;
    /**
     * Null until bind; the expand click is ignored while it is null.
     */
    private List<Category> items;

    //recycler view expand
    private boolean isTreeExpand = false;
    /**
     * Outer list that is scrolled after expanding; when null, the scroll is skipped.
     */
    private RecyclerView scrollRecyclerView;

    /**
     * Pixels still to scroll; scrollStep is the size of the next step and is reset to 20 on each
     * expand.
     */
    private int scrollHeight = 0;
    private int scrollStep = 20;
    /**
     * Each run scrolls one step, grows the step by 5 and reposts itself after 20 ms while distance
     * remains. Example: scrollHeight 300 scrolls 20, 25, 30, 35, 40, 45, 50 and 55, then stops
     * with 0 left after eight runs. The last step is not trimmed to what remains.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollHeight -= scrollStep;
            scrollRecyclerView.scrollBy(0, scrollStep);
            scrollStep += 5;
            if (scrollHeight > 0) {
                postDelayed(scrollRunnable, 20);
            }
        }
    };

    public AlbumClassifyTagView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_view_album_classify_tag;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_all_category);
        foldText = (TextView) findViewById(R.id.tv_expand);
        expandIcon = (ImageView) findViewById(R.id.iv_expand);
        findViewById(R.id.layout_expand).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Four columns; the item decoration and the 3 * 4 limit below both assume this count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BaseListAdapter<Category>(getContext()) {
            @Override
            protected BaseListAdapter.ItemFactory createItemFactory() {
                return new BaseListAdapter.DefaultItemFactory() {
                    @Override
                    public View createView(int viewType) {
                        // Every view type gets a TagTextView.
                        return new TagTextView(context);
                    }
                };
            }
        };
        final int dpX = DisplayUtils.dp(6);
        final int dpY = DisplayUtils.dp(10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a dpX left gap to columns 1 to 3 and a dpY top gap to every row after the
                // first. Example: position 5 is column 1 of row 1 and gets both gaps; position 0
                // gets neither.
                int position = parent.getChildAdapterPosition(view);
                switch (position % 4) {
                    case 1:
                    case 2:
                    case 3:
                        outRect.left = dpX;
                }
                if (position / 4 > 0) {
                    outRect.top = dpY;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Category>() {
            @Override
            public void onItemClick(int position, View view, Category item) {
                // The entry carries the category id as text plus the name, and its target is a
                // type 10 bean whose coverUrl holds the name.
                ItemEntry entry = new ItemEntry(2562, String.valueOf(item.getId()), item.getCategoryName());
                PageItemBean pageItem = new PageItemBean();
                pageItem.setType(10);
                pageItem.setCoverUrl(item.getCategoryName());
                entry.setTarget(pageItem);
                dispatchClick(view, entry);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.layout_expand) {
            // Tags arrive only through bind, so a tap before that does nothing.
            if(items == null){
                return;
            }
            // The state is flipped first because updateRecyclerView reads it to choose between
            // full and folded contents.
            isTreeExpand = !isTreeExpand;
            setFoldTextView(!isTreeExpand);
            updateRecyclerView();
            if (isTreeExpand) {
                // The new items are laid out on a later pass, so getHeight still returns the
                // height from the last layout; 50dp is added to it.
                scrollHeight = recyclerView.getHeight() + DisplayUtils.dp(50);
                scrollStep = 20;
                if (scrollRecyclerView != null) {
                    // Waits 200 ms before the first step.
                    postDelayed(scrollRunnable, 200);
                }
            }
        }
    }

    /**
     * true means the grid is folded and shows the expand label and icon; false shows the fold
     * label and icon.
     */
    public void setFoldTextView(boolean visible) {
        if (visible) {
            foldText.setText("展开");
            expandIcon.setImageResource(R.mipmap.jaltalor_icon_subject_zhankai);
        } else {
            foldText.setText("折叠");
            expandIcon.setImageResource(R.mipmap.jaltalor_icon_subject_shouqi);
        }
    }

    // 展开时显示全部标签，折叠时只显示前三行
    private void updateRecyclerView() {
        if (isTreeExpand) {
            setFoldTextView(false);
            adapter.clear();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            // Logs the pending scroll distance and the outer list.
            Logger.traceValuesQuietly("updateRecyclerView() scrollLeftHeight = ", scrollHeight, scrollRecyclerView);
        } else {
            setFoldTextView(true);
            adapter.clear();
            // The folded grid keeps at most three rows of four: 20 tags show 12, and 5 tags show
            // all 5. subList is a view onto items, not a copy.
            List<Category> shrinkGroup = items.subList(0, Math.min(3 * 4, items.size()));
            adapter.addItems(shrinkGroup);
            adapter.notifyDataSetChanged();
        }
    }

    public void setRecyclerView(RecyclerView scrollRecyclerView) {
        this.scrollRecyclerView = scrollRecyclerView;
    }

    @Override
    public void bind(int position, TagGroupItem data) {
        // isTreeExpand is not reset here, so a reused view shows the new tags in whatever fold
        // state it last had.
        items = data.tags;
        setRecyclerView(data.recyclerView);
        updateRecyclerView();
    }

    public static class TagTextView extends AppCompatTextView implements ItemBindable<Category> {

        public TagTextView(Context context) {
            super(context);
            initStyle(context);
        }

        private void initStyle(Context context) {
            // 7dp padding, top and bottom only.
            int dp = DisplayUtils.dp(7);
            setPadding(0, dp, 0, dp);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(DisplayUtils.dp(3));
            // Stroke and text colors are looked up from SkinManager by id.
            bgDrawable.setStroke(DisplayUtils.dp(1), SkinManager.getColorById(10002));
            // setBackground exists only from API 16 (JELLY_BEAN); older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(bgDrawable);
            } else {
                setBackground(bgDrawable);
            }
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            setTextColor(SkinManager.getColorById(10001));
        }

        @Override
        public void bind(int position, Category data) {
            setText(data.getCategoryName());
        }
    }
}
