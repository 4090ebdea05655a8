/*
 * Screen that reads a Wi-Fi name and password from its launch intent and passes them to
 * SoundWavesNetPresenter. It gives the presenter its background ImageView through getIvAnim. The
 * native library voiceRecog is loaded once, when the class is first initialised, before any
 * instance runs. onStop and onDestroy are passed to the presenter before the base class handles
 * them. Pressing back opens a OkCancelDialog: its cancel button closes the dialog and finishes the
 * screen, while its OK button only closes the dialog.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.AnimPlayerContract;
import unnamed.OkCancelDialog;
import unnamed.GlobalInfo;
import unnamed.SoundWavesNetPresenter;

/*
 * 声波配网页面
 */

@Route(path = "/device/activity/network/SoundWavesNetActivity")
public class SoundWavesNetActivity extends BaseActivity <AnimPlayerContract.AnimPlayerPresenterApi> implements AnimPlayerContract.AnimPlayerViewApi {

    @BindView(R.id.ct_sound_waves_net)
    CommonTitle mCommonTitle;
    @BindView(R.id.iv_sound_waves_background)
    ImageView ivSoundWavesBackground;
    @BindView(R.id.iv_sound_waves_undraw)
    ImageView ivSoundWavesUndraw;

    private OkCancelDialog dialog;

    static {
        // This static initialiser runs before onCreate can reach the presenter, so the native code
        // is loaded first; if the library is missing, an UnsatisfiedLinkError is thrown here.
        System.loadLibrary("voiceRecog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCommonTitle and presenter are used right after this call, so the base class's onCreate
        // must have set them up.
        super.onCreate(savedInstanceState);

        //设置标题栏颜色
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

       // Each extra is null when the launching intent does not include it, and the value goes to
       // the presenter unchanged. Only the name is logged, not the password.
       String wifiName = getIntent().getStringExtra("wifiName");
       String wifiPsw = getIntent().getStringExtra("wifiPsw");
        Log.d("SoundWavesNetActivity","onCreate wifiName = "+ wifiName);
        presenter.setPlayer(wifiName,wifiPsw);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sound_waves_net;
    }

    @Override
    public AnimPlayerContract.AnimPlayerPresenterApi initPresenter() {
        return new SoundWavesNetPresenter(this, this);
    }

    @Override
    public void setData(String userInfo) {

    }
    @Override
    public ImageView getIvAnim() {
        return ivSoundWavesBackground;
    }

    @Override
    protected void onStop() {
        // The presenter stops its work before the base class's onStop runs.
        presenter.onStop();
        super.onStop();
    }

    /**
     * Every dialog built in onViewClicked shares this listener, and it reads the dialog field, so
     * it always acts on the dialog created most recently.
     */
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i("SoundWavesNetActivity", "libCommonDialogListener onClickOk ");
            dialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            Log.i("SoundWavesNetActivity", "libCommonDialogListener onClickCancel!!");
            dialog.dismiss();
            // Finishing leads on to onDestroy, which also tells the presenter to clean up.
            finish();
        }
    };

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Each back press builds a new dialog and overwrites the field that the listener reads.
        dialog = new OkCancelDialog(SoundWavesNetActivity.this, 7);
        dialog.setListener(dialogListener);
        dialog.showDialog();
        //设置文字颜色
        dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
