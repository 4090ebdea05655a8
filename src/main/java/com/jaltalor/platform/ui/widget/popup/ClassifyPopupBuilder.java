/*
 * Shows a dropdown PopupWindow under an anchor view that lists items by name inside a ScrollView,
 * optionally under a gray title. A click highlights the item, tells the select listener and then
 * closes the popup, and the dismiss listener then gets the selected item, or null if none was
 * chosen. Builder collects the activity, anchor and items, and build creates every view at once,
 * so builder setters called after build do not reach an existing popup.
 */
package com.jaltalor.platform.ui.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.widget.listener.OnPopupDismissListener;
import com.jaltalor.platform.ui.widget.listener.OnPopupItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择弹窗：在锚点视图下方列出全部分类，点击某项即选中并关闭。
 */
public class ClassifyPopupBuilder {

    public interface ClassifyItem {
        String getName();
    }

    private final PopupWindow popupWindow;
    private final View anchor;
    /**
     * One TextView per item, in the same order as items, so setSelectedIndex can recolor by index.
     */
    private final List<TextView> itemViews = new ArrayList<>();
    private final List<ClassifyItem> items;
    private OnPopupDismissListener dismissListener;
    /**
     * -1 means nothing is chosen; the value stays across shows until it is changed.
     */
    private int selectedIndex = -1;

    private ClassifyPopupBuilder(final Builder builder) {
        this.anchor = builder.anchor;
        this.items = builder.items;
        Activity activity = builder.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(activity, 16);
        if (builder.title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(builder.title);
            titleView.setTextColor(0xFF999999);
            titleView.setPadding(padding, padding / 2, padding, padding / 2);
            content.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView itemView = new TextView(activity);
            itemView.setText(items.get(i).getName());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the listeners run so that the dismiss listener sees this item.
                    setSelectedIndex(index);
                    if (builder.selectListener != null) {
                        builder.selectListener.onItemSelected(items.get(index), index);
                    }
                    dismiss();
                }
            });
            itemViews.add(itemView);
            content.addView(itemView);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        // Created focusable, so it takes input focus while shown; setCancelable later sets focus
        // and outside touch together.
        popupWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    // Also runs on a dismiss without a click, passing the last selected item, or
                    // null when selectedIndex is -1 or out of range.
                    dismissListener.onDismiss(selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null);
                }
            }
        });
    }

    private static int dp(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Can be called before show to mark a preselected item; an index with no item, such as -1,
     * clears every highlight.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            // Colors come through the anchor's resources, so the builder must have been given an
            // anchor.
            itemViews.get(i).setTextColor(i == index
                    ? anchor.getResources().getColor(R.color.jaltalor_lineTabSelected) : 0xFF333333);
        }
    }

    public void setCancelable(boolean cancelable) {
        // With both true a touch outside can close the popup; with both false it stays open until
        // an item click or dismiss.
        popupWindow.setOutsideTouchable(cancelable);
        popupWindow.setFocusable(cancelable);
    }

    public void setOnDismissListener(OnPopupDismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        // Drops below the anchor at full width.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private Activity activity;
        private String title;
        /**
         * Starts empty, so build without setItems gives a popup with no items.
         */
        private List<ClassifyItem> items = new ArrayList<>();
        private OnPopupItemSelectListener selectListener;
        private View anchor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<ClassifyItem> items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemSelectListener(OnPopupItemSelectListener listener) {
            this.selectListener = listener;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public ClassifyPopupBuilder build() {
            return new ClassifyPopupBuilder(this);
        }
    }
}
