/*
 * Connects a SkillsSearchActivity to its layout views and click handlers through Butter Knife. The
 * constructor looks up each required view by ID, casts it and stores it in the activity's fields.
 * It also attaches debounced click listeners that forward to the activity's handler methods. The
 * four clickable views are kept in this binding as well, so unbind can detach their listeners
 * later. unbind clears the activity's fields first and then the listeners; calling it a second
 * time throws IllegalStateException.
 */
package com.quavador.companionapp.module.skill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.skill.R;

public class SkillsSearchActivity_ViewBinding implements Unbinder {
  private SkillsSearchActivity target;

  /**
   * Views with click listeners are held here, apart from the target's fields, so unbind can still
   * reach them after it has nulled those fields.
   */
  private View searchImageviewView;

  private View searchBtnCancelView;

  private View searchTvSearchOneView;

  private View retryView;

  @UiThread
  public SkillsSearchActivity_ViewBinding(SkillsSearchActivity target) {
    // Searches from the activity window's decor view, so every ID below must exist somewhere in
    // the activity's inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillsSearchActivity_ViewBinding(final SkillsSearchActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the ID is missing or, in the typed variants, if the view
    // is of another class; the quoted text names the field or method in that error.
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
    // The view is fetched untyped once, so the same instance can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.search_imageview, "field 'searchImageview' and method 'onImageViewClicked'");
    target.searchImageview = Utils.castView(view, R.id.search_imageview, "field 'searchImageview'", ImageView.class);
    searchImageviewView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables them on the
    // main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn_cancel, "field 'searchBtnCancel' and method 'onViewClicked'");
    target.searchBtnCancel = Utils.castView(view, R.id.search_btn_cancel, "field 'searchBtnCancel'", Button.class);
    searchBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_search_one, "field 'searchTvSearchOne' and method 'onClearViewClicked'");
    target.searchTvSearchOne = Utils.castView(view, R.id.search_tv_search_one, "field 'searchTvSearchOne'", TextView.class);
    searchTvSearchOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearViewClicked();
      }
    });
    target.searchTvDelete = Utils.findRequiredViewAsType(source, R.id.search_tv_delete, "field 'searchTvDelete'", TextView.class);
    // Field names and resource IDs do not pair by name here: flSearchOne takes fl_search_history,
    // and searchRlSearchHistory on the next line takes search_rl_search_one.
    target.flSearchOne = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'flSearchOne'", FlowViewGroup.class);
    target.searchRlSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_rl_search_one, "field 'searchRlSearchHistory'", RelativeLayout.class);
    target.searchTvSearchTwo = Utils.findRequiredViewAsType(source, R.id.search_tv_search_two, "field 'searchTvSearchTwo'", TextView.class);
    target.flSearchTwo = Utils.findRequiredViewAsType(source, R.id.fl_search_two, "field 'flSearchTwo'", FlowViewGroup.class);
    target.searchRlSearchTwo = Utils.findRequiredViewAsType(source, R.id.search_rl_search_two, "field 'searchRlSearchTwo'", RelativeLayout.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    // Bound untyped, so the activity's field only has to accept a plain View.
    target.llSearchEdit = Utils.findRequiredView(source, R.id.etit_layout, "field 'llSearchEdit'");
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", RelativeLayout.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    // The retry button has no activity field; only its click handler is wired, and the view is
    // kept in retryView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillsSearchActivity target = this.target;
    // A second unbind fails here instead of running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before it clears anything else.
    this.target = null;

    target.searchEdittext = null;
    target.searchImageview = null;
    target.searchBtnCancel = null;
    target.searchTvSearchOne = null;
    target.searchTvDelete = null;
    target.flSearchOne = null;
    target.searchRlSearchHistory = null;
    target.searchTvSearchTwo = null;
    target.flSearchTwo = null;
    target.searchRlSearchTwo = null;
    target.tvNoHistory = null;
    target.searchLayout = null;
    target.llSearchEdit = null;
    target.webLayout = null;
    target.mNoServiceLayout = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls back into it.
    searchImageviewView.setOnClickListener(null);
    searchImageviewView = null;
    searchBtnCancelView.setOnClickListener(null);
    searchBtnCancelView = null;
    searchTvSearchOneView.setOnClickListener(null);
    searchTvSearchOneView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
