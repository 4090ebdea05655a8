/*
 * Shows the call page for the current device: its alias, its type image, and audio and video call
 * entries whose visibility comes from the device type's configuration. Tapping a call entry
 * requests runtime permissions with request code 1 (microphone only) or 2 (microphone and camera).
 * When they are granted, permissionSuccess passes that same code to the presenter's login; a
 * refusal only shows a toast. The help and record entries open their pages by route path. All
 * device data is read from GlobalInfo's current device, which may be null.
 */
package com.quavador.companionapp.module.device.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.FunctionsBean;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.AvCallContract;
import unnamed.AvCallPresenter;
import unnamed.GlobalInfo;
import unnamed.NimLoginCache;

/**
 * 音视频通话页面
 */
@Route(path = "/device/activity/AvActivity")
public class AvActivity extends BaseActivity<AvCallContract.Presenter> implements AvCallContract.View {

    @BindView(R.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R.id.ll_audio)
    LinearLayout mAudioLayout;
    @BindView(R.id.ll_video)
    LinearLayout mVideoLayout;
    @BindView(R.id.iv_device)
    ImageView mDeviceIcon;
    @BindView(R.id.tv_name)
    TextView mDeviceName;


    /**
     * The views are first touched after super.onCreate, which this code relies on to have set the
     * layout and bound them. The missed-call entry, keyed by device name, is cleared only when a
     * current device exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDeviceView();
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            NimLoginCache.clearMissingCall(this, GlobalInfo.getCurrentDeviceBean().getDeviceName());
        }
    }

    private void initDeviceView() {
        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        if (GlobalInfo.getCurrentDeviceBean() != null) {
            mDeviceName.setText(GlobalInfo.getCurrentDeviceBean().getDeviceAlias());
        }
        // Stays null when there is no current device or type bean. That skips both visibility
        // branches below, so the layout's own visibility remains.
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
            if (!TextUtils.isEmpty(standardDeviceTypeBean.getImage())) {
                Glide.with(this).load(standardDeviceTypeBean.getImage()).into(mDeviceIcon);
            }
        }

        // The ODM page list takes precedence over the product scope. If the list has any entries,
        // scope is never read, even when no entry has page number 2; in that case the layout
        // defaults remain.
        if (standardDeviceTypeBean != null
                && standardDeviceTypeBean.getOdmConfig() != null
                && standardDeviceTypeBean.getOdmConfig().getPages() != null
                && standardDeviceTypeBean.getOdmConfig().getPages().size() > 0) {
            // Every entry with page number 2 is applied in turn. Each call resets both layouts
            // before showing matches, so the last such entry decides.
            for (PagesBean bean : standardDeviceTypeBean.getOdmConfig().getPages()) {
                if (2 == bean.getPage()) {
                    setVideoAndAudioVisibility(bean);
                }
            }
        } else if (standardDeviceTypeBean != null
                && standardDeviceTypeBean.getProductConfig() != null
                && standardDeviceTypeBean.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scope = standardDeviceTypeBean.getProductConfig().getScope();
            mVideoLayout.setVisibility(scope.isDev_contact_video() ? View.VISIBLE : View.GONE);
            mAudioLayout.setVisibility(scope.isDev_contact_voice() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Hides both entries, then shows audio for a function whose name equals device_function_1 and
     * video for one equal to device_function_2. Names are compared exactly against the localized
     * strings. For example, a single function named like device_function_1 leaves audio visible
     * and video gone. A null or empty list changes nothing.
     */
    private void setVideoAndAudioVisibility(PagesBean pagesBean) {
        List<FunctionsBean> functions = pagesBean.getFunctions();
        if (functions != null && functions.size() > 0) {
            mVideoLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.GONE);
            Log.d("AvActivity", "videoAndAudioVisibility: " + functions.toString());
            for (FunctionsBean item : functions) {
                if (getString(R.string.device_function_1).equals(item.getName())) {
                    mAudioLayout.setVisibility(View.VISIBLE);
                } else if (getString(R.string.device_function_2).equals(item.getName())) {
                    mVideoLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.e("AvActivity", "videoAndAudioVisibility: ");
        }
    }



    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_av;
    }

    @Override
    public AvCallContract.Presenter initPresenter() {
        return new AvCallPresenter(this, this);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R.id.iv_call)
    public void onVoiceCallClicked() {
        // Code 1 marks a voice call; it comes back through permissionSuccess or permissionFail.
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    @OnClick(R.id.iv_video)
    public void onVideoClicked() {
        // Code 2 marks a video call, which needs both microphone and camera.
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 2);
    }

    @OnClick(R.id.tv_tip)
    void onHelpClicked() {
        ARouter.getInstance().build("/device/activity/AvHelpActivity").navigation();
    }

    @OnClick(R.id.tv_right)
    void onAvRecordClicked() {
        ARouter.getInstance().build("/device/activity/AvRecordActivity").navigation();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Passes the request code on so the presenter can tell which call type was asked for.
        presenter.login(requestCode);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        Toast.makeText(this, "权限获取失败", Toast.LENGTH_LONG).show();
    }
}
