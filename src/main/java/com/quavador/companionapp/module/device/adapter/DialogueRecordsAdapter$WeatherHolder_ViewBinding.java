/*
 * Binds the weather holder's twenty-four views: a location label, a current-day block, five
 * forecast columns, and the enclosing layouts and card. The constructor resolves each field from
 * source by id and throws with the field name if a view is missing or has another type, so the
 * layout must contain every one of these ids. unbind drops the holder reference first and then
 * nulls all the fields in the order they were bound. A second call throws because the reference is
 * already gone.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$WeatherHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields the binding fills. unbind sets it to null, which is how a
   * second unbind is detected.
   */
  private DialogueRecordsAdapter.WeatherHolder target;

  @UiThread
  public DialogueRecordsAdapter$WeatherHolder_ViewBinding(DialogueRecordsAdapter.WeatherHolder target,
      View source) {
    this.target = target;

    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // The current day uses four TextViews and one ImageView, each under the id that has the same
    // name as its field.
    target.todayTianqi = Utils.findRequiredViewAsType(source, R.id.todayTianqi, "field 'todayTianqi'", TextView.class);
    target.todayFeng = Utils.findRequiredViewAsType(source, R.id.todayFeng, "field 'todayFeng'", TextView.class);
    target.todayWendu = Utils.findRequiredViewAsType(source, R.id.todayWendu, "field 'todayWendu'", TextView.class);
    target.todayIcon = Utils.findRequiredViewAsType(source, R.id.todayIcon, "field 'todayIcon'", ImageView.class);
    target.todayAir = Utils.findRequiredViewAsType(source, R.id.todayAir, "field 'todayAir'", TextView.class);
    // The five forecast columns follow. Each has a date TextView, an icon ImageView and a
    // temperature TextView sharing one number suffix, so column 3 is date3, icon3 and temp3.
    target.date1 = Utils.findRequiredViewAsType(source, R.id.date1, "field 'date1'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'temp1'", TextView.class);
    target.date2 = Utils.findRequiredViewAsType(source, R.id.date2, "field 'date2'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.temp2 = Utils.findRequiredViewAsType(source, R.id.temp2, "field 'temp2'", TextView.class);
    target.date3 = Utils.findRequiredViewAsType(source, R.id.date3, "field 'date3'", TextView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.temp3 = Utils.findRequiredViewAsType(source, R.id.temp3, "field 'temp3'", TextView.class);
    target.date4 = Utils.findRequiredViewAsType(source, R.id.date4, "field 'date4'", TextView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    target.temp4 = Utils.findRequiredViewAsType(source, R.id.temp4, "field 'temp4'", TextView.class);
    target.date5 = Utils.findRequiredViewAsType(source, R.id.date5, "field 'date5'", TextView.class);
    target.icon5 = Utils.findRequiredViewAsType(source, R.id.icon5, "field 'icon5'", ImageView.class);
    target.temp5 = Utils.findRequiredViewAsType(source, R.id.temp5, "field 'temp5'", TextView.class);
    // For the last three fields the names and ids differ: linearLayout is R.id.weather_layout,
    // linearLayoutDivider is R.id.weather_layout_divider, and cardView is R.id.weather_card_view,
    // which must be a support CardView.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.weather_layout, "field 'linearLayout'", LinearLayout.class);
    target.linearLayoutDivider = Utils.findRequiredViewAsType(source, R.id.weather_layout_divider, "field 'linearLayoutDivider'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.weather_card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.WeatherHolder target = this.target;
    // This guard stops a second unbind from running on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location = null;
    target.todayTianqi = null;
    target.todayFeng = null;
    target.todayWendu = null;
    target.todayIcon = null;
    target.todayAir = null;
    target.date1 = null;
    target.icon1 = null;
    target.temp1 = null;
    target.date2 = null;
    target.icon2 = null;
    target.temp2 = null;
    target.date3 = null;
    target.icon3 = null;
    target.temp3 = null;
    target.date4 = null;
    target.icon4 = null;
    target.temp4 = null;
    target.date5 = null;
    target.icon5 = null;
    target.temp5 = null;
    target.linearLayout = null;
    target.linearLayoutDivider = null;
    target.cardView = null;
  }
}
