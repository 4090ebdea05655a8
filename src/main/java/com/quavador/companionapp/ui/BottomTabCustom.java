/*
 * A bottom bar that inflates a plain LinearLayout container and appends four icon-and-title views
 * to it, with no TabLayout managing selection. Every constructor stores the context before
 * building the views, so the bar is complete once it is constructed. getTabView builds each item
 * the same way as in the TabLayout-based bar.
 */
package com.quavador.companionapp.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.R;

import skin.support.widget.SkinCompatLinearLayout;

public class BottomTabCustom extends SkinCompatLinearLayout {

    private Context context;
    private LinearLayout tabContainer;

    public BottomTabCustom(Context context) {
        super(context);
        this.context = context;
        initTabs();
    }

    public BottomTabCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabs();
    }

    public BottomTabCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        // inflate attaches bottom_tab_custom to this view and returns it, so the lookup finds the
        // container among the new children; the id must name a LinearLayout or the cast throws.
        tabContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_tab_custom, this).findViewById(R.id.bottom_tab_layout);
        // The order of these addView calls sets the order of the four items inside the container.
        tabContainer.addView(BottomTabCustom.this.getTabView("首页", R.drawable.home_icon_selector));
        tabContainer.addView(BottomTabCustom.this.getTabView("设备", R.drawable.device_icon_selector));
        tabContainer.addView(BottomTabCustom.this.getTabView("技能中心", R.drawable.skill_icon_selector));
        tabContainer.addView(BottomTabCustom.this.getTabView("智能家居", R.drawable.smarthome_icon_selector));
    }

    public View getTabView(String title, int drawableId) {
        // Inflated with no parent, so the root's XML layout parameters are ignored until the
        // container adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(title);
        ImageView imageView = view.findViewById(R.id.iv);
        imageView.setImageResource(drawableId);
        return view;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
    }
}
