/*
 * Links a WeChat account to a phone number and, once the link succeeds, loads the device type
 * configuration and sends the user to the next screen. getMobileVerifyCode requests a verification
 * code and starts a countdown; countdownHandler runs it by reading and rewriting the view's timer
 * text once per second. correlate sends the link request; on success it stores the user id and has
 * AccountDialog query the user info, and that dialog's onComplete calls loadProductConfig, which
 * saves the device type list and then calls navigateAfterLogin. navigateAfterLogin either checks
 * the account's devices or uses a stored first-open flag to choose between the welcome page and
 * the main activity.
 */
package unnamed;

import com.quavador.companionapp.module.commonui.EmojiEditText;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.login.AccountDialog;
import com.quavador.companionapp.login.AccountDialogError;
import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.user.WeChatVerifyBean;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RelevancePresenter extends BasePresenterImpl<RelevanceContract.IRelevanceView> implements RelevanceContract.IRelevancePresenter {

    private Activity activity;
    /**
     * Holds retrofit calls started here; detach cancels each one not already cancelled, while the
     * device query in queryDevicesAndNavigate goes into the inherited calls list.
     */
    private List<Call> pendingCalls = new ArrayList<>();

    public RelevancePresenter(RelevanceContract.IRelevanceView view,Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getMobileVerifyCode(String phone) {
        WeChatVerifyBean weChatVerifyBean = new WeChatVerifyBean();
        weChatVerifyBean.setUserName(phone);
        weChatVerifyBean.setType(4);
        Call call = DcaSdk.getAccountApiClient().getWeChatVerifyCode(weChatVerifyBean, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i("RelevancePresenter","getVerifyCode success");
                // The countdown starts from the text "60s", and countdownHandler parses that text
                // back, so the timer text must stay a number followed by s.
                mView.tvTime().setText("60s");
                mView.tvTime().setVisibility(View.VISIBLE);
                mView.tvVerify().setVisibility(View.GONE);
                ToastUtils.show(AppApplication.getInstance(), AppApplication.getInstance().getString(R.string.str_verification_code));
                // The first tick is posted one second later with what=1, the only message code the
                // handler acts on.
                if (countdownHandler != null){
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("RelevancePresenter","getVerifyCode fail = " + errMsg);
                ToastUtils.show(AppApplication.getInstance(), errMsg + "");
            }
        });
        if (call != null){
            pendingCalls.add(call);
        }
    }

    @Override
    public void correlate(final WeChatCorrelateRequest weChatCorrelateRequest,final String oriString,final int gender) {
        Call call = DcaSdk.getAccountApiClient().weChatLinkPhoneNumber(weChatCorrelateRequest, new Callback<User>() {
            @Override
            public void onSuccess(final User user) {
                Log.i("RelevancePresenter","correlate user = " + user.toString());

                // The id is turned into a string by appending it to an empty string and is stored
                // before the dialog runs.
                GlobalInfo.setCurrentUserId(user.getUserId() + "");

                // Only onComplete moves the flow on; onError shows the error's string form, and
                // third-platform clicks are ignored.
                AccountDialog accountDialog = new AccountDialog(activity, new AccountDialog.QuavaDorDialogInnerListener() {
                    @Override
                    public void onClickThirdPlatform(int LoginPlatform) {

                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        loadProductConfig();
                    }

                    @Override
                    public void onError(AccountDialogError error) {
                        ToastUtils.show(activity, String.valueOf(error));
                    }
                });
                // A gender of 1 maps to 男, 2 maps to 女, and any other value stays 保密.
                String sex = "保密";
                if (gender == 1){
                    sex = "男";
                } else if (gender == 2){
                    sex = "女";
                }
                String nickName = weChatCorrelateRequest.getNickName();
                // A nickname that contains emoji is replaced by oriString before it is sent with
                // the user info.
                if (EmojiEditText.containsEmoji(nickName)) {
                    nickName = oriString;
                }
                accountDialog.queryUserInfo(user, nickName, sex, weChatCorrelateRequest.getHeadImgUrl());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("RelevancePresenter","correlate errCode = " + errCode + " , errMsg = " + errMsg);
                ToastUtils.show(activity, errMsg);
            }
        });

        if (call != null){
            pendingCalls.add(call);
        }
    }


    private void loadProductConfig(){
        //获取设备类型列表
        Log.i("RelevancePresenter","getProductConfig");
        Call call = DcaSdk.getDeviceManager()
                .getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
                    @Override
                    public void onSuccess(List<DeviceTypeBean> deviceTypeBeans) {
                        // Gson serializes the list with an explicit list type so that the element
                        // type is kept in the JSON tree.
                        JsonArray configList = new Gson().toJsonTree(deviceTypeBeans, new TypeToken<List<DeviceTypeBean>>() {
                        }.getType()).getAsJsonArray();
                        Log.i("RelevancePresenter","deviceTypeBeans : " + configList.toString());
                        // The text of a JsonArray is at least "[]", so this check also passes for
                        // an empty list, and an empty array then replaces the stored config.
                        if (!TextUtils.isEmpty(configList.toString())) {
                            DeviceTypeDao dao = new DeviceTypeDao(AppApplication.getInstance());
                            DeviceTypeDb deviceTypeDb = new DeviceTypeDb();
                            deviceTypeDb.setConfig(configList.toString());

                            // Existing rows are deleted first, so the new config replaces the
                            // stored ones rather than adding to them.
                            dao.deleteAll();
                            dao.insert(deviceTypeDb);
                        }

                        ProductConfigCache.getDefaultProductConfig();
                        navigateAfterLogin();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.e("RelevancePresenter","onFailure : " + errMsg);
                        // After a failure, navigation continues only when a default product config
                        // is available; otherwise a long toast is shown and the activity stays
                        // open.
                        if (ProductConfigCache.getDefaultProductConfig() != null) {
                            navigateAfterLogin();
                        } else {
                            Toast.makeText(activity, "网络不给力，请退出重试", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        pendingCalls.add(call);
    }

    private void navigateAfterLogin() {
        // GlobalInfo.isBindDeviceRequired chooses between checking the account's devices and using
        // the first-open flag.
        if (GlobalInfo.isBindDeviceRequired) {
            queryDevicesAndNavigate();
        } else {
            // 跳转到首页或者欢迎页
            boolean isFirst = SpUtils.getValueForever(activity, "first_open", true);
            // first_open reads as true when it was never written, so the first login goes to the
            // welcome page and clears the flag, and later logins go to the main activity; both
            // branches finish this activity.
            if (isFirst) {
                SpUtils.putValueForever(activity, "first_open", false);
                // 第一次跳入
                ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                activity.finish();
            } else {
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                activity.finish();
            }
        }
    }

    private void queryDevicesAndNavigate() {
        okhttp3.Call queryDevices = AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(final List<DeviceBean> allList) {
                // A null or empty device list leads to the welcome page and any device leads to
                // the main activity; a failure only shows a toast and leaves the activity open.
                if (allList != null && allList.size() > 0) {
                    ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                    activity.finish();
                } else {
                    ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                    activity.finish();
                }
            }

            @Override
            public void onFailure(final int errCode, final String errMsg) {
                Log.e("RelevancePresenter","initThemColor queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                ToastUtils.show(activity, errMsg + "");
            }
        });
        // This is an okhttp3.Call, not the retrofit2.Call type held in pendingCalls, so it goes
        // into the inherited calls list.
        if (queryDevices != null){
            calls.add(queryDevices);
        }
    }

    @Override
    public void detach() {
        // Null entries and calls that are already cancelled are skipped.
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        // Removing pending what=1 messages stops the countdown, so no later tick touches the view.
        countdownHandler.removeMessages(1);
        super.detach();
    }

    /**
     * Does nothing; isSilence is ignored.
     */
    @Override
    public void getData(boolean isSilence) {

    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates it, so ticks
     * run on the thread that built the presenter.
     */
    private Handler countdownHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                String time =  mView.tvTime().getText().toString();
                // Each tick parses the shown number, for example "60s" becomes 60, then shows it
                // decremented as "59s"; when it reaches 0 the timer hides and the verify button
                // returns, otherwise the next tick is posted, which gives 60 one-second ticks from
                // "60s".
                int i=Integer.parseInt(time.replace("s", ""));
                mView.tvTime().setText(-- i + "s");
                if(i==0){
                    mView.tvTime().setVisibility(View.GONE);
                    mView.tvVerify().setVisibility(View.VISIBLE);
                }else{
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }

            }


            super.handleMessage(msg);
        }


    };

}
