/*
 * Runs the about screen. It shows the app version text, shows a new-version badge and loads
 * about-us content through the SDK, and it drives the upgrade prompt. Both showDialog and isUpdate
 * branch on the upgrade bean kept in GlobalInfo: a status of 1 selects the update path, and
 * anything else, including a null bean, selects the up-to-date path. Confirming the update dialog
 * calls downloadVersionUpdate. That method checks storage permissions, the network state and
 * stored preferences, then either binds the download service, asks the user first, or routes to
 * permission handling. Pending SDK calls go into the inherited calls list.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.UpgradeDataBean;

import retrofit2.Call;

public class AboutPresenter extends BasePresenterImpl<AboutContract.View2> implements AboutContract.Presenter {

    private static final String TAG = "AboutPresenter";

    /**
     * Only the most recently created dialog is kept here, because each showDialog call replaces
     * it, and the listeners below dismiss whatever these fields point to at click time.
     */
    private OkCancelDialog commonDialog;
    private UpdateDialog updateDialog;
    private Activity activity;

    public AboutPresenter(AboutContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    @Override
    public void showDialog() {
        UpgradeDataBean upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        // Status 1 is treated as an upgrade being available, matching the check in isUpdate, and a
        // null bean falls through to the plain dialog.
        if (upgradeDataBean != null && upgradeDataBean.getStatus() == 1) {
            updateDialog = new UpdateDialog(activity, upgradeDataBean.getVersion(), upgradeDataBean.getChange_notes(), true);
            updateDialog.setListener(updateDialogListener);
            updateDialog.setCancelable(false);
            updateDialog.showDialog();
            // Color.parseColor throws IllegalArgumentException if the stored theme color string is
            // not in a format it accepts, so that string must be a valid color.
            updateDialog.getTvUpdate().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        } else {
            commonDialog = new OkCancelDialog(activity, 9);
            commonDialog.setListener(commonDialogListener);
            commonDialog.setCancelable(false);
            commonDialog.showDialog();
            commonDialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        }
    }

    @Override
    public void isUpdate() {
        UpgradeDataBean upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        //1  有升级
        if (upgradeDataBean != null && upgradeDataBean.getStatus() == 1) {
            view.getIvNewIcon().setVisibility(View.VISIBLE);
            view.getTvVersionMsg().setText(upgradeDataBean.getVersion());

        } else {
            view.getIvNewIcon().setVisibility(View.GONE);
            view.getTvVersionMsg().setText(activity.getString(R.string.about_curr_version_new));
        }
    }


    @Override
    public void getAboutUs() {
        // The callback can receive a null bean, which is still passed to view.setData, and only a
        // non-null bean is logged.
        Call loadAboutUsMsgData = DcaSdk.getAppManager().loadAboutUsMsgData(new Callback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                if (null != aboutUsBean) {
                    Log.d(TAG, "getAboutUs aboutUsBean = " + aboutUsBean.toString());
                }
                if (view != null) {
                    view.setData(aboutUsBean);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "getAboutUs errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        // A null Call is not stored, so only real requests end up in the shared list.
        if (loadAboutUsMsgData != null) {
            calls.add(loadAboutUsMsgData);
        }

        //获取版本号
        String version = "";
        // Any exception while formatting the version name, including a failed lookup, makes the
        // screen show the fixed fallback text instead.
        try {
            version = String.format(activity.getString(R.string.about_version), NetworkUtils.getAppVersionName(activity));
            view.getTextViewVersion().setText(version);
        } catch (Exception e) {
            e.printStackTrace();
            view.getTextViewVersion().setText("版本: V1.0.0");

        }
    }


    /**
     * Both buttons only dismiss the plain dialog and do nothing else.
     */
    OkCancelDialog.CommonDialogListener commonDialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");
            commonDialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            commonDialog.dismiss();
        }
    };

    UpdateDialog.UpdateDialogListener updateDialogListener = new UpdateDialog.UpdateDialogListener() {
        @Override
        public void onClickOk() {
            // The dialog is dismissed before the permission and network checks, so any follow-up
            // dialog opens on its own.
            updateDialog.dismiss();
            //申请权限
            downloadVersionUpdate();
        }

        @Override
        public void onClickCancel() {
            updateDialog.dismiss();
        }
    };


    /**
     * 版本下载   wifi 可直接升级版本    其他   为 选择  wifi 可直接升级版本
     */
    @Override
    public void downloadVersionUpdate() {
        // The need_upgrade flag is read here only for logging and does not affect the flow below.
        Log.i(TAG, "DownLoadManger " + "是否需要升级" + SpUtils.getValue(activity, "need_upgrade", false));
        //检查存储权限
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isPermissions = InputUtils.checkPermissions(activity, permissions);
        if (isPermissions) {
            //动态权限已经获取  当前网络为Wifi则直接升级
            if (NetworkUtils.getNetWorkState(AppApplication.getInstance()) == 1
                    || (NetworkUtils.getNetWorkState(AppApplication.getInstance()) == 0
                    && SpUtils.getValue(activity, "WIFIOR4G", "WIFI").equals("WIFI4G"))) {
                Log.i(TAG, "DownLoadManger " + "当前网络Wifi 或者 用户设置了wifi4G");
                BindHelper.accordBindService(activity);
            } else {
                    // The confirmation dialog is shown only while the app is in the foreground, so
                    // in the background nothing happens and no download starts.
                    if(activity!=null&& AppForegroundChecker.isAPPRunningForeground(AppApplication.getInstance())){
                        Log.i(TAG, "DownLoadManger " + "弹选择框");
                        //当前网络手机流量下会弹出一次更新弹框  提示是否用流量更新文件
                        new CommonDialog(activity)
                                .builderContentTwoBtn(GlobalInfo.getThemeColor(), "当前手机不是在wifi网络下，是否允许用流量下载", "取消", "确定", new CommonDialog.TwoButtonClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        // Declining closes the activity only when the stored
                                        // compulsory value is exactly "1", and otherwise the
                                        // dialog just closes.
                                        if ("1".equals(SpUtils.getValue(activity, "compulsory", ""))) {
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        BindHelper.accordBindService(activity);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
             }
        } else {
            //没有获取到权限   再次获取权限可能会弹出获取权限框
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (shouldShowRequestPermissionRationale) {
                //检测到用户拒绝弹出设置路径
                if(activity!=null&& AppForegroundChecker.isAPPRunningForeground(AppApplication.getInstance())){
                    //拒绝权限    弹出是否开启权限    跳转权限设置页面
                    new CommonDialog(activity)
                            .builderContentTwoBtn(GlobalInfo.getThemeColor(), "需要开启存储权限才能下载更新包", "取消", "设置", new CommonDialog.TwoButtonClickListener() {
                                @Override
                                public void onLeftClick() {
                                    if ("1".equals(SpUtils.getValue(activity, "compulsory", ""))) {
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onRightClick() {
                                    // Opens the system app-details settings page for this package
                                    // so the user can grant storage access, then closes the
                                    // current activity.
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            } else {
                // The view performs the actual runtime permission request, and a null view means
                // no request is made.
                if (view != null) {
                    view.getrequestPermission();
                }
            }
        }
    }


}
