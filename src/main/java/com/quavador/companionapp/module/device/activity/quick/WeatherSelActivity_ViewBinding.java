/*
 * Connects WeatherSelActivity to its layout by filling the recyclerView field and routing
 * back-view clicks to onBackViewClicked. unbind undoes both and may run only once.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class WeatherSelActivity_ViewBinding implements Unbinder {

    private WeatherSelActivity target;

    private View backView;


    @UiThread
    public WeatherSelActivity_ViewBinding(WeatherSelActivity target) {
        // Defaults the lookup source to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherSelActivity_ViewBinding(final WeatherSelActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        backView = view;
        // Debouncing suppresses rapid repeat taps on the back view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherSelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a second unbind into an IllegalStateException.
        this.target = null;

        target.recyclerView = null;

        // Detaching the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

    }
}
