/*
 * Stand-in for Android-PickerView 4.x's BasePickerView (com.bigkoo.pickerview, not served): what its pickers share. The
 * picker is the app's layout (setLayoutRes), or else a confirm button, above a row of wheels, shown at the bottom of the activity
 * window (or of the decor view the app gives) over a dimmed backdrop. The wheels are the platform's
 * NumberPicker, with its own look.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout content;
    protected final LinearLayout wheels;
    private final FrameLayout overlay;
    public ViewGroup decorView;
    private boolean keyBackCancelable = true;

    protected BasePickerView(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    public void setUp(int layoutRes, CustomListener customListener, boolean outSideCancelable) {
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            // the library's own layout: a confirm button above the wheels
            TextView confirm = new TextView(context);
            confirm.setText("确定");
            confirm.setGravity(Gravity.END);
            confirm.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            content.addView(confirm);
        }
        content.addView(wheels);
        if (outSideCancelable) {
            overlay.setOnClickListener(v -> dismiss());
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup parent = decorView != null ? decorView : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Hands the selection to the select listener. */
    public abstract void returnData();
}
