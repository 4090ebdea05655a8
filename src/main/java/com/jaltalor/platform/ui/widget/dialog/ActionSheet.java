/*
 * Builds a Dialog of stacked, centred text rows: title and message, then destructive items, other
 * items and a cancel row, placed at the bottom of the screen in ActionSheet style or centred in
 * Alert style. Clicking any item row dismisses the dialog and then reports the sheet and the
 * item's position to the listener. The dialog is built in full in the constructor; show, dismiss
 * and setCancelable only pass through to it.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 底部弹出的选项列表（ActionSheet 样式）或居中的提示框（Alert 样式）：
 * 标题、说明、醒目选项、普通选项依次排列，最后是取消按钮。
 */
public class ActionSheet {
    public enum SheetStyle {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final OnSheetItemClickListener listener;

    public ActionSheet(String title, String message, String cancel, String[] destructive, String[] others,
                       Context context, SheetStyle style, OnSheetItemClickListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addText(content, title, R.color.jaltalor_item_title, -2);
        addText(content, message, R.color.jaltalor_item_desc, -2);
        // Destructive and other items share one count: two destructive items and one other item
        // give positions 0, 1 and 2.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                // position++ runs even when addText drops an empty item, so an empty string still
                // takes a number and later items keep theirs.
                addText(content, item, R.color.jaltalorColorTheme, position++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addText(content, item, R.color.jaltalor_item_title, position++);
            }
        }
        // Cancel reports -1; an empty cancel text adds no cancel row.
        addText(content, cancel, R.color.jaltalor_item_desc, -1);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // getWindow can be null, and then layout and gravity keep the Dialog defaults.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == SheetStyle.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    // position -2: not clickable (title, message)
    private void addText(LinearLayout content, String text, int colorRes, final int position) {
        // Null or empty text adds no row, so title, message or cancel can be left out.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(content.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(content.getResources().getColor(colorRes));
        int padding = DisplayUtils.dp(14);
        view.setPadding(padding, padding, padding, padding);
        if (position != -2) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is already closing when the listener runs.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(ActionSheet.this, position);
                    }
                }
            });
        }
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
