/*
 * Runs the launch screen. A logged-in user goes through a device query that may set a theme color,
 * then a product-config download, then an optional advertisement before reaching the main screen.
 * A user who is not logged in gets an authorization dialog and, after login, the config download
 * and a direct jump to main. Network calls are kept in the inherited calls list. A delayed handler
 * message is the fallback timer for the advertisement step, and cancelTimer and detach remove it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.login.QuavaDorAuthGrant;
import com.quavador.companionapp.login.AccountDialog;
import com.quavador.companionapp.login.AccountDialogError;
import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

public class LaunchPresenter extends BasePresenterImpl<LaunchContract.ILaunchView> implements LaunchContract.ILaunchPresenter {


    /**
     * Only what == 1 is handled. showAdvertisement queues it with a 4000 ms delay, so unless it is
     * removed first it ends in jumpToMain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //jump to main
                jumpToMain();
            }
        }
    };

    public LaunchPresenter(LaunchContract.ILaunchView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    private Activity activity;

    @Override
    public void launch() {

        // Stored before the login check, so both the logged-in and login-dialog paths record it.
        SpUtils.putValue(activity, "COME_FROM_SPLASH", 1);
        if (AccountManager.getInstance().isLogined()) {
            // The numeric user id becomes a string by concatenation with an empty string; the same
            // conversion is repeated after login in showLogin.
            GlobalInfo.setCurrentUserId("" + AccountManager.getInstance().getUserId());
            initThemColor();
        } else {
            showLogin();
        }
    }

    @Override
    public void cancelTimer() {
        // Removes any queued fallback jump; calling it with nothing queued has no effect.
        handler.removeMessages(1);
    }

    /**
     * Stays false until a device query succeeds with at least one device; a failed query leaves
     * the previous value.
     */
    private boolean deviceBound = false;

    @Override
    public boolean hasBoundDevice() {
        return deviceBound;
    }

    public void initThemColor() {
        Call call = AppContext.get()
                .getDeviceManagerAdapter()
                .innerQueryDevices(new Callback<List<DeviceBean>>() {
                    @Override
                    public void onSuccess(List<DeviceBean> deviceBeans) {
                        deviceBound = deviceBeans != null && deviceBeans.size() > 0;
                        int position = InputUtils.getDeviceListPosition(activity, deviceBeans);
                        Log.d("LaunchPresenter", "onSuccess initThemColor deviceListPosition : " + position);
                        // Guards the index into the list: with 3 devices, a stored position of 3
                        // fails size > position and only the error below is logged.
                        if (deviceBeans != null && deviceBeans.size() > 0 && deviceBeans.size() > position) {
                            StandardDeviceTypeBean standardDeviceTypeBean = deviceBeans.get(position).getStandardDeviceTypeBean();
                            // The theme color is set only when the whole config chain is present
                            // and the product type code is not "DS".
                            if (standardDeviceTypeBean != null &&
                                    standardDeviceTypeBean.getOdmConfig() != null &&
                                    standardDeviceTypeBean.getOdmConfig().getPersonality() != null &&
                                    !"DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                                GlobalInfo.setThemeColor(standardDeviceTypeBean.getOdmConfig().getPersonality().getSubColor(), 7);
                            } else {
                                Log.e("LaunchPresenter", "onSuccess initThemColor null !!!: ");
                            }
                        } else {
                            Log.e("LaunchPresenter", "onSuccess initThemColor deviceBeans null !!!: ");
                        }
                        // Success and failure both continue with loadProductConfig(true), so a
                        // failed device query does not stop the launch.
                        loadProductConfig(true);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.e("LaunchPresenter", "initThemColor queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                        loadProductConfig(true);
                    }
                });
        if (call != null) {
            calls.add(call);
        }
    }


    private void showLogin() {
        // onComplete loads config without an advertisement. onDismiss finishes the activity if the
        // user is still not logged in, so closing the dialog ends the launch screen.
        QuavaDorAuthGrant.getInstance().authorize(activity, new AccountDialog.AccountDialogListener() {
            @Override
            public void onComplete() {
                Log.i("LaunchPresenter", "onComplete");
                GlobalInfo.setCurrentUserId("" + AccountManager.getInstance().getUserId());
                loadProductConfig(false);

            }

            @Override
            public void onClickThirdPlatform(int platform) {

            }

            @Override
            public void onError(AccountDialogError e) {
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i("LaunchPresenter", "onDismiss");
                if (!AccountManager.getInstance().isLogined()) {
                    activity.finish();
                }
            }
        });
    }

    private void showAdvertisement() {
        // fall back to the main screen if the advertisement takes too long
        handler.sendEmptyMessageDelayed(1, 4000);
        // The delayed message stays queued whether the ad is shown or skipped here; only
        // cancelTimer or detach removes it.
        retrofit2.Call call = DcaSdk.getDeviceManager().getAdvertisement(new Callback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (view != null) {
                    if (advertisement != null && !TextUtils.isEmpty(advertisement.getContent())) {
                        view.showAd(advertisement);
                    } else {
                        jumpToMain();
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                jumpToMain();
            }
        });
        calls.add(call);
    }

    private void loadProductConfig(boolean needAdvertisement) {
        Log.i("LaunchPresenter", "getProductConfig");
        retrofit2.Call call = DcaSdk.getDeviceManager().getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> deviceTypeBeans) {
                JsonArray jsonArray = new Gson().toJsonTree(deviceTypeBeans, new TypeToken<List<DeviceTypeBean>>() {
                }.getType()).getAsJsonArray();
                Log.i("LaunchPresenter", "deviceTypeBeans : " + jsonArray.toString());
                // An empty list serializes to "[]", which is not empty text, so the stored config
                // is replaced in that case too.
                if (!TextUtils.isEmpty(jsonArray.toString())) {
                    DeviceTypeDao deviceTypeDao = new DeviceTypeDao(AppApplication.getInstance());
                    DeviceTypeDb deviceTypeDb = new DeviceTypeDb();
                    deviceTypeDb.setConfig(jsonArray.toString());
                    // deleteAll before insert leaves a single row holding the whole list. Clearing
                    // the cache afterwards makes later reads see the new row.
                    deviceTypeDao.deleteAll();
                    deviceTypeDao.insert(deviceTypeDb);
                    ProductConfigCache.clear();
                }
                // The return value is ignored on this path.
                ProductConfigCache.getDefaultProductConfig();
                if (needAdvertisement) {
                    showAdvertisement();
                } else {
                    jumpToMain();
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("LaunchPresenter", "onFailure : " + errMsg);
                // A failed download continues only if a default config is still available from
                // earlier data. Otherwise the code shows a long toast and the screen stays where
                // it is.
                if (ProductConfigCache.getDefaultProductConfig() != null) {
                    if (needAdvertisement) {
                        showAdvertisement();
                    } else {
                        jumpToMain();
                    }
                } else {
                    Toast.makeText(activity, "网络不给力，请退出重试", Toast.LENGTH_LONG).show();
                }

            }
        });
        calls.add(call);
    }

    /**
     * A null view means the presenter is detached, so no navigation happens.
     */
    private void jumpToMain() {
        if (view != null) {
            view.jumpActivity();
        }
    }


    @Override
    public void detach() {
        // The timer is cancelled as part of detaching, so a queued fallback jump does not fire
        // after the view is gone.
        super.detach();
        cancelTimer();
    }


}
