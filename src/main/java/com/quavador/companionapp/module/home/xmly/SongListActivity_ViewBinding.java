/*
 * Connects SongListActivity's bound view fields and click handlers to the views of its inflated
 * layout, and later clears them. The constructor looks up each view by id, casts it to the field's
 * type, and sets debounced click listeners that call backPressed, onPlayIconClick and
 * playAllPressed. The clickable views are kept so unbind can detach their listeners. unbind may
 * run once, after which the activity's view fields are null.
 */
package com.quavador.companionapp.module.home.xmly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SongListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a second call.
   */
  private SongListActivity target;

  private View backView;

  private View playIconView;

  private View playAllView;

  @UiThread
  public SongListActivity_ViewBinding(SongListActivity target) {
    // Searches the whole window, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongListActivity_ViewBinding(final SongListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so the layout and
    // the fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.musicCountTv = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_nomal_musiccount, "field 'musicCountTv'", TextView.class);
    target.contentNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'contentNull'", LinearLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.home_activity_cover_bg, "field 'cover'", ImageView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_header_singer_itemiv, "field 'imageTitle'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_headerscrollview, "field 'scrollView'", HeaderScrollView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_header_singer_item_tv1, "field 'albumTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'titleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a fast double tap
    // calls backPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_child_icon, "field 'ivPlay' and method 'onPlayIconClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_child_icon, "field 'ivPlay'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconClick();
      }
    });
    // Play-all has no field, so only its view is kept, to clear its listener later.
    view = Utils.findRequiredView(source, R.id.home_activity_album_detail_nomal_playall, "method 'playAllPressed'");
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAllPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.musicCountTv = null;
    target.contentNull = null;
    target.cover = null;
    target.imageTitle = null;
    target.scrollView = null;
    target.albumTitle = null;
    target.titleLayout = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.ivPlay = null;

    // Removing the listeners stops these views from referencing the activity through their
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
