/*
 * Shows the current user's avatar, nickname and a family invitation QR code. onCreate tints the
 * title bar with the theme colour and asks the presenter for data. The result arrives through
 * setData, the View-contract callback, which sets the name and loads the avatar and QR images with
 * Glide. User info comes from the global holder, or from the copy cached in preferences when the
 * holder has none.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.user.UserInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import unnamed.ActivityImageTransform;
import unnamed.FamilyQrCodeContract;
import unnamed.FamilyQrCodePresenter;
import unnamed.GlobalInfo;
import unnamed.SpUtils;

@Route(path = "/device/activity/FamilyQrCodeInvitationActivity")
public class FamilyQrCodeInvitationActivity extends BaseActivity<FamilyQrCodeContract.Presenter>
        implements FamilyQrCodeContract.View {
    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R2.id.iv_qr_code_icon)
    ImageView ivQrCodeIcon;
    @BindView(R2.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R2.id.tv_qr_code_name)
    TextView tvQrCodeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound title bar must already be set once super.onCreate returns. Color.parseColor
        // throws if the theme colour string is not a colour it can parse.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_qr_code_invitation;
    }

    @Override
    public FamilyQrCodeContract.Presenter initPresenter() {
        // The activity passes itself as both arguments, serving as the contract view and as the
        // second constructor argument.
        return new FamilyQrCodePresenter(this, this);
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setData(String qrCodeUrl) {
        UserInfo userInfo;
        if (GlobalInfo.getCurrentUserInfo() != null) {
            userInfo = GlobalInfo.getCurrentUserInfo();
        } else {
            // Fall back to the user info cached in preferences
            userInfo = JSON.parseObject(SpUtils.getValue(this,"userinfo",""),UserInfo.class);
        }
        // Placeholder and error both show the default avatar, so a missing or failing head URL
        // still shows a picture. The custom ActivityImageTransform is applied after fitCenter.
        RequestOptions requestOptions =
                new RequestOptions()
                .placeholder(R.drawable.nav_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.nav_avatar)
                .fitCenter()
                .transform(new ActivityImageTransform(this));
        // If neither source yields user info, the avatar and name views keep whatever the layout
        // gave them.
        if (userInfo != null) {
            Log.d("FamilyQrCodeInvitationA", "queryUserInfo currentUserInfo = " + userInfo.toString());
            Glide.with(this)
                    .load(userInfo.getHead())
                    .apply(requestOptions)
                    .into(ivQrCodeIcon);
            tvQrCodeName.setText(userInfo.getNickName());
        }
        // TextUtils.isEmpty covers both null and zero length, so an absent URL leaves the QR view
        // unchanged and starts no load.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            Glide.with(this)
                    .load(qrCodeUrl)
                    .into(ivQrCode);
        }
    }
}
