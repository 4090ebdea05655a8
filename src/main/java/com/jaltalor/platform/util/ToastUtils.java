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

    public static void showToast(int i) {
        showToast(AppContext.getApplication().getResources().getString(i));
    }

    @SuppressLint({"ShowToast"})
    public static void showToast(String str) {
        Application app = AppContext.getApplication();
        if (toast == null) {
            toast = new Toast(app);
        }
        View inflate = LayoutInflater.from(app).inflate(R.layout.jaltalor_dialog_toast, null);
        ((TextView) inflate.findViewById(R.id.toast_text)).setText(str);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

    @SuppressLint({"ShowToast"})
    public static void showToastWithLayout(String str, int i) {
        Application app = AppContext.getApplication();
        Toast toast = new Toast(app);
        View inflate = LayoutInflater.from(app).inflate(i, null);
        TextView textView = (TextView) inflate.findViewById(R.id.toast_text);
        if (str != null) {
            textView.setText(str);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

    @SuppressLint({"ShowToast"})
    public static void showLongToast(String str) {
        Application app = AppContext.getApplication();
        if (toast == null) {
            toast = new Toast(app);
        }
        View inflate = LayoutInflater.from(app).inflate(R.layout.jaltalor_dialog_toast, null);
        ((TextView) inflate.findViewById(R.id.toast_text)).setText(str);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

}
