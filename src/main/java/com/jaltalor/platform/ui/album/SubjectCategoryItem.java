/*
 * Shows a category with its icon, its name and its subjects as tag chips laid out three per row.
 * bind clears the card list, then builds horizontal rows of equal-weight CategoryTagView chips. It
 * pads the last row with blank views so the chips keep the same width. Every chip shares
 * childClickListener, which reports the tapped chip, whose tag holds its SubjectItem, along with
 * the category position from bindItem.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.home.model.CategoryResponse;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 分类主题列表项
 */
public class SubjectCategoryItem extends BaseLayoutView implements ItemSelector, ItemBindable<CategoryResponse.CategoryItem> {
    private ImageView iconView;
    private TextView nameView;
    private LinearLayout cardListLayout;
    private ItemBindListener clickListener;
    private int position;

    /**
     * One listener serves all chips. The chip view is passed on, so the listener reads the subject
     * from its tag.
     */
    private OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(View childView) {
            // This dereferences clickListener directly, so bindItem must run before any chip can
            // be tapped.
            clickListener.onItemBind(childView, position);
        }
    };

    public SubjectCategoryItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_all_subject_category;
    }

    @Override
    protected void initViews() {
        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);
        cardListLayout = findViewById(R.id.layout_card_list);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, @NonNull CategoryResponse.CategoryItem item) {
        ImageTransforms.loadImage(iconView, item.getImgPath(), R.mipmap.jaltalor_loading_img_1_to_1, 4, 40, 40);
        nameView.setText(item.getName());
        // Clearing first stops a re-bind from appending a second set of rows to the old ones.
        cardListLayout.removeAllViews();
        LinearLayout rowLayout = null;
        // count numbers subjects across the whole category; lineCount counts the chips in the
        // current row.
        int count = 0, lineCount = 0;
        // With 7 subjects, rows of 3, 3 and 1 are built, and the last row is then padded with 2
        // blank views.
        for (CategoryResponse.SubjectItem subjectItem : item.getApiSubjects()) {
            // A new row starts at subjects 0, 3, 6 and so on, so rowLayout is always set before
            // the first chip is added.
            if (count % 3 == 0) {//新行
                rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLayoutParams.rightMargin = DisplayUtils.dpToPx(12);
                // Every row after the first gets a top gap of 10dp.
                if (count / 3 > 0) {//每行新增顶部边距
                    rowLayoutParams.topMargin = DisplayUtils.dpToPx(10);
                }
                rowLayout.setLayoutParams(rowLayoutParams);
                //往主布局中添加行布局
                cardListLayout.addView(rowLayout);
                lineCount = 0;
            }
            CategoryTagView categoryTagView = new CategoryTagView(getContext());
            // Passes count, the subject's overall index, as the chip position.
            categoryTagView.bind(count, subjectItem);
            categoryTagView.setTag(subjectItem);
            categoryTagView.setOnClickListener(childClickListener);
            // A width of 0 with weight 1 splits the row evenly among its three slots.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            categoryTagView.setLayoutParams(layoutParams);
            // Only the second and third chips of a row get a left gap.
            if (lineCount > 0) {//新增每条之间的左边距
                layoutParams.leftMargin = DisplayUtils.dpToPx(12);
            }
            layoutParams.weight = 1;
            //往行布局中添加每条标签
            rowLayout.addView(categoryTagView);
            count++;
            lineCount++;
        }

        // Padding happens only when the last row is partly filled. With zero subjects, or a
        // multiple of three, lineCount is 0 or 3 and nothing is added.
        if (lineCount > 0) {
            for (; lineCount < 3; lineCount++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                // Every filler follows at least one chip, so it always gets the left gap.
                layoutParams.leftMargin = DisplayUtils.dpToPx(12);
                layoutParams.weight = 1;
                rowLayout.addView(view);
            }
        }
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        this.clickListener = listener;
        this.position = position;
    }

    /**
     * An inner class, so each chip holds a reference to the enclosing SubjectCategoryItem.
     */
    public class CategoryTagView extends AppCompatTextView implements ItemBindable<CategoryResponse.SubjectItem> {
        public CategoryTagView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            int dp6p = DisplayUtils.dpToPx(6);
            setPadding(0, dp6p, 0, dp6p);
            setTextColor(getResources().getColor(R.color.jaltalor_item_desc));

            GradientDrawable drawable = new GradientDrawable();
            // A 200dp radius is far larger than the chip height, so the ends are fully rounded.
            drawable.setCornerRadius(DisplayUtils.dpToPx(200));
            drawable.setStroke(DisplayUtils.dpToPx(1), getResources().getColor(R.color.jaltalor_item_desc));
            // setBackground only exists from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        @Override
        public void bind(int position, @NonNull CategoryResponse.SubjectItem item) {
            setText(item.getName());
        }
    }
}
