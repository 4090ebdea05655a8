package com.quavador.companionapp.module.device.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.CardGracePagerAdapter;
import com.quavador.companionapp.module.device.adapter.DeviceFunctionAdapter;
import com.quavador.companionapp.module.device.widget.AlphaAndScalePageTransformer;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.FunctionsBean;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lancewu.graceviewpager.GraceViewPager;
import com.lancewu.graceviewpager.GraceViewPagerSupport;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.DeviceInfoContract;
import unnamed.DeviceListPresenter;
import unnamed.ThemeConstants;
import unnamed.InputUtils;
import unnamed.GlobalInfo;
import unnamed.NimLoginCache;
import unnamed.ProductConfigCache;
import unnamed.RxEventBus;
import unnamed.RxEvent;
import unnamed.RemoteClient;
import unnamed.CommonUtil;
import unnamed.SpUtils;

/**
 * 描述:设备列表界面
 */
@Route(path = "/device/fragment/DeviceFragment2")
public class DeviceFragment2 extends BaseFragment<DeviceInfoContract.Presenter> implements
        CardGracePagerAdapter.OnCardPagerItemClickListener, DeviceFunctionAdapter.OnItemAdapterListener,
        DeviceInfoContract.View2 {
    @BindView(R.mipmap.jaltalor_loading_wave_13)
    GraceViewPager mViewPager;
    @BindView(R2.id.sivVoiceMemos)
    SimpleProductGlyphView sivVoiceMemos;
    @BindView(R2.id.sivVoiceMail)
    SimpleProductGlyphView sivVoiceMail;
    @BindView(R2.id.sivAudioVideoCall)
    SimpleProductGlyphView sivAudioVideoCall;
    @BindView(R2.id.sivFamilyContacts)
    SimpleProductGlyphView sivFamilyContacts;
    @BindView(R2.id.sivFamilyTalk)
    SimpleProductGlyphView sivFamilyTalk;
    @BindView(R2.id.sivCustomAnswer)
    SimpleProductGlyphView sivCustomAnswer;
    @BindView(R2.id.sivSessionLog)
    SimpleProductGlyphView sivSessionLog;
    @BindView(R2.id.sivAlarmClock)
    SimpleProductGlyphView sivAlarmClock;
    @BindView(R2.id.sivReminders)
    SimpleProductGlyphView sivReminders;
    @BindView(R2.id.sivQuickInstruction)
    SimpleProductGlyphView sivQuickInstruction;
    @BindView(R2.id.tvAiCall)
    TextView tvAiCall;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tvAiFunPlay)
    TextView tvAiFunPlay;
    @BindView(R2.id.llFunction)
    LinearLayout llFunction;
    @BindView(R2.id.mView)
    View mView;

    private CardGracePagerAdapter cardPagerAdapter;
    private List<DeviceBasicInfo> deviceInfoList = new ArrayList<>();
    private List<FunctionsBean> functions;
    private DeviceFunctionAdapter functionAdapter;

    private DeviceBasicInfo deviceBasicInfo;
    private String noDeviceId = "No_device_added";
    private int selectedPosition = -1;
    private List<FunctionsBean> filteredFunctions;
    private Disposable rxSubscription;
    private CommonTitle commonTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化监听
        rxBusSubscribe();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("DeviceFragment2", " onHiddenChanged hidden = " + hidden);
        if (!hidden) {
            presenter.getData();
        }
    }

    /**
     * 根据配置情况
     */
    private void showViewByConfig() {
        Log.i("DeviceFragment2", "showViewByConfig");
        //功能页配置
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else {
            if (ProductConfigCache.getDefaultProductConfig() != null) {
                standardDeviceTypeBean = ProductConfigCache.getDefaultProductConfig();
            }
        }

        if (standardDeviceTypeBean != null && standardDeviceTypeBean.getOdmConfig() != null && !"DS".equals(
                standardDeviceTypeBean.getProductTypeCode())) {
            OdmConfigBean bean = standardDeviceTypeBean.getOdmConfig();
            mView.setBackgroundColor(
                    Color.parseColor(GlobalInfo.getThemeColor()));
            commonTitle.getRoot().setBackgroundColor(
                    Color.parseColor(GlobalInfo.getThemeColor()));

            updateLastDeviceId();

            List<PagesBean> pages = bean.getPages();
            if (pages != null && pages.size() > 0) {
                for (PagesBean pagesBean : pages) {
                    if (2 == pagesBean.getPage()) {
                        llFunction.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        functions = pagesBean.getFunctions();
                        Log.d("DeviceFragment2", "showViewByConfig functions : " + functions);
                        if (functions != null && functions.size() > 0) {

                            filteredFunctions = new ArrayList<>();
                            int count = 0;
                            for (FunctionsBean item : functions) {
                                if (getActivity().getString(R.string.device_function_1).equals(item.getName()) || getActivity().getString(R.string.device_function_2).equals(
                                        item.getName())) {
                                    count++;
                                    if (count == 1) {
                                        FunctionsBean functionsBean = new FunctionsBean(item.getId(),
                                                getActivity().getString(R.string.device_audio_video_call),
                                                item.getIcon(),
                                                item.getType(),
                                                item.getUrl(),
                                                item.getText(), item.getPage());
                                        filteredFunctions.add(functionsBean);
                                    }
                                } else {
                                    filteredFunctions.add(new FunctionsBean(item.getId(), item.getName(), item.getIcon(), item.getType(),
                                            item.getUrl(), item.getText(), item.getPage()));
                                }

                                if (getActivity().getString(R.string.device_function_4).equals(item.getName()) && GlobalInfo.getCurrTag().equals("device")) {
                                    commonTitle.getScanIcon().setVisibility(View.VISIBLE);
                                }

                            }
                            functionAdapter.setArrayList(filteredFunctions);
                        } else {
                            functionAdapter.setArrayList(functions);
                            Log.e("DeviceFragment2", "showViewByConfig functions : ");
                        }
                    }

                }
            } else {
                functionAdapter.setArrayList(null);
                Log.e("DeviceFragment2", "showViewByConfig pages : ");
            }
        } else {
            if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null && standardDeviceTypeBean.getProductConfig().getScope() != null) {
                Log.i("DeviceFragment2", "showViewByConfig : " + standardDeviceTypeBean);
                llFunction.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                GlobalInfo.setSelectDevic(standardDeviceTypeBean);

                GlobalInfo.setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR, 1);
                mView.setBackgroundColor(
                        Color.parseColor(GlobalInfo.getThemeColor()));
                ProductConfig.ScopeBean scopeBean = standardDeviceTypeBean.getProductConfig().getScope();

                sivVoiceMail.setVisibility(scopeBean.isDev_im() ? View.VISIBLE : View.GONE);
                sivFamilyContacts.setVisibility(scopeBean.isDev_family_list() ? View.VISIBLE : View.GONE);
                if (GlobalInfo.getCurrTag().equals("device")) {
                    commonTitle.getScanIcon().setVisibility(scopeBean.isDev_family_list() ? View.VISIBLE : View.GONE);
                }
                sivFamilyTalk.setVisibility(scopeBean.isDev_contact_chat() ? View.VISIBLE : View.GONE);
                sivSessionLog.setVisibility(scopeBean.isDev_talklog() ? View.VISIBLE : View.GONE);
                sivCustomAnswer.setVisibility(scopeBean.isDev_custom_qa() ? View.VISIBLE : View.GONE);
                sivAlarmClock.setVisibility(scopeBean.isDev_clock() ? View.VISIBLE : View.GONE);
                sivReminders.setVisibility(scopeBean.isDev_remind() ? View.VISIBLE : View.GONE);
                sivQuickInstruction.setVisibility(scopeBean.isDev_custom_command() ? View.VISIBLE : View.GONE);
                sivAudioVideoCall.setVisibility(scopeBean.isDev_contact_video() || scopeBean.isDev_contact_voice() ? View.VISIBLE : View.GONE);
            } else {
                Log.e("DeviceFragment2", "showViewByConfig getOdmConfig : ");
                functionAdapter.setArrayList(null);
            }
        }
        if (standardDeviceTypeBean != null) {
            if ("DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                GlobalInfo.setShowFloat(true);
                ((BaseActivity) getActivity()).showFloatWindow();
                RemoteClient.getInstance().getUdpReceiveStart();
                tvAiCall.setVisibility(View.GONE);
            } else {
                GlobalInfo.setShowFloat(false);
                ((BaseActivity) getActivity()).closeFloatWindow();
                tvAiCall.setVisibility(View.VISIBLE);
                RemoteClient.getInstance().stopUdp();
                RemoteClient.getInstance().disconnect();
            }
        }
    }

    /**
     * 更新上次设备ID
     */
    private void updateLastDeviceId() {
        String currentDeviceId = GlobalInfo.getCurrentDeviceId();
        if (!(TextUtils.isEmpty(GlobalInfo.getLastDeviceId()) || GlobalInfo.getLastDeviceId().equals(currentDeviceId))) {
            RxEventBus.getDefault().sendRxEvent(7916, 1);
        }
        GlobalInfo.setLastDeviceId(currentDeviceId);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeviceFragment2", " onResume");
        presenter.getData();
    }

    /**
     * 初始化接收通知
     */
    public void rxBusSubscribe() {
        rxSubscription = RxEventBus.getDefault()
                .toObservableRxEvent()
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        int event = rxEvent.code;
                        Log.d("DeviceFragment2", "event = " + event);
                        if (event == 7901) {
                            presenter.getData();
                        } else if (event == 7902) {
                            presenter.getDeviceBasicInfo();//更新选中的设备信息
                        } else if (event == 7913) {
                            RemoteClient.getInstance().getInit();
                        } else if (event == 7911) {
                            RemoteClient.getInstance().stopUdp();
                            //更新UI
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DeviceFragment2", "rxBusSubscribe run : ");
                                    cardPagerAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if (event == 7912) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DeviceFragment2", "rxBusSubscribe run : ");
                                    cardPagerAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("DeviceFragment2", "rxSubscription throwable = " + throwable);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("DeviceFragment2", " onStop");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device2;
    }

    @Override
    public void initView(View view) {
        initTitle();

        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getActivity());
        myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(myLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        functionAdapter = new DeviceFunctionAdapter(getActivity(), this);
        mRecyclerView.setAdapter(functionAdapter);

        initCardPager();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        commonTitle = (CommonTitle) ((BaseActivity) getActivity()).getCommonTitle();
    }

    private void initCardPager() {
        Log.d("DeviceFragment2", " DeviceFragments initCardPage  ");
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            deviceInfoList.clear();
        }
        // 初始化空白数据
        cardPagerAdapter = new CardGracePagerAdapter(getActivity(), deviceInfoList, this);
        mViewPager.setAdapter(cardPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setGracePageTransformer(false, new AlphaAndScalePageTransformer(cardPagerAdapter));
        GraceViewPagerSupport.supportLayoutChange(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.v("DeviceFragment2", "mViewPager  onPageScrolled = " + i);
            }

            @Override
            @SuppressLint("CheckResult")
            public void onPageSelected(int i) {
                Log.i("DeviceFragment2", " onPageSelected : " + i);
                selectedPosition = i;
                DeviceBean deviceBean = deviceInfoList.get(i).getDeviceBean();
                Log.d("DeviceFragment2", "mViewPager queryDevices deviceId = " + deviceBean.getDeviceName() + " , getDeviceAlias = " + deviceBean.getDeviceAlias() + " , position = " + i);

                //显示提示红点数
                showMissingCallTip(deviceBean);

                if (i < deviceInfoList.size() - 1) {
                    SpUtils.putValue(getActivity(), "CUR_SELECT_DEVICE", deviceBean.getDeviceName());
                    // 保存设备ID
                    GlobalInfo.setCurrentDeviceId(deviceBean.getDeviceName());
                    GlobalInfo.setCurrentDeviceBean(deviceBean);
                    RxEventBus.getDefault().sendEmptyRxEvent(7910);
                    updateLastDeviceId();
                    showViewByConfig();
                    presenter.getDeviceBasicInfo();
                } else {
                    clearTipTexts();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e("DeviceFragment2", "mViewPager  onPageScrollStateChanged = " + i);
                if (RemoteClient.getInstance().clientIsOpen()) {
                    RemoteClient.getInstance().disconnect();
                }
            }
        });
    }

    /**
     * 显示提示红点数
     *
     * @param deviceBean
     */
    private void showMissingCallTip(DeviceBean deviceBean) {
        int count = NimLoginCache.getMissingCall(getContext(), deviceBean.getDeviceName());
        if (count > 0) {
            // 设置红点提示
            sivAudioVideoCall.setTipText(true, "" + count);
        } else {
            sivAudioVideoCall.setTipText(false);
        }
    }

    @Override
    public DeviceInfoContract.Presenter initPresenter() {
        return new DeviceListPresenter(this, getActivity());
    }

    @Override
    public void setData(List<DeviceBean> list) {
        if (list != null) {

            Log.v("DeviceFragment2", "setData mDeviceList list 2 = " + list.toString());
            if (deviceInfoList.size() > 0) {
                deviceInfoList.clear();
            }
            for (DeviceBean bean : list) {
                DeviceBasicInfo deviceBasicInfo = new DeviceBasicInfo();
                deviceBasicInfo.setDeviceBean(bean);
                deviceInfoList.add(deviceBasicInfo);
            }
            Log.e("DeviceFragment2", "setData mDeviceList = " + deviceInfoList.toString());
            cardPagerAdapter.setArrayList(deviceInfoList);


            //设置选定的那个设备
            if (deviceInfoList != null && deviceInfoList.size() > 0) {
                int position = InputUtils.getDeviceListPositions(getActivity(), deviceInfoList);
                selectedPosition = position;
                DeviceBean deviceBean = deviceInfoList.get(selectedPosition).getDeviceBean();
                if (position < deviceInfoList.size()) {
                    // 设置当前展示在主界面的设备
                    mViewPager.setCurrentItem(position);
                    // 显示提示红点数
                    showMissingCallTip(deviceBean);
                }

                if (!noDeviceId.equals(deviceBean.getDeviceName())) {
                    Log.e("DeviceFragment2", "setData getDeviceName 1 = " + deviceBean
                            .getDeviceName());
                    //保存当前设备信息
                    GlobalInfo.setCurrentDeviceBean(deviceBean);
                    // 保存设备ID
                    GlobalInfo.setCurrentDeviceId(deviceBean.getDeviceName());
                    RxEventBus.getDefault().sendEmptyRxEvent(7910);
                    updateLastDeviceId();

                    // 设备切换 状态栏颜色变化
                    if (deviceBean != null && deviceBean.getStandardDeviceTypeBean() != null && deviceBean
                            .getStandardDeviceTypeBean()
                            .getOdmConfig() != null && deviceBean.getStandardDeviceTypeBean()
                            .getOdmConfig()
                            .getPersonality() != null
                            && !"DS".equals(deviceBean.getStandardDeviceTypeBean().getProductTypeCode())) {
                        GlobalInfo.setThemeColor(deviceBean.getStandardDeviceTypeBean()
                                .getOdmConfig().getPersonality().getSubColor(), 11);

                    } else if (deviceBean != null && deviceBean.getStandardDeviceTypeBean() != null && deviceBean
                            .getStandardDeviceTypeBean().getProductConfig() != null
                            && deviceBean.getStandardDeviceTypeBean().getProductConfig().getScope() != null) {
                        GlobalInfo.setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR, 2);
                        mView.setBackgroundColor(
                                Color.parseColor(GlobalInfo.getThemeColor()));
                    }
                    presenter.getDeviceBasicInfo();
                } else {
                    Log.e("DeviceFragment2", "setData getDeviceName 2 = " + deviceBean.getDeviceName());
                    GlobalInfo.clearAllDeviceInfo();
                    updateLastDeviceId();
                }
                Log.d("DeviceFragment2", "setData  Position = " + position + " ,  mDeviceList.size() = " + deviceInfoList
                        .size() + " , setCurrentDeviceId = " + GlobalInfo.getCurrentDeviceId());
            } else {
                Log.e("DeviceFragment2", "setData else mDeviceList = " + (deviceInfoList != null && deviceInfoList
                        .size() > 0));
            }

        } else {
            Log.e("DeviceFragment2", "setData null !!!");
            if (deviceInfoList != null && deviceInfoList.size() == 0) {
                DeviceBasicInfo bean = new DeviceBasicInfo();
                DeviceBean deviceBean = new DeviceBean("1", noDeviceId, "添加新设备",
                        "-1");
                bean.setDeviceBean(deviceBean);
                deviceInfoList.add(bean);
                cardPagerAdapter.setArrayList(deviceInfoList);

            }
        }
        // 显示隐藏
        showViewByConfig();
    }

    @Override
    public void setDeviceBasicInfo(DeviceBasicInfo info) {
        int position = InputUtils.getDeviceListPositions(getActivity(), deviceInfoList);
        selectedPosition = position;
        DeviceBasicInfo deviceBasicInfo = deviceInfoList.get(selectedPosition);
        if (info != null) {
            Log.d("DeviceFragment2", "setDeviceBasicInfo  deviceBasicInfo = " + info.toString());
            this.deviceBasicInfo = info;
            deviceBasicInfo.setWifiState(info.isWifiState());
            deviceBasicInfo.setBluetooth(info.isBluetooth());
        }
        Log.d("DeviceFragment2", "setDeviceBasicInfo new mDeviceList = " + deviceInfoList.toString());
        cardPagerAdapter.setArrayList(deviceInfoList);
    }

    private void clearTipTexts() {
        // 未选中设备
        sivAudioVideoCall.setTipText(false);
        sivVoiceMail.setTipText(false);
        if (functionAdapter != null) {
            functionAdapter.hideUnReadCount();
        }
    }

    @Override
    public void showUnreadCount(UnreadCount unreadCount) {
        if (!unreadCount.getDeviceId().equals(GlobalInfo.getCurrentDeviceId())) {
            return;
        }
        if (unreadCount.getImCount() > 0) {
            // 设置红点提示
            sivAudioVideoCall.setTipText(true, "" + unreadCount.getImCount());
        } else {
            sivAudioVideoCall.setTipText(false);
        }

        int chatCount = unreadCount.getChatCount();
        if (chatCount > 0) {
            // 设置红点提示
            sivVoiceMail.setTipText(true, "" + chatCount);
        } else {
            sivVoiceMail.setTipText(false);
        }
        if (functionAdapter != null) {
            functionAdapter.showUnReadCount(unreadCount);
        }
    }

    @OnClick(R2.id.sivAudioVideoCall)
    public void onVideoViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        if (selectedPosition != -1 && selectedPosition < deviceInfoList.size() - 1 && deviceBasicInfo != null) {
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/activity/AvActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_off_line));
            }
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_off_line));
        }
    }

    @OnClick(R2.id.sivVoiceMail)
    public void onVoiceViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
            ARouter.getInstance().build("/device/voicemessage/network/ChatMessageActivity").navigation();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_off_line));
        }
    }

    @OnClick(R2.id.sivSessionLog)
    public void onSessionViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        ARouter.getInstance().build("/device/activity/DialogueRecordsActivity").navigation();
    }

    @OnClick(R2.id.sivCustomAnswer)
    public void onCustomAnswerViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        ARouter.getInstance().build("/device/activity/CustomAnswerActivity").navigation();
    }

    private boolean isNoDeviceSelected() {
        if (selectedPosition != -1 && selectedPosition < deviceInfoList.size() - 1) {
            return false;
        }
        ToastUtils.show(getActivity(), getString(R.string.not_device));
        return true;
    }

    @OnClick(R2.id.sivQuickInstruction)
    public void onQuickViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }

        ARouter.getInstance().build("/device/activity/QuickInstructionActivity").navigation();
    }

    @OnClick(R2.id.sivAlarmClock)
    public void onAlarmViewClicked() {
        // 判断离线 状态
        if (isNoDeviceSelected()) {
            return;
        }
        if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/AlarmClockActivity").navigation();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_no_alarm_clock_msg2));
        }
    }

    @OnClick(R2.id.sivReminders)
    public void onRemindersViewClicked() {
        // 判断离线 状态
        if (isNoDeviceSelected()) {
            return;
        }
        if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/RemindersActivity").navigation();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_no_reminders_msg3));
        }
    }

    @OnClick(R2.id.sivVoiceMemos)
    public void onMemosViewClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/VoiceMemosActivity").navigation();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_off_line));
        }
    }

    @OnClick(R2.id.sivFamilyTalk)
    public void onFamilyTalkClicked() {
        if (isNoDeviceSelected()) {
            return;
        }
        if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/FamilyChatActivity").navigation();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.device_off_line));
        }
    }

    @OnClick(R2.id.sivFamilyContacts)
    public void onFamilyContactsClicked() {
        ARouter.getInstance().build("/device/activity/FamilyContactsActivity").navigation();
    }

    @Override
    public void onCardPagerItemClick(int position) {
        Log.d("DeviceFragment2", "onCardPagerItemClick position = " + position);
        if (position == deviceInfoList.size() - 1) {
            CommonUtil.goToSelectDevice();
        } else {
            DeviceBasicInfo deviceBasicInfo = deviceInfoList.get(position);
            ARouter.getInstance().build("/device/activity/DeviceInfoActivity")
                    .withString("getDeviceName",
                            deviceInfoList.get(position).getDeviceBean().getDeviceAlias())
                    .withSerializable("PARAM_DEVCIE", deviceInfoList.get(position).getDeviceBean()).navigation();
        }
    }

    @Override
    public void onDestroyView() {
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemAdapter(int position) {
        if (filteredFunctions == null || filteredFunctions.size() <= 0) {
            return;
        }
        FunctionsBean bean = filteredFunctions.get(position);
        String name = bean.getName();
        int type = bean.getType();
        Log.d("DeviceFragment2", "onItemAdapter name : " + bean.toString());
        if (2 == type) {
            Log.d("DeviceFragment2", "onItemAdapter getUrl : " + bean.getUrl());
            //h5
            ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withBoolean(
                    "ADD_HEAD", true).withString("TITLE_NAME", name).withString("/companionapp/activity/WebViewActivity", bean.getUrl()).navigation();
            return;
        }
        if (getActivity().getString(R.string.device_audio_video_call).equals(name)) {//视频通话
            if (selectedPosition == -1 || selectedPosition >= deviceInfoList.size() - 1 || deviceBasicInfo == null) {
                ToastUtils.show(getActivity(), getString(R.string.device_offline_msg));
            } else {
                if (isNoDeviceSelected()) {
                    return;
                }
                if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                    ARouter.getInstance().build("/device/activity/AvActivity").navigation();
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.device_off_line));
                }
            }
        } else if (getActivity().getString(R.string.device_function_3).equals(name)) {//聊天记录
            if (isNoDeviceSelected()) {
                return;
            }
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/activity/FamilyChatActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_off_line));
            }
        } else if (getActivity().getString(R.string.device_function_4).equals(name)) {//家庭联系人
            ARouter.getInstance().build("/device/activity/FamilyContactsActivity").navigation();
        } else if (getActivity().getString(R.string.device_function_5).equals(name)) {//语音留言
            if (isNoDeviceSelected()) {
                return;
            }
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/voicemessage/network/ChatMessageActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_off_line));
            }
        } else if (getActivity().getString(R.string.device_function_6).equals(name)) {//通话记录
            if (isNoDeviceSelected()) {
                return;
            }
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/activity/DialogueRecordsActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_off_line));
            }
        } else if (getActivity().getString(R.string.device_function_7).equals(name)) {//闹钟
            if (isNoDeviceSelected()) {
                return;
            }
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/activity/AlarmClockActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_no_alarm_clock_msg2));
            }
        } else if (getActivity().getString(R.string.device_function_8).equals(name)) {//提醒事项
            if (isNoDeviceSelected()) {
                return;
            }
            if (deviceBasicInfo != null && deviceBasicInfo.isWifiState()) {
                ARouter.getInstance().build("/device/activity/RemindersActivity").navigation();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.device_no_reminders_msg3));
            }
        } else if (getActivity().getString(R.string.device_function_10).equals(name)) {//快捷指令
            if (isNoDeviceSelected()) {
                return;
            }
            ARouter.getInstance().build("/device/activity/QuickInstructionActivity").navigation();
        } else if (getActivity().getString(R.string.device_custom_answer).equals(name)) {//自定义问答
            ARouter.getInstance().build("/device/activity/CustomAnswerActivity").navigation();
        }
    }
}
