/*
 * Hosts the app's main screen: a title bar, a bottom row of tabs that swap five fragments built
 * through ARouter, a left drawer with account and personal-center entries, and a popup list for
 * switching the current device. The presenter fetches devices and user info and hands them to
 * setDeviceData and initUserInfo. Those write the chosen device, its type config and the theme
 * colour into GlobalInfo. refreshTabs, selectTab and setSidebarOper then rebuild the visible tabs,
 * tab icons, drawer contents and status-bar colour from that type config. An RxEventBus
 * subscription links these steps, partly through codes this class sends itself (7907, 7909, 7910),
 * and the music callbacks start and pause a spinning title icon.
 */
package com.quavador.companionapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.DevAdapter;
import com.quavador.companionapp.adapter.DrawerAdapter;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.device.FunctionsBean;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.A2dpReceiverHelper;
import unnamed.ScreenUtils;
import unnamed.CommonDialog;
import unnamed.DevicePlayModeChecker;
import unnamed.CommonUtil;
import unnamed.ActivityImageTransform;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.InputUtils;
import unnamed.LogUtil;
import unnamed.MainContract;
import unnamed.MainPresenter;
import unnamed.MiguManager;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;
import unnamed.NimLoginCache;
import unnamed.PlayListPopup;
import unnamed.ProductConfigCache;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.SpUtils;
import unnamed.ThemeConstants;
import skin.support.SkinCompatManager;
import unnamed.ToastUtils;
import unnamed.BindHelper;
import unnamed.GlobalInfo;

/**
 * Registered with ARouter under this path. The class is the MVP view for MainContract and also
 * listens for drawer movement, clicks, the skin switch, drawer-list items and music playback
 * events.
 */
@Route(path = "/companionapp/activity/MainActivity")
public class MainActivity extends BaseActivity<MainContract.Presenter>
        implements DrawerLayout.DrawerListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, MainContract.View2, DrawerAdapter.OnItemAdapterListener, DrawerAdapter.OnItemSwitchListener, MusicListener{

    @BindView(R.id.titleBar)
    CommonTitle mTitle;

    @BindView(R.id.main_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.drawer_favorites)
    LinearLayout ll_drawer_favorites;
    @BindView(R.id.drawer_reading_record)
    LinearLayout ll_drawer_reading_record;
    @BindView(R.id.drawer_profile_child)
    LinearLayout ll_drawer_profile_child;
    @BindView(R.id.drawer_about)
    LinearLayout ll_drawer_about;
    @BindView(R.id.drawer_feedback)
    LinearLayout ll_drawer_feedback;
    @BindView(R.id.drawer_skin)
    LinearLayout ll_drawer_skin;
    @BindView(R.id.drawer_login_out)
    LinearLayout ll_drawer_login_out;
    @BindView(R.id.drawer_name)
    LinearLayout ll_drawer_name;

    @BindView(R.id.sbt_skin)
    SwitchButton mSwitchButton;

    @BindView(R.id.drawer_LinearLayout)
    RelativeLayout mLinearLayout;

    @BindView(R.id.tab_custom)
    View tab_custom;

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_skill)
    ImageView ivSkill;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.iv_smart_home)
    ImageView ivSmartHome;

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_smart_home)
    TextView tvSmartHome;

    @BindView(R.id.ll_home)
    RelativeLayout llHome; // 首页
    @BindView(R.id.ll_skill)
    RelativeLayout llSkill; // 技能
    @BindView(R.id.ll_device)
    RelativeLayout llDevice; // 设备
    @BindView(R.id.ll_store)
    RelativeLayout llStore; // 商城
    @BindView(R.id.ll_smart_home)
    RelativeLayout llSmartHome; // 智能家居

    @BindView(R.id.ll_personal_center)
    LinearLayout llPersonalCenter;    // 我的

    @BindView(R.id.drawer_login_name)
    TextView tvUserName;
    @BindView(R.id.drawer_login_iv)
    ImageView ivUserIcon;

    @BindView(R.id.iv_remote_control_icon)
    ImageView ivRemoteControlIcon;

    /**
     * Drawer list for config-driven personal-center entries. setSidebarOper shows it in place of
     * llPersonalCenter when the device type's page config contains a page-5 entry.
     */
    @BindView(R.id.rl_main_drawer)
    RecyclerView mRecyclerView;

    /**
     * Created in initDrawerRecycler, which runs from initClickListeners. setSidebarOper relies on
     * it being set before the drawer opens or event 7910 arrives.
     */
    private DrawerAdapter drawerAdapter;

    private static String logTag = "MainActivity";

    /**
     * Static map from tab tag to ARouter fragment path, filled by the static block. Its keys are
     * the tags passed to selectTab and stored through GlobalInfo.setCurrTag.
     */
    private static HashMap<String, String> fragmentPaths = new HashMap<>();
    /**
     * One fragment per tag, built once in initFragment. showFragment uses it when the
     * FragmentManager has no fragment under that tag, and hides every other non-null entry.
     */
    private HashMap<String, BaseFragment> fragmentMap = new HashMap<>();

    /**
     * Overwritten by showFragment, which opens a new transaction on each call.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Time in milliseconds of the last Back press that only showed the exit toast. onKeyDown
     * finishes the activity when the next press comes within 2000 ms of it.
     */
    private long lastBackPressTime = 0;

    /**
     * Device-switch popup built once in initDevicePopup from the main_dev layout, with a device
     * list and a close button.
     */
    private View devicePopupView;
    private PlayListPopup devicePopup;
    private Button devicePopupButton; //弹窗按钮
    /**
     * Personal-center entries of the page-5 config, set in setSidebarOper. onItemAdapter indexes
     * this list by the clicked position.
     */
    private List<FunctionsBean> functionsList;

    private RecyclerView devicePopupRecyclerView; //弹窗设备列表
    private DevAdapter devAdapter;
    /**
     * Starts as an empty list in initDevicePopup and is replaced wholesale by each setDeviceData
     * call, which may hand over null. The popup adapter, the home title and the title click all
     * read it.
     */
    private List<DeviceBean> deviceList;
    /**
     * Whether the child skin is active. It is read from the "skin_child" preference in
     * initClickListeners and changed only by setSkinChild, and it picks the arrow drawables and
     * the title text colour.
     */
    private boolean isSkinChild;
    /**
     * Set by event 7904 and read when the smarthome title is built, to show or hide its add
     * button.
     */
    private boolean showAddDeviceButton;
    /**
     * Fragment last chosen by showFragment. onKeyDown gives it the first chance to consume Back.
     */
    BaseFragment currentFragment;
    /**
     * Stays true until the first setDeviceData call, so only that call ends in refreshTabs. Later
     * refreshes come from events 7900, 7916 and 7918.
     */
    private boolean firstDeviceLoad = true;
    /**
     * Alias shown on the home title. When the device list is empty it keeps the value from the
     * previous call.
     */
    private String currentDeviceAlias;

    /**
     * Main-thread handler for the delayed steps. onDestroy removes all of its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Endless rotation of the title's right-first icon, driven by the music callbacks.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Event-bus subscription created in init and disposed in onDestroy.
     */
    private Disposable rxSubscription ;
    static {
        // The tags set here must match the switch cases in updateTitleForTag and the tag checks in
        // showDefaultTabs and setDefaultIcons. Store has a fragment and a tab, but no page number
        // in the config-driven tab code.
        fragmentPaths.put("home","/home/fragment/HomeFragment");
        fragmentPaths.put("device","/device/fragment/DeviceFragment2");
        fragmentPaths.put("skill","/skill/fragment/SkillFragment");
        fragmentPaths.put("store","/store/fragment/StoreFragment");
        fragmentPaths.put("smarthome","/smartHome/fragment/SmartHomeFragment");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag,"onCreate");
        // Removing the support library's saved fragment state before super.onCreate stops the
        // FragmentManager from recreating earlier fragments under the same tags. The tags are then
        // filled by the instances from initFragment rather than by restored copies.
        if (savedInstanceState != null) {
            //清除“android:support:fragments”，不保存Activity销毁前Fragment的状态
            savedInstanceState.putParcelable("android:support:fragments",null);
         }
        super.onCreate(savedInstanceState);
        // Starts with a fully transparent status bar. onResume replaces it with the theme-coloured
        // bar after 500 ms.
        updateImmersionBar(true);
        mTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // Only a logged-in user triggers the presenter's NIM login and has a current user id
        // stored in GlobalInfo.
        if (AccountManager.getInstance().isLogined()) {
            mPresenter.nimLogin();
            GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId() + "");
        }
        // Deferred by 800 ms on the main handler. If the activity is destroyed first, onDestroy's
        // removeCallbacksAndMessages drops the pending check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getVersionUpgrade();
            }
        }, 800);
        // The initial load passes true, while the event-driven reloads in init pass false.
        // setDeviceData is the view callback that receives the device list.
        mPresenter.getDeviceData(true);
        // Registered here and unregistered in onDestroy. Of its callbacks, only onAppOffline has
        // an effect: it pauses the spinner.
        MqttManager.getInstance().registerListener(mqttListener);
        MiguManager.getInstance().monitorMiguExpireMsg();

        // Shared Glide options for remote tab icons, used by loadImageAndText. They must be
        // assigned before that method runs.
        glideOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);  //缓存原图和转换后的图片

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(logTag,"onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
    /**
     *
     * @param savedInstanceState 非正常销毁时经过onSaveInstanceState()系统保存的Bundle
     * 正常销毁此处状态为null
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(logTag,"onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public CommonTitle getCommonTitle() {
        return mTitle;
    }

    /**
     * Request code 1 matches the storage request made in getRequestPermission and starts the
     * update download. Code 10100 re-enters the presenter's camera-permission scan check.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Log.d(logTag, "permissionSuccess requestCode: " + requestCode);
        if(1 == requestCode){
            //下载新版本
            mPresenter.downloadVersionUpdate();
        }else if (10100 == requestCode) {
            mPresenter.chickCameraPermissionScan();
        }

    }

    /**
     * For code 1 the update download starts even when storage permission is refused, just as it
     * does on success.
     */
    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        if(requestCode == 1){
            //下载新版本
            mPresenter.downloadVersionUpdate();
        }
    }

    @Override
    protected void onStart() {
        Log.i(logTag,"onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.i(logTag,"onRestart");
        super.onRestart();
    }

    /**
     * The service binding held by BindHelper is released every time the activity stops.
     */
    @Override
    protected void onStop() {
        Log.i(logTag,"onStop");
        super.onStop();
        BindHelper.unBindService();
    }

    @Override
    protected void onPause() {
        Log.i(logTag,"onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(logTag,"onResume");
        super.onResume();
            // Half a second after each resume the title is made visible and the status bar is
            // rebuilt opaque, then recoloured with the current theme colour. This replaces the
            // transparent bar set in onCreate.
            handler.postDelayed( new Runnable() {

                @Override
                public void run() {
                    updateImmersionBar(false);
                    mTitle.setVisibility(View.VISIBLE);
                    resetImmersionBar(2);
                }
            },500);

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Does nothing. The status bar is configured by updateImmersionBar and resetImmersionBar
     * instead.
     */
    @Override
    public void initImmersionBar() {

    }

    /**
     * Runs the set-up in a fixed order. Click listeners and the drawer adapter come first, then
     * the device popup with its empty device list, and only then initFragment, which ends in
     * selectTab("home") and so touches the tab views, the title and the device list prepared
     * before it.
     */
    @Override
    public void init() {
        Log.i(logTag,"init");
        initClickListeners();
        initDevicePopup();
        initFragment();
        initRotateAnimator();
        initUserInfo();
        // Binds the music service, resets the player flags and registers this activity for music
        // callbacks. onDestroy undoes the binding, the A2DP receiver and the dispatcher
        // registration.
        MusicPlayer.bindService(this);
        MusicPlayer.setMusicIsSearch(false);
        MusicPlayer.setPlayerIsTitle(false);
        MusicPlayer.setA2dpConnect(false);
        MusicEventDispatcher.getInstance().add(this);
        A2dpReceiverHelper.registerA2dpReceiver(AppApplication.getInstance());
        mPresenter.getQueryUserInfo();
            // Disposes any subscription left from an earlier init call so that events are not
            // handled twice.
            if (rxSubscription != null && !rxSubscription.isDisposed()) {
                rxSubscription.dispose();
                rxSubscription = null;
            }
      // Codes are matched one by one. 7900 reloads devices and tabs, 7903 swaps the back icon and
      // avatar by flag, 7904 stores the add-button flag, 7905 reloads user info and 7906 reloads
      // both. 7910 and 7916/7918 are checked separately and re-run setSidebarOper or refreshTabs.
      rxSubscription= RxEventBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        int eventCode = rxEvent.code;
                        Log.d(logTag, "subscribe event = " + eventCode);
                        if (7900 == eventCode) {
                            mPresenter.getDeviceData(false);
                            refreshTabs();
                        } else if (7903 == eventCode) {
                            boolean visible = rxEvent.flag;
                            Log.e(logTag, "rxSubscription visible = " + visible);
                            // A flag of true shows the avatar and hides the back icon; false does
                            // the reverse.
                            mTitle.getBackIcon().setVisibility(visible ? View.GONE : View.VISIBLE);
                            mTitle.getAvatarIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
                        } else if (7904 == eventCode) {
                            // The log prints the old value, because the assignment below comes
                            // after it.
                            Log.e(logTag, "rxSubscription HIDE_OR_SHOW_ADD_DEVICE_BTN visible = " + showAddDeviceButton);
                            showAddDeviceButton = rxEvent.flag;
                        } else if (7905 == eventCode) {
                            mPresenter.getQueryUserInfo();
                        } else if (7906 ==  eventCode) {
                            mPresenter.getDeviceData(false);
                            mPresenter.getQueryUserInfo();
                        }
                        // Checked outside the else-if chain. setDeviceData and the device popup
                        // send 7910 after changing the current device, so the drawer follows the
                        // newly chosen device.
                        if (7910 == eventCode) {
                            setSidebarOper();
                        }
                        if (7916 == eventCode || 7918 == eventCode) {
                            Log.d(logTag, "accept rxEvent.argInt : " + rxEvent.arg);
                            refreshTabs();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are only logged. An RxJava subscriber stops receiving items after
                    // onError, so no further events reach this subscription.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(logTag, "rxSubscription throwable = " + throwable);
                    }
                });

        // Opening the drawer re-runs setSidebarOper, and closing it sends event 7907.
        drawerLayout.setDrawerListener(this);
    }

    /**
     * Picks the type config used for tab decisions: the current device's type bean if present,
     * otherwise the cached default product config, otherwise null.
     */
    private StandardDeviceTypeBean resolveDeviceTypeBean() {
        if (GlobalInfo.getCurrentDeviceBean() == null || GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() == null) {
            if (ProductConfigCache.getDefaultProductConfig() != null) {
                return ProductConfigCache.getDefaultProductConfig();
            }
            return null;
        }
        return GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Plain alert whose only button dismisses it.
     */
    @Override
    public void showNetworkErrorDialog() {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("提示")
                .setMessage("当前无网络状态，请重新检查网络")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Asks for storage read and write under request code 1. Both permissionSuccess and
     * permissionFail start the update download for that code.
     */
    @Override
    public void getRequestPermission() {
        String[] permissions;
        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(permissions, 1);
    }

    /**
     * Pauses rather than cancels, so a later onChildrenContinuePlay resumes the rotation from the
     * same angle.
     */
    @Override
    public void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    /**
     * Each time the drawer opens, the config is read again so the drawer matches the device that
     * is current at that moment.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        setSidebarOper();
    }

    /**
     * Rebuilds the drawer from the type config that resolveDeviceTypeBean would pick. With odm
     * pages, a page-5 entry swaps the static llPersonalCenter for the list holding its
     * personal-center functions. Without pages but with a product scope, the static layout returns
     * and isRes_book decides the reading-record row. isReadBook starts true, so that row stays
     * visible when neither case applies. The skin switch is then set to match isSkinChild.
     */
    public void setSidebarOper() {
        boolean isReadBook = true;
        StandardDeviceTypeBean standardDeviceTypeBean;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else {
            if (ProductConfigCache.getDefaultProductConfig() != null) {
                standardDeviceTypeBean = ProductConfigCache.getDefaultProductConfig();
            } else {
                standardDeviceTypeBean = null;
            }
        }
        if (standardDeviceTypeBean != null && standardDeviceTypeBean.getOdmConfig() != null && standardDeviceTypeBean.getOdmConfig().getPages() != null) {
            List<PagesBean> pagesBeanList = standardDeviceTypeBean.getOdmConfig().getPages();
            // Every page-5 entry is applied in turn, so if there are several, the adapter keeps
            // the last one's list.
            for (PagesBean pagesBean : pagesBeanList) {
                if (5 == pagesBean.getPage()) {
                    llPersonalCenter.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    functionsList = pagesBean.getPersonalCenter();
                    Log.d(logTag,"setSidebarOper personalCenters : " + functionsList);
                    if (functionsList != null && functionsList.size() > 0) {
                        // The list goes to the adapter whether or not it is empty, so the drawer
                        // shows exactly what the config supplies.
                        drawerAdapter.setArrayList(functionsList);
                    } else {
                        drawerAdapter.setArrayList(functionsList);
                        Log.e(logTag,"setSidebarOper personalCenters : ");
                    }
                }
            }
        } else if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null
                && standardDeviceTypeBean.getProductConfig().getScope() != null) {
            llPersonalCenter.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            isReadBook = standardDeviceTypeBean.getProductConfig().getScope().isRes_book();
        }
        Log.d(logTag, "onDrawerOpened: "+ isReadBook);
        if(isReadBook == false){
            ll_drawer_reading_record.setVisibility(View.GONE);
        }else {
            ll_drawer_reading_record.setVisibility(View.VISIBLE);
        }
        Log.d(logTag, "isSkinChild : " + isSkinChild);
        if (isSkinChild) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
    }

    /**
     * Sends event 7907 on the bus. This class does not handle that code itself.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        RxEventBus.getDefault().sendEmptyRxEvent(7907);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Every result, whatever its request or result code, goes to the presenter's network-state
     * check together with the returned intent, which may be null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode);
        mPresenter.getDeviceNetState(requestCode,data);
    }

    /**
     * Uses the user already cached in GlobalInfo, or else parses the JSON stored under the
     * "userinfo" preference and caches the result, which may be null. The avatar URL is loaded
     * into both the title avatar and the drawer icon with the same placeholder, error image and
     * ActivityImageTransform, and the nickname fills the drawer name.
     */
    @Override
    public void initUserInfo() {
        UserInfo currentUserInfo;
        if (GlobalInfo.getCurrentUserInfo() != null) {
            currentUserInfo = GlobalInfo.getCurrentUserInfo();
        } else {
            String userInfo = SpUtils.getValue(this, "userinfo", "");
            currentUserInfo = JSON.parseObject(userInfo, UserInfo.class);
            GlobalInfo.setCurrentUserInfo(currentUserInfo);
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.drawer_login_bj)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.drawer_login_bj)
                .fitCenter()
                .transform(new ActivityImageTransform(this));
        if (currentUserInfo != null) {
            Log.d(logTag, "queryUserInfo currentUserInfo = " + currentUserInfo.toString());
            Glide.with(this).load(currentUserInfo.getHead()).apply(requestOptions).into(mTitle.getAvatarIcon());
            Glide.with(this).load(currentUserInfo.getHead()).apply(requestOptions).into(ivUserIcon);
            tvUserName.setText(currentUserInfo.getNickName());
        }
    }

    /**
     * Turns the title's right-first icon through a full circle every 2000 ms at constant speed,
     * repeating until paused. It is only created here; onChildrenPlay starts it.
     */
    private void initRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(mTitle.getRightFirstIcon(), "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);    // 设置无限循环
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * Builds the device-switch popup once. The close button, an item click and the dismiss
     * listener all restore the down arrow, choosing the child or normal drawable by isSkinChild.
     * Clicking the last row opens device selection. Any other row becomes the current device: its
     * name is saved under "CUR_SELECT_DEVICE", its alias goes on the title, GlobalInfo is updated
     * and event 7910 refreshes the drawer.
     */
    private void initDevicePopup() {
        //数据
        deviceList = new ArrayList<>();
        //View
        devicePopupView = LayoutInflater.from(this).inflate(R.layout.main_dev, null);
        devicePopupRecyclerView = devicePopupView.findViewById(R.id.main_dev_recyclerView);
        devicePopupButton = devicePopupView.findViewById(R.id.main_dev_bt);
        //RecyclerView
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicePopupRecyclerView.setLayoutManager(myLinearLayoutManager);
        devAdapter = new DevAdapter(getApplicationContext());
        devicePopupRecyclerView.setAdapter(devAdapter);
        //PopupWindow
        devicePopup = new PlayListPopup(getApplicationContext())
                .setView(devicePopupView)
                .build();

        //PopupWindow监听
        devicePopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkinChild) {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down_child));
                } else {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down));
                }
                devicePopup.dissmiss();
            }
        });
        //适配器监听
        devAdapter.setOnItemClickListener(new DevAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                devicePopup.dissmiss();
                if (isSkinChild) {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down_child));
                } else {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down));
                }
                // Example: with three entries, position 2 is the last row and opens the selection
                // screen without switching devices, while positions 0 and 1 switch.
                if (position == deviceList.size() - 1) {
                    CommonUtil.goToSelectDevice();
                } else {
                    SpUtils.putValue(MainActivity.this, "CUR_SELECT_DEVICE", deviceList.get(position).getDeviceName());
                    mTitle.getTitle().setText(deviceList.get(position).getDeviceAlias());
                    GlobalInfo.setCurrentDeviceId(deviceList.get(position).getDeviceName());
                    GlobalInfo.setCurrentDeviceBean(deviceList.get(position));
                    RxEventBus.getDefault().sendEmptyRxEvent(7910);
                }

            }
        });

        devicePopup.setOnDismissListener(new PlayListPopup.DismissListener() {
            @Override
            public void OnDismissListener() {
                devicePopup.dissmiss();
                if (isSkinChild) {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down_child));
                } else {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_down));
                }
            }
        });
    }


    /**
     * Builds one fragment per fragmentPaths entry through ARouter and keeps each in fragmentMap
     * without adding it to the FragmentManager; showFragment adds each one the first time it is
     * shown. The cast expects every path to yield a BaseFragment. The method finishes by selecting
     * the home tab.
     */
    public void initFragment() {
        Log.d(logTag, "initFragment");
        for(String fragTag : fragmentPaths.keySet()){
            String path = fragmentPaths.get(fragTag);
            Log.d(logTag, "initFragment fragTag : " + fragTag + " path : " + path);
            BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(path).navigation();
            fragmentMap.put(fragTag,fragment);
        }

        selectTab("home", llHome);
    }


    //初始化点击事件
    private void initClickListeners() {
        mTitle.getAvatarIcon().setOnClickListener(this);   //头像
        mTitle.getRightFirstIcon().setOnClickListener(this); //播放
        mTitle.getRightSecondIcon().setOnClickListener(this); //搜索
        mTitle.getScanIcon().setOnClickListener(this); //扫码
        mTitle.getArrowIcon().setOnClickListener(this);  //箭头
        mTitle.getTitle().setOnClickListener(this);//标题

        //侧滑菜单

        ll_drawer_name.setOnClickListener(this); //个人信息
        ll_drawer_favorites.setOnClickListener(this);
        ll_drawer_about.setOnClickListener(this);
        ll_drawer_feedback.setOnClickListener(this);
        ll_drawer_skin.setOnClickListener(this);
        ll_drawer_login_out.setOnClickListener(this);
        mSwitchButton.setOnCheckedChangeListener(this);
        ll_drawer_profile_child.setOnClickListener(this);
        ll_drawer_reading_record.setOnClickListener(this);

        //初始化tab视图
        llHome.setOnClickListener(this); // 首页
        llDevice.setOnClickListener(this); // 设备
        llSkill.setOnClickListener(this); // 技能
        llStore.setOnClickListener(this); // 商城
        llSmartHome.setOnClickListener(this); // 智能家居
        ivRemoteControlIcon.setOnClickListener(this); //电视遥控图标

        // Reads the child-skin state from the same getValueForever store that setSkinChild writes,
        // so the choice survives restarts.
        isSkinChild = SpUtils.getValueForever(this, "skin_child", false);
        Log.d(logTag, "isSkinChild : " + isSkinChild);
        if (isSkinChild) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
        // Creates drawerAdapter here, before anything can call setSidebarOper.
        initDrawerRecycler();
		//默认都显示出来
        if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
            // With no current device, all four config-driven tabs are forced visible, matching
            // what showDefaultTabs does later.
            llHome.setVisibility(View.VISIBLE);
            llDevice.setVisibility(View.VISIBLE);
            llSkill.setVisibility(View.VISIBLE);
            llSmartHome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Vertical drawer list with nested scrolling turned off, so it does not take part in a
     * parent's nested scroll. The activity serves as both the item listener and the switch
     * listener.
     */
    private void initDrawerRecycler() {
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(myLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);//禁用嵌套滚动
        drawerAdapter = new DrawerAdapter(MainActivity.this, MainActivity.this, this);
        mRecyclerView.setAdapter(drawerAdapter);
    }

    /**
     * Shows the fragment for tag and hides every other non-null fragment from fragmentMap in one
     * transaction. It first looks in the FragmentManager by tag. If nothing is found, it takes the
     * instance from fragmentMap and, if that instance is not added yet, adds it to R.id.content
     * under the same tag so later lookups find it.
     */
    private void showFragment(String tag){
        Log.i(logTag,"showFragment : " + tag);
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {

            currentFragment = fragmentMap.get(tag);
            for (String fragTag : fragmentMap.keySet()) {
                if (fragTag.equals(tag)) {
                    if (!currentFragment.isAdded()) {
                        fragmentTransaction.add(R.id.content, currentFragment, tag);
                    }
                    fragmentTransaction.show(currentFragment);
                } else if (fragmentMap.get(fragTag) != null) {
                    fragmentTransaction.hide(fragmentMap.get(fragTag));
                }
            }
        }else {
            for (String fragTag : fragmentMap.keySet()) {
                if (fragTag.equals(tag)) {
                    fragmentTransaction.show(currentFragment);
                } else if (fragmentMap.get(fragTag) != null) {
                    fragmentTransaction.hide(fragmentMap.get(fragTag));
                }
            }
        }
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved.
        // executePendingTransactions applies it at once, so the next findFragmentByTag already
        // sees an added fragment.
        fragmentTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

    }

    /**
     * Records the tag in GlobalInfo before switching. Code that reads getCurrTag (setDeviceData,
     * showDefaultTabs, setDefaultIcons and the search click) then sees the new tab.
     */
    private void onTabItemSelected(String tag) {
        Log.i(logTag,"onTabItemSelected : " + tag);
        GlobalInfo.setCurrTag(tag);
        showFragment(tag);
    }

    /**
     * Rebuilds the title bar for the selected tab: which icons show, the title text and colour,
     * and whether tapping the title opens the device popup. Only home sets that listener; every
     * other tab clears it. A tag outside these five cases changes nothing.
     */
    private void updateTitleForTag(String tag) {
        switch (tag) {
            case "home":
                mTitle.getBackIcon().setVisibility(View.GONE);
                mTitle.getAvatarIcon().setVisibility(View.VISIBLE);
                mTitle.getRightFirstIcon().setVisibility(View.VISIBLE);
                mTitle.getScanIcon().setVisibility(View.GONE);
                // Example: with devices A and B and InputUtils returning 1, the title shows B's
                // alias. An alias of "添加新设备", or no alias at all, shows "暂无设备".
                if (deviceList != null && deviceList.size() > 0) {
                    int deviceListPosition = InputUtils.getDeviceListPosition(this, deviceList);
                    if (deviceListPosition < deviceList.size()) {
                        currentDeviceAlias = deviceList.get(deviceListPosition).getDeviceAlias();
                    }
                }
                if (!TextUtils.isEmpty(currentDeviceAlias)) {
                    if (currentDeviceAlias.equals("添加新设备")) {
                        Log.d(logTag, "暂无设备111");
                        mTitle.getTitle().setText("暂无设备");
                    } else {
                        Log.d(logTag, "暂无设备444");
                        mTitle.getTitle().setText(currentDeviceAlias);
                    }
                } else {
                    Log.d(logTag, "暂无设备222");
                    mTitle.getTitle().setText("暂无设备");
                }
                // Runs after the right-first icon was made visible above, so for product type "DS"
                // both right icons end up INVISIBLE again.
                getIsTV();
                mTitle.getArrowIcon().setVisibility(View.VISIBLE);
                updateTitleTextColor();
                mTitle.getLLSmartHomeRightAdd().setVisibility(View.GONE);
                mTitle.getTitle().setOnClickListener(this);               
                // The presenter's device-status request is repeated every time home is selected.
                mPresenter.getDeviceStatus();
                break;
            case "device":
                mTitle.getBackIcon().setVisibility(View.GONE);
                mTitle.getAvatarIcon().setVisibility(View.VISIBLE);
                mTitle.getRightFirstIcon().setVisibility(View.GONE);
                mTitle.getTitle().setText("设备");
                mTitle.getRightSecondIcon().setVisibility(View.GONE);
                mTitle.getArrowIcon().setVisibility(View.GONE);
                // The device tab's title is always white. The other tabs take their colour from
                // updateTitleTextColor.
                mTitle.getTitle().setTextColor(getResources().getColor(R.color.white));
                mTitle.getLLSmartHomeRightAdd().setVisibility(View.GONE);
                mTitle.getTitle().setOnClickListener(null);
                break;
            case "skill":
                mTitle.getBackIcon().setVisibility(View.GONE);
                mTitle.getAvatarIcon().setVisibility(View.VISIBLE);
                mTitle.getRightFirstIcon().setVisibility(View.GONE);
                mTitle.getTitle().setText("技能中心");
                mTitle.getRightSecondIcon().setVisibility(View.VISIBLE);
                mTitle.getScanIcon().setVisibility(View.GONE);
                mTitle.getArrowIcon().setVisibility(View.GONE);
                updateTitleTextColor();
                mTitle.getLLSmartHomeRightAdd().setVisibility(View.GONE);
                mTitle.getTitle().setOnClickListener(null);
                break;
            case "store":
                mTitle.getBackIcon().setVisibility(View.GONE);
                mTitle.getAvatarIcon().setVisibility(View.VISIBLE);
                mTitle.getRightFirstIcon().setVisibility(View.GONE);
                mTitle.getRightSecondIcon().setVisibility(View.GONE);
                mTitle.getScanIcon().setVisibility(View.GONE);
                mTitle.getTitle().setText("商城");
                mTitle.getArrowIcon().setVisibility(View.GONE);
                updateTitleTextColor();
                mTitle.getLLSmartHomeRightAdd().setVisibility(View.GONE);
                mTitle.getTitle().setOnClickListener(null);
                break;
            case "smarthome":
                mTitle.getBackIcon().setVisibility(View.GONE);
                mTitle.getAvatarIcon().setVisibility(View.VISIBLE);
                mTitle.getRightFirstIcon().setVisibility(View.GONE);
                mTitle.getRightSecondIcon().setVisibility(View.GONE);
                mTitle.getScanIcon().setVisibility(View.GONE);
                mTitle.getTitle().setText("智能家居");
                mTitle.getArrowIcon().setVisibility(View.GONE);
                updateTitleTextColor();
                // The add button follows the flag last delivered by event 7904.
                mTitle.getLLSmartHomeRightAdd().setVisibility(showAddDeviceButton ? View.VISIBLE : View.GONE);
                mTitle.getTitle().setOnClickListener(null);
                break;
        }
    }


    /**
     * Chooses the child or normal title colour according to isSkinChild.
     */
    private void updateTitleTextColor() {
        if (isSkinChild) {
            mTitle.getTitle().setTextColor(getResources().getColor(R.color.title_text_child));
        } else {
            mTitle.getTitle().setTextColor(getResources().getColor(R.color.title_text));

        }
    }

    /**
     * Destroys the previous bar before building a new one, so only one ImmersionBar instance stays
     * active. isHide gives a fully transparent status bar, and false gives an opaque one; both use
     * dark icons and fitsSystemWindows.
     */
    private void updateImmersionBar(boolean isHide) {
        Log.d(logTag, "imm bar hideBar isHide : " + isHide);

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (isHide) {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarAlpha(0f)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true);
        } else {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarAlpha(1f)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true);
        }
        mImmersionBar.init();
    }

    /**
     * Same rebuild, but the status bar and the title background take the current theme colour.
     * That string must be one Color.parseColor accepts, such as "#RRGGBB", or it throws. tag
     * appears only in the log line.
     */
    private void resetImmersionBar(int tag) {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        String color = GlobalInfo.getThemeColor();
        Log.d(logTag, "imm bar resetImmersionBar: " + tag + " , getThemeColor : " + color);
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true);
        mImmersionBar.init();
        mTitle.getRoot().setBackgroundColor(Color.parseColor(color));

    }

    /**
     * The presenter receives this activity both as the view and as the context.
     */
    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this,MainActivity.this);
    }


    /**
     * Makes the device at InputUtils' position current and applies its theme colour. An
     * out-of-range position leaves the current device and the theme untouched, though the popup
     * still gets the list. An empty or null list switches to the default colour and recolours the
     * bar at once. Only the first call ends in refreshTabs.
     */
    @Override
    public void setDeviceData(List<DeviceBean> devList) {
        LogUtil.d(logTag, "setDeviceData");
        this.deviceList = devList;
        //无设备时候显示 添加新设备
        if (deviceList != null && deviceList.size() > 0) {
            Log.i(logTag, "mDevList = " + this.deviceList.toString());
            int deviceListPosition = InputUtils.getDeviceListPosition(this, deviceList);
            Log.i(logTag, "mDevList deviceListPosition = " + deviceListPosition);
            // Guards against a stored position beyond the new list. For example, position 3 with
            // only two devices returned skips the switch.
            if (deviceListPosition < deviceList.size()) {
                // The title text changes only while home is the current tab, because the other
                // tabs set their own titles.
                if ("home".equals(GlobalInfo.getCurrTag())) {
                    if (deviceList.get(deviceListPosition).getDeviceAlias().equals("添加新设备")) {
                        Log.d(logTag, "暂无设备333");
                        mTitle.getTitle().setText("暂无设备");
                    } else {
                        mTitle.getTitle().setText(deviceList.get(deviceListPosition).getDeviceAlias());
                    }
                }
                GlobalInfo.setCurrentDeviceId(deviceList.get(deviceListPosition).getDeviceName());
                GlobalInfo.setCurrentDeviceBean(deviceList.get(deviceListPosition));
                // A type other than "DS" that has odm personality uses its subColor. Otherwise a
                // type with a product config falls back to the default colour. With neither, the
                // previous theme colour stays.
                if(deviceList.get(deviceListPosition).getStandardDeviceTypeBean() != null
                        && deviceList.get(deviceListPosition).getStandardDeviceTypeBean().getOdmConfig() != null
                        && deviceList.get(deviceListPosition).getStandardDeviceTypeBean().getOdmConfig().getPersonality() != null
                        && !"DS".equals(deviceList.get(deviceListPosition).getStandardDeviceTypeBean().getProductTypeCode())) {
                    String subColor = deviceList.get(deviceListPosition).getStandardDeviceTypeBean().getOdmConfig().getPersonality().getSubColor();
                    GlobalInfo.setThemeColor(subColor,8);
                } else if (deviceList.get(deviceListPosition).getStandardDeviceTypeBean() != null && deviceList.get(deviceListPosition).getStandardDeviceTypeBean().getProductConfig() != null) {
                    GlobalInfo.setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,9);
                }
                // Reaches setSidebarOper through the bus subscription set up in init.
                RxEventBus.getDefault().sendEmptyRxEvent(7910);
            }
            devAdapter.setNomalData(deviceList);
        } else {
            //无设备显示默认颜色
            GlobalInfo.setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,10);
            // Only the empty-list path recolours the bar here. The other path waits for
            // refreshTabs or the next onResume to do it.
            resetImmersionBar(1);
            devAdapter.setNomalData(deviceList);
        }
        if (firstDeviceLoad) {
            firstDeviceLoad = false;
            refreshTabs();
        }
    }

    /**
     * A click goes on only when ScreenUtils.isFastClick returns true, and is then dispatched by
     * view id. Drawer rows close the drawer before navigating.
     */
    @Override
    public void onClick(View v) {
        if (!ScreenUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.right_first_icon:
                // The player opens only when DevicePlayModeChecker allows playback and the
                // children play list is non-empty; if the list is empty, a toast is shown instead.
                DevicePlayModeChecker.devicePlayMode(true, this, new DevicePlayModeChecker.PlayModeCallback() {
                    @Override
                    public void canPlay() {
                        if (MusicPlayer.getChildrenPlayList() != null && MusicPlayer.getChildrenPlayList().size() > 0) {
                            MusicPlayer.setPlayerIsTitle(true);
                            ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                        }else{
                            ToastUtils.show(MainActivity.this, getString(R.string.str_none_play_list));
                        }
                    }
                });
                break;
            case R.id.right_second_icon:
                // The search target depends on the tab recorded by onTabItemSelected: home opens
                // the general search, and any other tab opens the skill search.
                if (GlobalInfo.getCurrTag().equals("home")) {
                    ARouter.getInstance().build("/companionapp/Activity/SearchActivity").navigation();
                } else {
                    ARouter.getInstance().build("/skill/activity/SkillsSearchActivity").navigation();

                }
                break;
            case R.id.avatar://当点击头像时，弹出侧边抽屉
                // A transparent scrim leaves the content behind the drawer undimmed. User info is
                // reloaded each time the avatar opens the drawer.
                drawerLayout.setScrimColor(Color.TRANSPARENT);
                drawerLayout.openDrawer(Gravity.LEFT);
                mPresenter.getQueryUserInfo();
                break;
            case R.id.iv_scan_icon: //扫码
                mPresenter.chickCameraPermissionScan();
                break;
            case R.id.ll_home: // 首页
                selectTab("home", llHome);
                break;
            case R.id.ll_skill: // 技能
                selectTab("skill", llSkill);
                break;
            case R.id.ll_device: // 设备
                selectTab("device", llDevice);
                break;
            case R.id.ll_store: // 商城
                selectTab("store", llStore);
                break;
            case R.id.ll_smart_home: // 智能家居
                selectTab("smarthome", llSmartHome);
                break;
            // Title and arrow share one action: the arrow flips up, the current device's row is
            // highlighted if its position lies inside deviceList, and the popup opens at the top
            // of the title.
            case R.id.title:
            case R.id.arrow:
                if (isSkinChild) {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_up_child));
                } else {
                    mTitle.getArrowIcon().setBackground(getResources().getDrawable(R.drawable.nav_arrow_up));

                }

                //显示的时候 让当前选中设备显示当前颜色
                int deviceListPosition = InputUtils.getDeviceListPosition(this, deviceList);
                if (deviceListPosition < deviceList.size()) {
                    devAdapter.updateSelectColor(deviceListPosition);
                }
                devicePopup.showAtLocation(mTitle, Gravity.TOP, 0, 0);
                break;
            //侧边栏点击事件
            case R.id.drawer_login_out://登出
                // The drawer is closed before the confirmation dialog appears.
                closeDrawer();
                new CommonDialog(MainActivity.this).builderContentTwoBtn(GlobalInfo.getThemeColor(), "确定要退出当前账号吗?", "取消", "退出", new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onRightClick() {
                        SkinCompatManager.getInstance().restoreDefaultTheme(); //恢复默认的theme
                        AccountManager.getInstance().clearToken();
                        NimLoginCache.clearNimLoginInfo(AppApplication.getInstance());
                        SpUtils.clear(MainActivity.this);
                        GlobalInfo.clearAllDeviceInfo();
                        Intent intent = new Intent(MainActivity.this, LaunchActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).setCancelable(false).show();

                break;
            case R.id.drawer_name: //个人信息
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/BasicInfoActivity").navigation();
                break;
            case R.id.drawer_favorites: //我的收藏
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation();
                break;
            case R.id.drawer_about: //关于
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/AboutActivity").navigation();
                break;
            case R.id.drawer_feedback: //问题反馈
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/FeedbackActivity").navigation();
                break;
            case R.id.drawer_profile_child: //宝宝信息
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation();
                break;
            case R.id.drawer_reading_record: //阅读记录
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/ReadingRecordActivity").navigation();
                break;
            case R.id.iv_remote_control_icon: //TV远程控制
                ARouter.getInstance().build("/home/Activity/tv/RemoteControlActivity").navigation();
                break;
        }
    }

    /**
     * Marks the tab selected, shows its fragment and rebuilds the title. Without a current device
     * or odm pages, the tabs rely on their views' selected state: all five are cleared and tabView
     * is set. With odm pages, every configured tab first gets its unselected remote icon, and then
     * the selected icon for tag is loaded over it.
     */
    private void selectTab(String tag, RelativeLayout tabView) {
        Log.d(logTag, "tabSelected tag : " + tag);
        StandardDeviceTypeBean standardDeviceTypeBean = resolveDeviceTypeBean();

        if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId()) || standardDeviceTypeBean == null
                || standardDeviceTypeBean.getOdmConfig() == null
                || standardDeviceTypeBean.getOdmConfig().getPages() == null
                || standardDeviceTypeBean.getOdmConfig().getPages().size() <= 0) {
            if (standardDeviceTypeBean == null || standardDeviceTypeBean.getProductConfig() == null) {
                //默认config
                llHome.setSelected(false);
                llDevice.setSelected(false);
                llSkill.setSelected(false);
                llSmartHome.setSelected(false);
                llStore.setSelected(false);
                tabView.setSelected(true);
            }else{
                Log.d(logTag, "tabSelected getProductConfig: ");
                //默认config
                llHome.setSelected(false);
                llDevice.setSelected(false);
                llSkill.setSelected(false);
                llSmartHome.setSelected(false);
                llStore.setSelected(false);
                tabView.setSelected(true);
            }
        } else {
            Log.d(logTag, "tabSelected tag  1 : " + tag);
            //设置默认图标
            setDefaultIcons(false);
            //设置当前图标
            setSelectIcon(tag);
        }
        // The fragment switch and the title rebuild happen on both paths.
        onTabItemSelected(tag);
        updateTitleForTag(tag);
    }

    //根据当前设备的配置刷新底部tab
    private void refreshTabs() {
        // Re-derives the tab row from the current type config. With no device id and no pages, and
        // no product config either, default tabs appear at once and the selection jumps to home
        // unless the device tab is current. A product config shows the default tabs after 500 ms.
        // Odm pages hide all four tabs, preload the configured ones as invisible, and 500 ms later
        // load their unselected icons, which reveals them, then select the current one. Tabs
        // missing from the pages stay gone.
        String currentDeviceId = GlobalInfo.getCurrentDeviceId();
        StandardDeviceTypeBean standardDeviceTypeBean = resolveDeviceTypeBean();
        if (TextUtils.isEmpty(currentDeviceId) || standardDeviceTypeBean == null
                || standardDeviceTypeBean.getOdmConfig() == null
                || standardDeviceTypeBean.getOdmConfig().getPages() == null
                || standardDeviceTypeBean.getOdmConfig().getPages().size() <= 0) {
            if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null) {
                // The 500 ms delay sets this path apart from the one below, which also may send
                // the selection back to home.
                Log.d(logTag, "rxSubscription: getProductConfig  in ");
                //默认config
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultTabs();
                    }
                }, 500);
            } else {
                Log.e(logTag, "rxSubscription getOdmConfig null !!!");
                //默认config
                showDefaultTabs();
                // The device tab is left as it is. Any other tab, store included, is sent back to
                // home.
                if (!"device".equals(GlobalInfo.getCurrTag())) {
                    Log.d(logTag, "accept: 4");
                    selectTab("home", llHome);
                }
            }
        } else {
            Log.d(logTag, "rxSubscription: getOdmConfig  in ");
            //判断总个数
            updateTabVisibility();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDefaultIcons(true);
                }
            }, 500);
        }
        // Every path recolours the status bar and title with the theme colour.
        resetImmersionBar(0);
    }

    /**
     * Restores the built-in look of the four config-driven tabs: selector drawables, colour state
     * lists, string-resource labels and 62 dp icons. The loop index only picks which tab is set.
     * Afterwards the current tag is selected again so the selection state and the title are
     * rebuilt. A current store tag is not selected again.
     */
    private void showDefaultTabs() {
        llHome.setVisibility(View.VISIBLE);
        llDevice.setVisibility(View.VISIBLE);
        llSkill.setVisibility(View.VISIBLE);
        llSmartHome.setVisibility(View.VISIBLE);
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                Log.d(logTag, "accept: 0 ");
                ivHome.setImageResource(R.drawable.home_icon_selector);
                tvHome.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text_selector));
                tvHome.setText(R.string.ui_home);
                preloadDefaultIcon(ivHome, tvHome, R.id.iv_home);
            } else if (1 == i) {
                Log.d(logTag, "accept: 1 ");
                ivDevice.setImageResource(R.drawable.device_icon_selector);
                tvDevice.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text_selector));
                tvDevice.setText(R.string.ui_device);
                preloadDefaultIcon(ivDevice, tvDevice, R.id.iv_device);
            } else if (2 == i) {
                Log.d(logTag, "accept: 2 ");
                ivSkill.setImageResource(R.drawable.skill_icon_selector);
                tvSkill.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text_selector));
                tvSkill.setText(R.string.ui_skill);
                preloadDefaultIcon(ivSkill, tvSkill, R.id.iv_skill);
            } else if (3 == i) {
                Log.d(logTag, "accept: 3 ");
                ivSmartHome.setImageResource(R.drawable.smarthome_icon_selector);
                tvSmartHome.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text_selector));
                tvSmartHome.setText(R.string.ui_smart_home);
                preloadDefaultIcon(ivSmartHome, tvSmartHome, R.id.iv_smart_home);
            }
        }
        if ("home".equals(GlobalInfo.getCurrTag())) {
            selectTab("home", llHome);
        } else if ("device".equals(GlobalInfo.getCurrTag())) {
            selectTab("device", llDevice);
        } else if ("skill".equals(GlobalInfo.getCurrTag())) {
            selectTab("skill", llSkill);
        } else if ("smarthome".equals(GlobalInfo.getCurrTag())) {
            selectTab("smarthome", llSmartHome);
        }
    }

    /**
     * Runs only after refreshTabs has confirmed odm pages exist, which is why there are no null
     * checks here. All four tabs go GONE, and then each page numbered 1 to 4 preloads its tab,
     * which sets it INVISIBLE: it takes up space but is not drawn until loadImageAndText makes it
     * VISIBLE. Example: pages 1 and 3 leave home and skill invisible and device and smart home
     * gone.
     */
    private void updateTabVisibility() {
        StandardDeviceTypeBean standardDeviceTypeBean = resolveDeviceTypeBean();
        List<PagesBean> pagesBeanList = standardDeviceTypeBean.getOdmConfig().getPages();
        llHome.setVisibility(View.GONE);
        llDevice.setVisibility(View.GONE);
        llSkill.setVisibility(View.GONE);
        llSmartHome.setVisibility(View.GONE);
        for (PagesBean pagesBean : pagesBeanList) {
            //1为首页，2为设备，3为技能，4为智能家居
                if (1 == pagesBean.getPage()) {
                    Log.d(logTag, "judgeTabNumber: " + pagesBean.getPage());
                    preloadSelectIcon(pagesBean,ivHome,tvHome,R.id.iv_home,llHome);

                }
                if (2 == pagesBean.getPage()) {
                    Log.d(logTag, "judgeTabNumber: " + pagesBean.getPage());
                    preloadSelectIcon(pagesBean,ivDevice,tvDevice,R.id.iv_device,llDevice);
                }
                if (3 == pagesBean.getPage()) {
                    Log.d(logTag, "judgeTabNumber: " + pagesBean.getPage());
                    preloadSelectIcon(pagesBean,ivSkill,tvSkill,R.id.iv_skill,llSkill);
                }
                if (4 == pagesBean.getPage()) {
                    Log.d(logTag, "judgeTabNumber: " + pagesBean.getPage());
                    preloadSelectIcon(pagesBean,ivSmartHome,tvSmartHome,R.id.iv_smart_home,llSmartHome);
                }


        }
    }
    /**
     * Starts loading the page's selected icon into the tab image and sets the layout
     * loadImageAndText also uses: a 25 dp square image with the label centred 8 px below it.
     * setMargins takes pixels, not dp.
     */
    private void preloadSelectIcon(PagesBean pageBean,ImageView tabImg,TextView tabTv,int resId,RelativeLayout tabView){
        Log.d(logTag,"preloadSelectIcon: "+pageBean.getName() + " , preloadSelectIcon: " + pageBean.getSelectIcon());
        Glide.with(this).load(pageBean.getSelectIcon()).into(tabImg);
        ViewGroup.LayoutParams layoutParams = tabImg.getLayoutParams();
        layoutParams.height = CommonUtil.dp2Px(this, 25);
        layoutParams.width = CommonUtil.dp2Px(this, 25);
        tabImg.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0 , 8 , 0, 0 );
        lp.addRule(RelativeLayout.BELOW,resId);
        tabTv.setLayoutParams(lp);

        tabView.setVisibility(View.INVISIBLE);
        Log.i(logTag,"preloadSelectIcon end : " );

    }
    /**
     * Layout for the built-in tab icons: a 62 dp square image with the label below it, using the
     * tab_text_margin_top dimension as the top margin. It loads no image; the drawables come from
     * showDefaultTabs.
     */
    private void preloadDefaultIcon(ImageView tabImg,TextView tabTv,int resId){
        Log.i(logTag,"preloadDefaultIcon" );
        ViewGroup.LayoutParams layoutParams = tabImg.getLayoutParams();
        layoutParams.height = CommonUtil.dp2Px(this, 62);
        layoutParams.width = CommonUtil.dp2Px(this, 62);
        tabImg.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0 , getResources().getDimensionPixelOffset(R.dimen.tab_text_margin_top) , 0, 0);
        lp.addRule(RelativeLayout.BELOW,resId);
        tabTv.setLayoutParams(lp);


    }

    /**
     * Loads the selected icon and theme-coloured label for the page that matches tag (1 home, 2
     * device, 3 skill, 4 smarthome). Like updateTabVisibility, it expects the odm pages to be
     * non-null. A tag such as store matches no page and changes nothing.
     */
    private void setSelectIcon(String tag) {
        StandardDeviceTypeBean standardDeviceTypeBean = resolveDeviceTypeBean();
        List<PagesBean> pagesBeanList = standardDeviceTypeBean.getOdmConfig().getPages();
        //获取当前Tag 的选中图标
        Log.i(logTag,"setSelectIcon size : "  +pagesBeanList.size() + " , tag = " + tag);
        for (PagesBean pagesBean : pagesBeanList) {
            if ("home".equals(tag) && 1 == pagesBean.getPage()) {
                Log.d(logTag, "setSelectIcon: " + pagesBean.getPage());
                loadImageAndText(true,pagesBean,ivHome,tvHome,R.id.iv_home,llHome);
                continue;
            }
            if ("device".equals(tag) && 2 == pagesBean.getPage()) {
                Log.d(logTag, "setSelectIcon: " + pagesBean.getPage());
                loadImageAndText(true,pagesBean,ivDevice,tvDevice,R.id.iv_device,llDevice);
                continue;
            }
            if ("skill".equals(tag) && 3 == pagesBean.getPage()) {
                Log.d(logTag, "setSelectIcon: " + pagesBean.getPage());
                loadImageAndText(true,pagesBean,ivSkill,tvSkill,R.id.iv_skill,llSkill);
                continue;
            }
            if ("smarthome".equals(tag) && 4 == pagesBean.getPage()) {
                Log.d(logTag, "setSelectIcon: " + pagesBean.getPage());
                loadImageAndText(true,pagesBean,ivSmartHome,tvSmartHome,R.id.iv_smart_home,llSmartHome);
                continue;
            }
        }
    }

    /**
     * Assigned in onCreate: fitCenter with disk caching of both the original and the transformed
     * image.
     */
    private RequestOptions glideOptions;
    /**
     * Applies one page's label and remote icon to a tab. The selected state uses selectIcon and
     * the theme colour, which Color.parseColor must accept. The unselected state uses defaultIcon
     * in grey #8E8E92 and is the only path that makes the tab VISIBLE. Both end with a 25 dp
     * square image and the label 8 px below it.
     */
    private void loadImageAndText(boolean isSelect,PagesBean pageBean,ImageView tabImg,TextView tabTv,int resId,RelativeLayout tabView){
        Log.d(logTag, "loadImageAndText ivHome : " + tabImg + " , tvHome = " + tabTv);
        tabTv.setText(pageBean.getName());
        //设置选中效果
        if(isSelect) {
            Log.i(logTag,"loadImageAndText: " + tabTv.getText());
            Glide.with(this).load(pageBean.getSelectIcon()).apply(glideOptions).into(tabImg);
            tabTv.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        }else {
            Glide.with(this).load(pageBean.getDefaultIcon()).apply(glideOptions).into(tabImg);
            tabTv.setTextColor(Color.parseColor("#8E8E92"));
            tabView.setVisibility(View.VISIBLE);
        }
        //设置加载图片共通属性
        Log.d(logTag, "loadImageAndText DisplayUtil : " + CommonUtil.dp2Px(this,25));
        ViewGroup.LayoutParams layoutParams = tabImg.getLayoutParams();
        layoutParams.height = CommonUtil.dp2Px(this, 25);
        layoutParams.width = CommonUtil.dp2Px(this, 25);
        tabImg.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0 , 8 , 0, 0 );
        lp.addRule(RelativeLayout.BELOW,resId);
        tabTv.setLayoutParams(lp);
    }

    /**
     * Resets every configured tab to its unselected icon and label, which also reveals it. When
     * isSelect is true, it then selects the icon of the tab stored in getCurrTag. selectTab passes
     * false because it calls setSelectIcon itself afterwards; refreshTabs passes true. Pages
     * outside 1 to 4 are skipped.
     */
    private void setDefaultIcons(boolean isSelect) {
        StandardDeviceTypeBean standardDeviceTypeBean = resolveDeviceTypeBean();
        if( standardDeviceTypeBean != null
                && standardDeviceTypeBean.getOdmConfig() != null
                && standardDeviceTypeBean.getOdmConfig().getPages()!= null){
            List<PagesBean> pagesBeanList = standardDeviceTypeBean.getOdmConfig().getPages();
            Log.d(logTag, "setDefaultIcon: " + pagesBeanList.size() + " , isSelect = " + isSelect);
            for (PagesBean pagesBean : pagesBeanList) {
                if (1 == pagesBean.getPage()) {
                    Log.d(logTag, "setDefaultIcon: " + pagesBean.getPage());
                    loadImageAndText(false,pagesBean,ivHome,tvHome,R.id.iv_home,llHome);

                } else if (2 == pagesBean.getPage()) {
                    Log.d(logTag, "setDefaultIcon: " + pagesBean.getPage());
                    loadImageAndText(false,pagesBean,ivDevice,tvDevice,R.id.iv_device,llDevice);

                } else if (3 == pagesBean.getPage()) {
                    Log.d(logTag, "setDefaultIcon: " + pagesBean.getPage());
                    loadImageAndText(false,pagesBean,ivSkill,tvSkill,R.id.iv_skill,llSkill);

                } else if (4 == pagesBean.getPage()) {
                    Log.d(logTag, "setDefaultIcon: " + pagesBean.getPage());
                    loadImageAndText(false,pagesBean,ivSmartHome,tvSmartHome,R.id.iv_smart_home,llSmartHome);

                }
            }
            //当前有选中项
            if(isSelect){
                Log.d(logTag,"setDefaultIcon getCurrTag " +  GlobalInfo.getCurrTag());
                if ("home".equals(GlobalInfo.getCurrTag())) {
                    setSelectIcon("home");
                } else if ("device".equals(GlobalInfo.getCurrTag())) {
                    setSelectIcon("device");
                } else if ("skill".equals(GlobalInfo.getCurrTag())) {
                    setSelectIcon("skill");
                } else if ("smarthome".equals(GlobalInfo.getCurrTag())) {
                    setSelectIcon("smarthome");
                }
            }
        }else {
            Log.e(logTag,"setDefaultIcon null!!!!! ");
        }

    }


    /**
     * Closes the left drawer only if it is open.
     */
    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. Every callback is empty except
     * onAppOffline, which pauses the spinner.
     */
    public MqttListener mqttListener = new MqttListener() {
        @Override
        public void onUnbind() {

        }

        @Override
        public void onPlayerPlay(MusicBean musicBean) {

        }

        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onPlayerResume() {

        }

        @Override
        public void onPlayerPre(MusicBean musicBean) {

        }

        @Override
        public void onPlayerNext(MusicBean musicBean) {

        }

        @Override
        public void onPlayerMode(int i) {

        }

        @Override
        public void onAppOnline() {

        }

        @Override
        public void onAppOffline() {
            if (rotateAnimator != null) {
                rotateAnimator.pause();
            }
        }

        @Override
        public void onLike(MusicBean musicBean) {

        }

        @Override
        public void onCancelLike(MusicBean musicBean) {

        }

        @Override
        public void onVolume(int i) {

        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo,MusicBean current) {

        }

        @Override
        public void onBlueToothState(boolean b) {

        }
    };

    /**
     * Resumes the spinner from the angle where onChildrenPause left it. rotateAnimator is created
     * in init, so this callback must not arrive before init.
     */
    @Override
    public void onChildrenContinuePlay() {
        Log.i(logTag, "onChildrenContinuePlay: ");
        rotateAnimator.resume();

    }

    /**
     * start begins the rotation again from 0 degrees.
     */
    @Override
    public void onChildrenPlay(MusicBean current) {
        Log.i(logTag, "onChildrenPlay: ");
        rotateAnimator.start();
    }

    @Override
    public void onChildrenPause(MusicBean current) {
        Log.i(logTag, "onChildrenPause");
        rotateAnimator.pause();
    }

    /**
     * Shows only the failure code in a short toast; msg is not displayed.
     */
    @Override
    public void onMusicFailure(int code, String msg) {
        Toast.makeText(MainActivity.this,"onMusicFailure:"+code,Toast.LENGTH_SHORT).show();

    }

    /**
     * Undoes what onCreate and init set up: the bus subscription, pending handler tasks such as
     * the 800 ms version check and the 500 ms tab updates, the music binding, the A2DP receiver,
     * the dispatcher entry, the MQTT listener and the monitor started in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
            rxSubscription = null;
        }
        super.onDestroy();
        Log.i(logTag,"onDestroy!! " );
        handler.removeCallbacksAndMessages(null);
        MusicPlayer.unbindService(this);
        A2dpReceiverHelper.unregisterA2dpReceiver(AppApplication.getInstance());
        MusicEventDispatcher.getInstance().remove(this);
        MqttManager.getInstance().unRegisterListener(mqttListener);
        MiguManager.getInstance().stopMonitor();
    }

    //控制后退键的功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to currentFragment first. If the fragment does not consume it, the first press
        // shows a toast and records the time, and a second press within 2000 ms finishes. Example:
        // presses at 10000 ms and 11500 ms are 1500 apart, so the activity finishes; a second
        // press at 13000 ms would only show the toast again. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(currentFragment.onBackPressed()){
                return true;
            }
            //判断退出时间
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 首页右边搜索按钮隐藏
     */
    public void getIsTV() {
        // Looks only at the current device's type bean, not the default config. Product type "DS"
        // makes both right icons INVISIBLE, keeping their space; any other type, or no current
        // device, makes them VISIBLE.
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        }
        if (standardDeviceTypeBean != null && "DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
            Log.d(logTag, "showFloatView initContentView: ");
            mTitle.getRightSecondIcon().setVisibility(View.INVISIBLE);
            mTitle.getRightFirstIcon().setVisibility(View.INVISIBLE);
        } else {
            Log.d(logTag, "getIsTV standardDeviceTypeBean =  " + standardDeviceTypeBean);
            mTitle.getRightSecondIcon().setVisibility(View.VISIBLE);
            mTitle.getRightFirstIcon().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like and unlike events need no handling on this screen.
     */
    @Override
    public void onLike(MusicBean play) {

    }
    @Override
    public void onCancelLike(MusicBean play) {

    }
    /**
     * 宝宝模式设置
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle of the static drawer switch goes straight to setSkinChild, just as the switch
        // items in the drawer list do.
        setSkinChild(isChecked);
    }

    /**
     * Handles a tap on a config-driven drawer item. Type 2 opens a web view titled with the item's
     * name and loading its URL. Other types are matched by name against string resources and open
     * the same screens as the static drawer rows. A name that matches nothing does nothing, and
     * the type-2 path leaves the drawer open.
     */
    @Override
    public void onItemAdapter(int position) {
        if (functionsList != null && functionsList.size() > 0) {
            String name = functionsList.get(position).getName();
            String url = functionsList.get(position).getUrl();
            int type = functionsList.get(position).getType();
            Log.d(logTag, "onItemAdapter name : " + name + " , url = " + url + " , type = " + type);
            if (2 == type) {
                ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withBoolean("ADD_HEAD", true)
                        .withString("TITLE_NAME", name).withString("/companionapp/activity/WebViewActivity", url)
                        .navigation();
            } else if (getString(R.string.about_title).equals(name)) {
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/AboutActivity").navigation();
            } else if (getString(R.string.str_fave_me).equals(name)) {
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation();
            } else if (getString(R.string.str_profile_child_1).equals(name)) {
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation();
            } else if (getString(R.string.str_reading_record).equals(name)) {
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/ReadingRecordActivity").navigation();
            } else if (getString(R.string.str_feed_back).equals(name)) {
                closeDrawer();
                ARouter.getInstance().build("/companionapp/Activity/FeedbackActivity").navigation();
            }
        }
    }

    @Override
    public void onItemAdapterSwitchClick(int position, boolean isChecked) {
        // Switch items in the drawer list toggle the skin the same way as the static switch.
        setSkinChild(isChecked);
    }

    //设置皮肤切换
    private void setSkinChild(boolean isChecked) {
        // Updates isSkinChild and loads the built-in "child" skin or restores the default. It
        // stores the choice with putValueForever, so initClickListeners reads it back on the next
        // start, then sends event 7909 and reloads user info.
        isSkinChild = isChecked;
        if (isChecked) {
            SkinCompatManager.getInstance().loadSkin("child", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN); //加载儿童皮肤
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);

        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme(); //恢复default
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);

        }
        SpUtils.putValueForever(MainActivity.this, "skin_child", isChecked);
        RxEventBus.getDefault().sendEmptyRxEvent(7909);
        mPresenter.getQueryUserInfo();
    }
}
