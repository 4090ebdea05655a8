/*
 * Shows centred toasts whose view is inflated from a layout holding a toast_text TextView. It
 * always uses the application from AppContext, which must be set first. showToast and
 * showLongToast reuse one shared Toast and give it a fresh view on each call, while
 * showToastWithLayout creates a new Toast every time.
 */
package com.jaltalor.platform.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltalor.platform.R;

public class ToastUtils {

    /**
     * Shared by showToast and showLongToast and created on first use. Each call replaces its view
     * and duration.
     */
    private static Toast toast;

    public static void showToast(int resId) {
        showToast(AppContext.getApplication().getResources().getString(resId));
    }

    @SuppressLint({"ShowToast"})
    public static void showToast(String text) {
        Application app = AppContext.getApplication();
        if (toast == null) {
            toast = new Toast(app);
        }
        View toastView = LayoutInflater.from(app).inflate(R.layout.jaltalor_dialog_toast, null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

    @SuppressLint({"ShowToast"})
    public static void showToastWithLayout(String text, int layoutId) {
        Application app = AppContext.getApplication();
        Toast toast = new Toast(app);
        View toastView = LayoutInflater.from(app).inflate(layoutId, null);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
        if (text != null) {
            textView.setText(text);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

    @SuppressLint({"ShowToast"})
    public static void showLongToast(String text) {
        Application app = AppContext.getApplication();
        if (toast == null) {
            toast = new Toast(app);
        }
        View toastView = LayoutInflater.from(app).inflate(R.layout.jaltalor_dialog_toast, null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

}
