/*
 * Fills a list row that either offers to add a family member or, when the item is in its invite
 * state, says there are no members yet. setData casts the row's ListItem to InviteItem. The two
 * buttons open the add-member screen and the QR-code invitation screen through ARouter route
 * paths.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.InviteItem;
import unnamed.ListItem;

public class AddNewContactItemHolder extends ItemHolder {
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.text2)
    TextView textView2;
    @BindView(R.id.btn_start_match)
    Button btn;
    @BindView(R.id.btn_qr_code_invitation)
    Button btnQrCode;

    public AddNewContactItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ListItem data) {
        // The item must be an InviteItem or the cast throws ClassCastException. When IsInvite is
        // true, both buttons are hidden and only the fixed texts show. Otherwise the buttons
        // return, with the start button styled by CommonUtil and the QR button text in the global
        // theme color.
        if (((InviteItem) data).IsInvite()) {
            btn.setVisibility(View.GONE);
            btnQrCode.setVisibility(View.GONE);
            textView.setText("暂无家庭成员");
            textView2.setText("请先在家庭组中添加，添加后即可享受群聊天");
        } else {
            btn.setVisibility(View.VISIBLE);
            btnQrCode.setVisibility(View.VISIBLE);
            CommonUtil.setDrawable(btn);
            btnQrCode.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            textView.setText("添加新成员");
            textView2.setText("家庭成员可以一起聊天");
        }

    }

    @OnClick(R.id.btn_start_match)
    void onAddClicked() {
        // The path string must match the route registered for the target activity, because nothing
        // else links this button to that screen.
        ARouter.getInstance().build("/device/activity/FamilyAddActivity").navigation();
    }

    @OnClick(R.id.btn_qr_code_invitation)
    void onQrCodeClicked() {
        ARouter.getInstance().build("/device/activity/FamilyQrCodeInvitationActivity").navigation();
    }
}
