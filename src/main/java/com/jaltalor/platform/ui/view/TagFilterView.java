/*
 * Stacks horizontally scrollable rows of text tags, each row led by a title that cannot be
 * clicked. Clicking a tag selects it and clears the others in its row, and clicking the selected
 * tag clears it. Every click goes through onTagSelected, which by default passes the row's
 * typeIndex and the tag text, or null on clear, to the SelectCallback; subclasses override it to
 * map the tag index to their own data. Selection lives only in the views' selected state, so
 * rebuilding the rows resets it.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

import java.util.List;

/**
 * 标签筛选头：每组一行，第一项是组名，后面是可选标签。点选一个标签即选中（同组只选一个），
 * 再点一次取消；选中或取消都回调 SelectCallback，取消时 attributes 为 null。
 */
public class TagFilterView extends LinearLayout {

    public interface SelectCallback {
        void onSelect(int typeIndex, String attributes);
    }

    private SelectCallback selectCallback;

    public TagFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * @param startIndex 第一组的 typeIndex，之后每组加 1
     * @param tagGroups  每组第一项是标题，后面是标签
     */
    public void setTagGroups(int startIndex, List<List<String>> tagGroups) {
        removeAllViews();
        for (int i = 0; i < tagGroups.size(); i++) {
            // An empty group is skipped but still uses up its typeIndex, so later rows keep
            // startIndex + i.
            if (!tagGroups.get(i).isEmpty()) {
                addTagRow(startIndex + i, tagGroups.get(i));
            }
        }
    }

    /**
     * 加一行：group 第一项是标题，后面是标签；点选第 j 个标签回调 onTagSelected(typeIndex, j, 标签)，取消时 j 为 -1
     */
    protected void addTagRow(final int typeIndex, List<String> group) {
        final LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // The title at child 0 gets no listener; group must be non-empty or get(0) throws.
        row.addView(createTagView(group.get(0), 0xFF999999));
        for (int j = 1; j < group.size(); j++) {
            final TextView tagView = createTagView(group.get(j), 0xFF333333);
            final int tagIndex = j - 1;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the loop below, which also clears this view's selected flag.
                    boolean select = !v.isSelected();
                    // k starts at 1 to skip the title.
                    for (int k = 1; k < row.getChildCount(); k++) {
                        updateTag((TextView) row.getChildAt(k), false);
                    }
                    updateTag(tagView, select);
                    onTagSelected(typeIndex, select ? tagIndex : -1, select ? tagView.getText().toString() : null);
                }
            });
            row.addView(tagView);
        }
        // Each row scrolls on its own when its tags are wider than the view.
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(row);
        addView(scrollView);
    }

    protected void onTagSelected(int typeIndex, int tagIndex, String tag) {
        if (selectCallback != null) {
            selectCallback.onSelect(typeIndex, tag);
        }
    }

    private void updateTag(TextView tagView, boolean selected) {
        tagView.setSelected(selected);
        // Deselected tags go back to the same dark color createTagView first gives them.
        tagView.setTextColor(selected ? getResources().getColor(R.color.jaltalor_lineTabSelected) : 0xFF333333);
    }

    private TextView createTagView(String text, int color) {
        TextView textView = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }
}
