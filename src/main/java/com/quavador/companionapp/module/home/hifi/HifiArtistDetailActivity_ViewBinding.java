/*
 * Connects a HifiArtistDetailActivity to its layout. The constructor finds each view in the
 * source, checks its type and stores it in the activity's fields. It also attaches debounced click
 * listeners that call backPressed and onPlayIconClick. unbind clears every field and both
 * listeners, and throws if it runs a second time.
 */
package com.quavador.companionapp.module.home.hifi;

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

public class HifiArtistDetailActivity_ViewBinding implements Unbinder {
  private HifiArtistDetailActivity target;

  /**
   * The back button, kept so unbind can detach its listener.
   */
  private View view2131493382;

  /**
   * The play icon, kept for the same reason.
   */
  private View view2131493391;

  @UiThread
  public HifiArtistDetailActivity_ViewBinding(HifiArtistDetailActivity target) {
    // Uses the decor view, so the content layout must already be set, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HifiArtistDetailActivity_ViewBinding(final HifiArtistDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the named class; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'contentNull'", LinearLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.home_activity_cover_bg, "field 'cover'", ImageView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_header_singer_itemiv, "field 'imageTitle'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_headerscrollview, "field 'scrollView'", HeaderScrollView.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_ll_bj, "field 'albumLayout'", LinearLayout.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_album_detail_header_singer_item_tv1, "field 'albumTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'titleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is both a field and a click target, so it is found once and then cast to
    // ImageView; a mismatched type throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131493382 = view;
    // The debouncing listener makes a rapid double tap call backPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.albumCount = Utils.findRequiredViewAsType(source, R.id.artist_album_count, "field 'albumCount'", TextView.class);
    // The play icon is found, cast and given a listener in the same way.
    view = Utils.findRequiredView(source, R.id.iv_child_icon, "field 'ivPlay' and method 'onPlayIconClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_child_icon, "field 'ivPlay'", ImageView.class);
    view2131493391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiArtistDetailActivity target = this.target;
    // The first call sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.recyclerView = null;
    target.contentNull = null;
    target.cover = null;
    target.imageTitle = null;
    target.scrollView = null;
    target.albumLayout = null;
    target.albumTitle = null;
    target.titleLayout = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.albumCount = null;
    target.ivPlay = null;

    // The listeners are removed too, since their anonymous classes still reference target.
    view2131493382.setOnClickListener(null);
    view2131493382 = null;
    view2131493391.setOnClickListener(null);
    view2131493391 = null;
  }
}
