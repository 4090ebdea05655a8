/*
 * Binds the collect screen's views into a CollectActivity. The constructor looks up six views by
 * resource id in the given root, which is the window's decor view by default, and stores them in
 * the activity's fields. unbind clears those fields again. Every lookup is required, so a layout
 * missing any of these ids fails during construction with an exception naming the field.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // Uses the whole window as the search root, so the activity's content must be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'mViewPager'", ViewPager.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'mCommonTitle'", CommonTitle.class);
        target.mMusic = Utils.findRequiredViewAsType(source, R.id.collect_music, "field 'mMusic'", TextView.class);
        target.mMusicView = Utils.findRequiredView(source, R.id.collect_music_view, "field 'mMusicView'");
        target.mChildren = Utils.findRequiredViewAsType(source, R.id.collect_children, "field 'mChildren'", TextView.class);
        target.mChildrenView = Utils.findRequiredView(source, R.id.collect_children_view, "field 'mChildrenView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of silently clearing the
        // fields again, so each binding can be released only once.
        this.target = null;

        target.mViewPager = null;
        target.mCommonTitle = null;
        target.mMusic = null;
        target.mMusicView = null;
        target.mChildren = null;
        target.mChildrenView = null;
    }
}
