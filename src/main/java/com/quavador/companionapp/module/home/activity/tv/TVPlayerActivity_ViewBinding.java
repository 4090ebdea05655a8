/*
 * Connects TVPlayerActivity's annotated fields and click methods to the views of a layout, and
 * later releases them. The constructor looks up each view by id and fails on a missing or wrongly
 * typed view. It writes each found view into the activity's package-visible field and wraps each
 * click method in a DebouncingOnClickListener. Views that carry click handlers are also kept here,
 * so unbind can remove their listeners. unbind clears both the fields and the listeners, and it
 * may run only once.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;

public class TVPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here marks the bindings as already released.
   */
  private TVPlayerActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View preView;
  private View playPauseView;
  private View nextView;
  private View favoritesView;
  private View backView;
  private View secondIconView;

  @UiThread
  public TVPlayerActivity_ViewBinding(TVPlayerActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVPlayerActivity_ViewBinding(final TVPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_player_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_activity_player_cover, "field 'mIcon'", AlbumAnimaView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.home_activity_player_musicname, "field 'mName'", TextView.class);
    target.mSelection = Utils.findRequiredViewAsType(source, R.id.home_activity_player_singername, "field 'mSelection'", TextView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_type_linearlayout, "field 'mTypeLayout'", LinearLayout.class);
    View view;
    // A view that has both a field and a click method is found once, then cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.home_activity_player_pre, "field 'mPre' and method 'onPreViewClicked'");
    target.mPre = Utils.castView(view, R.id.home_activity_player_pre, "field 'mPre'", ImageView.class);
    preView = view;
    // The debouncing wrapper drops rapid repeat clicks, so a quick double tap reaches
    // onPreViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreViewClicked();
      }
    });
    target.mPreLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_pre_linearlayout, "field 'mPreLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_activity_player_playpause, "field 'mPause' and method 'onPlayPauseViewClicked'");
    target.mPause = Utils.castView(view, R.id.home_activity_player_playpause, "field 'mPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseViewClicked();
      }
    });
    target.mpauseLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_playpause_linearlayout, "field 'mpauseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.player_next, "field 'mNext' and method 'onNexViewClicked'");
    target.mNext = Utils.castView(view, R.id.player_next, "field 'mNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNexViewClicked();
      }
    });
    target.mNextLayout = Utils.findRequiredViewAsType(source, R.id.player_next_linearlayout, "field 'mNextLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_activity_player_collection, "field 'mFavorites' and method 'onFavoritesViewClicked'");
    target.mFavorites = Utils.castView(view, R.id.home_activity_player_collection, "field 'mFavorites'", ImageView.class);
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoritesViewClicked();
      }
    });
    target.mFavoritesLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_collection_linearlayout, "field 'mFavoritesLayout'", LinearLayout.class);
    // back and right_second_icon have no field in the activity; only their click methods are
    // bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_second_icon, "method 'onSecondIconClick'");
    secondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayerActivity target = this.target;
    // A second unbind call fails here instead of clearing the activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the check above also catches a later repeat call.
    this.target = null;

    target.mCommonTitle = null;
    target.mIcon = null;
    target.mName = null;
    target.mSelection = null;
    target.mTypeLayout = null;
    target.mPre = null;
    target.mPreLayout = null;
    target.mPause = null;
    target.mpauseLayout = null;
    target.mNext = null;
    target.mNextLayout = null;
    target.mFavorites = null;
    target.mFavoritesLayout = null;

    // Detaching each listener stops these views from keeping a reference to the activity after
    // unbinding.
    preView.setOnClickListener(null);
    preView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    backView.setOnClickListener(null);
    backView = null;
    secondIconView.setOnClickListener(null);
    secondIconView = null;
  }
}
