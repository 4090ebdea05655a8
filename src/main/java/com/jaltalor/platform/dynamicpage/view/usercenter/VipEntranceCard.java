/*
 * Shows the user's VIP state and a single action button. initViews binds the views and sets a
 * faint avatar border. initView, which callers invoke separately after initViews, reads the cached
 * UserProfile and picks logged-out, expired, active or non-member text, button label and status
 * icon. Tapping the button dispatches one fixed entry whatever the state shown.
 */
package com.jaltalor.platform.dynamicpage.view.usercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.ui.view.PlayerCircleImageView;

import java.text.SimpleDateFormat;

public class VipEntranceCard extends DynamicItemView implements SourceSortEditable {

    private PlayerCircleImageView avatar;
    private TextView nameView;
    private TextView stateView;
    private TextView vipButton;
    private ImageView statusIcon;
    private int sourceSort;

    public VipEntranceCard(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dyncpage_vip_entrance;
    }

    @Override
    protected void initViews() {
        avatar = (PlayerCircleImageView) findViewById(R.id.iv_logo);
        // 0x22FFFFFF is white at alpha 0x22, about 13 percent opacity.
        avatar.setBorder(0, 0, 0x22FFFFFF);
        nameView = findViewById(R.id.tv_username);
        stateView = findViewById(R.id.tv_user_state);
        vipButton = findViewById(R.id.btn_vip);
        statusIcon = findViewById(R.id.iv_vip_status);
        vipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_vip has a listener; the entry carries code 3077 and no target.
        if (v.getId() == R.id.btn_vip) {
            dispatchClick(v, new ItemEntry(3077, null, null));
        }
    }

    public void initView() {
        UserProfile profile = UserCache.getInstance().getProfile();
        // A missing profile is treated as logged out: the default head image, the login prompt
        // texts and the inactive status icon.
        if (profile == null) {
            avatar.setImageResource(R.mipmap.jaltalor_bg_default_load_head_a);
            nameView.setText("登录开通");
            stateView.setText("开通VIP免费畅听好书好课");
            vipButton.setText("立即登录");
            statusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
        } else {
            // The placeholder and error images match the logged-out default, so a missing or
            // failed avatar still shows the default head.
            ImageLoader.with(getContext())
                    .load(profile.getAvatarUrl())
                    .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                    .error(R.mipmap.jaltalor_bg_default_load_head_a)
                    .into(new ImageLoader.Target() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            avatar.setImageDrawable(resource);
                        }
                    });
            nameView.setText(profile.getNickname());
            // A user flagged VIP, or one with any positive expiry time, is handled by date, so a
            // lapsed membership still shows when it ended.
            if (profile.isVip() || profile.getVipExpiredAt() > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // DateFormat.format(Object) takes the boxed long as epoch milliseconds in the
                // device time zone.
                String date = format.format(profile.getVipExpiredAt());
                // A past expiry shows the expired text and the inactive icon. Otherwise the card
                // shows the expiry date, a renew label and the active icon.
                if (profile.getVipExpiredAt() < System.currentTimeMillis()) {
                    stateView.setText("会员于" + date + "已过期");
                    vipButton.setText("开通VIP");
                    statusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
                } else {
                    stateView.setText(date + "到期");
                    vipButton.setText("续费VIP");
                    statusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_on);
                }
            } else {
                stateView.setText("亲，您还不是会员哦");
                vipButton.setText("开通VIP");
                statusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
            }
        }
    }

    @Override
    public void setSourceSort(int index) {
        sourceSort = index;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

}
