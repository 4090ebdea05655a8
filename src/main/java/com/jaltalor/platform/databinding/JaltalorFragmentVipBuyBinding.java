/*
 * Inflates or wraps the VIP purchase layout and holds typed references to its title, user header,
 * VIP status views, tabs, two lists, tips text and buy control. Every field is final and found
 * once by id in the constructor, so later code reads fields rather than searching the view tree.
 */
package com.jaltalor.platform.databinding;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.PlayerCircleImageView;

/** The binding of jaltalor_fragment_vip_buy.xml, in the shape data binding generates. */
public class JaltalorFragmentVipBuyBinding extends LayoutBinding {
    public final CommonTitleView titleView;
    public final PlayerCircleImageView ivAvatar;
    public final TextView tvNickname;
    public final ImageView ivVipStatus;
    public final TextView tvVipStatus;
    public final TabLayout tabLayout;
    /**
     * One of two RecyclerViews in this layout; rvRecommend is the other, and each is found by its
     * own id.
     */
    public final RecyclerView rvVip;
    public final TextView tvTips;
    /**
     * Typed as a TextView, not a Button, because that is the type it is assigned as here.
     */
    public final TextView btnBuy;
    public final RecyclerView rvRecommend;

    /**
     * Ten lookups run after super(root); any id missing from the layout leaves that field null.
     */
    private JaltalorFragmentVipBuyBinding(View root) {
        super(root);
        this.titleView = root.findViewById(R.id.title_view);
        this.ivAvatar = root.findViewById(R.id.iv_avatar);
        this.tvNickname = root.findViewById(R.id.tv_nickname);
        this.ivVipStatus = root.findViewById(R.id.iv_vip_status);
        this.tvVipStatus = root.findViewById(R.id.tv_vip_status);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.rvVip = root.findViewById(R.id.rv_vip);
        this.tvTips = root.findViewById(R.id.tv_tips);
        this.btnBuy = root.findViewById(R.id.btn_buy);
        this.rvRecommend = root.findViewById(R.id.rv_recommend);
    }

    /**
     * Passes parent only for layout params; when attachToParent is true, parent.addView attaches
     * the view before bind wraps it.
     */
    public static JaltalorFragmentVipBuyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_vip_buy, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static JaltalorFragmentVipBuyBinding bind(View root) {
        return new JaltalorFragmentVipBuyBinding(root);
    }
}
