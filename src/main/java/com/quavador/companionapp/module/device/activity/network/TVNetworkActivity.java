/*
 * Lists devices found by UDP broadcast and connects to the one the user taps. On creation it sets
 * up the list, subscribes to RxEventBus, starts the ripple animation, starts UDP receiving and
 * drops any existing RemoteClient connection. Bus events drive the rest on the UI thread. Event
 * 7913 makes the presenter reload, and the presenter returns the list through setData. Event 7911
 * asks the presenter for OAuth for the tapped device. Event 7914 shows the presenter's dialog, but
 * only the first time. Tapping a row selects that device and connects to its host:port if the
 * client is not open yet. onDestroy disposes the subscription and stops UDP.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.TVDeviceListAdapter;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.socket.WsStatus;
import com.quavador.dca.entity.tvui.UdpBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.GlobalInfo;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.RemoteClient;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.SpUtils;
import unnamed.TvNetworkContract;
import unnamed.TvNetworkPresenter;

@Route(path = "/device/activity/network/TVNetworkActivity")
public class TVNetworkActivity extends BaseActivity<TvNetworkContract.TvNetworkPresenterApi> implements TvNetworkContract.TvNetworkViewApi, TVDeviceListAdapter.ItemAdapterListener {
    @BindView(R.id.wrv_tv_network)
    WaterRippleView wrvTvNetwork;
    @BindView(R.id.tv_head_tv_network)
    TextView tvHeadTvNetwork;
    @BindView(R.id.tv_again_tv_network)
    TextView tvAgainTvNetwork;
    @BindView(R.id.rv_tv)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_view_tutorial)
    TextView btnViewTutorial;

    /**
     * Starts empty. setData replaces it with the presenter's list rather than copying it, and
     * onAgainViewClicked clears whichever list it holds at that moment.
     */
    private List<UdpBean> deviceList = new ArrayList<>();
    private TVDeviceListAdapter adapter;

    private Disposable subscription;
    /**
     * Lets event 7914 show the presenter's dialog only once during this activity's life.
     */
    private boolean firstResponse = true;
    /**
     * Set when a row is tapped and read when event 7911 arrives; it is null if that event comes
     * before any tap.
     */
    private UdpBean selectedDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the subscription starts, because bus callbacks call
        // adapter.notifyDataSetChanged.
        bindFloatListener();
        closeFloatIfNeeded();

        // The subscription is already in place when UDP receiving starts, so device events posted
        // from then on reach this screen.
        wrvTvNetwork.start();
        //开始接收UDP广播
        RemoteClient.getInstance().getUdpReceiveStart();
        //断开已有连接
        RemoteClient.getInstance().disconnect();
        // Marks the client as not open; onItemAdapter sets it back to true when a device is
        // tapped.
        RemoteClient.getInstance().setIsOpen(false);

        // Only if the base class created a status bar helper is it replaced with one that has a
        // white bar, dark icons and window fitting.
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.white)
                    .statusBarDarkFont(true).fitsSystemWindows(true);
            immersionBar.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tvnetwork;
    }
    /**
     * Colours the retry text and sets up the vertical device list. This activity is the adapter's
     * item listener, so row taps reach onItemAdapter.
     */
    private void bindFloatListener() {
        //设置重试按钮颜色为主题色
        tvAgainTvNetwork.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TVDeviceListAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 订阅事件总线
     */
    private void closeFloatIfNeeded() {
        // Disposing any earlier subscription first means calling this again leaves only one live
        // subscription.
        destroySubscribe();
        subscription = RxEventBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                // Each handled code moves its work onto the UI thread before touching the adapter
                // or presenter; any other code is only logged.
                int event = rxEvent.code;
                Log.d("TVNetworkActivity", "event = " + event);
                if (event == 7913) {
                    //接收到UDP设备
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getData();
                        }
                    });
                } else if (event == 7911) {
                    //WebSocket连接完成
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("TVNetworkActivity", "accept SOCKET_OPEN ");
                            adapter.notifyDataSetChanged();
                            // selectedDevice is the device last tapped in onItemAdapter, so OAuth
                            // is requested for the connection that tap started.
                            presenter.getOAuth(selectedDevice);
                        }
                    });
                } else if (event == 7914) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("TVNetworkActivity", "accept  RESPONSE_OK " + firstResponse);
                            // The flag is read and written only inside UI-thread runnables, so two
                            // 7914 events can never both find it true.
                            if (firstResponse) {
                                firstResponse = false;
                                presenter.showDialog();
                            }
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In RxJava an error ends the subscription, so after this log no more bus events
                // reach this screen.
                Log.e("TVNetworkActivity", "rxSubscription throwable = " + throwable);
            }
        });
    }

    @Override
    public TvNetworkContract.TvNetworkPresenterApi initPresenter() {
        return new TvNetworkPresenter(this, this);
    }

    @Override
    public void setData(List <UdpBean> deviceList) {
        // Keeps a reference to the presenter's list rather than a copy, so a later clear acts on
        // that same list.
        this.deviceList = deviceList;
        Log.d("TVNetworkActivity", "setData TVDeviceListAdapter ");
        adapter.setArrayList(deviceList);
    }
    @OnClick(2131493384)
    public void onBackViewClicked(){
        finish();
    }

    @OnClick(R.id.tv_again_tv_network)
    public void onAgainViewClicked(){
        // Clears the list in place and gives the now-empty list to the adapter. Devices appear
        // again only when a later 7913 event makes the presenter call setData.
        deviceList.clear();
        adapter.setArrayList(deviceList);
    }

    @OnClick(R.id.btn_view_tutorial)
    public void onTutorialViewClicked(){

    }

    @Override
    public void onItemAdapter(int position) {
        // The status and open flag are set before the list check, so they change even when the
        // list is empty.
        RemoteClient.getInstance().setStatus(WsStatus.CONNECTING);
        RemoteClient.getInstance().setIsOpen(true);
        adapter.setCurrIndex(position);
        if (deviceList != null && deviceList.size() > 0) {
            // position indexes the list last given to the adapter through setData.
            selectedDevice = deviceList.get(position);
            GlobalInfo.setCurrWebSocketDeviceId(selectedDevice.getDeviceid());
            // For example, a device with host h and port 8080 gives the string "h:8080", which is
            // used both to connect and to be saved.
            String host = selectedDevice.getHost() + ":" + selectedDevice.getPort();
            Log.i("TVNetworkActivity", "\nonItemAdapter getHost() = " + host +
                    " , c = " + RemoteClient.getInstance().getStatus()
                    + " , clientIsOpen = " + !RemoteClient.getInstance().clientIsOpen());

            // The saved client_ip is cleared first. It is written again with host only when this
            // tap starts a new connection, so it stays empty if the client is already open.
            SpUtils.putValueForever(AppContext.get().getContext(), "client_ip", "");
            // If the client is already open, no new connection is made, and the tap only changes
            // the selection and the stored device id.
            if (!RemoteClient.getInstance().clientIsOpen()) {
                RemoteClient.getInstance().init(host);

                //保存当前连接的设备地址
                SpUtils.putValueForever(TVNetworkActivity.this, "client_ip", host);
            } else {
                Log.d("TVNetworkActivity", "\nonItemAdapter clientIsOpen : " + RemoteClient.getInstance().clientIsOpen());
            }
        }
    }

    /**
     * Does nothing when there is no subscription or it is already disposed, so both
     * closeFloatIfNeeded and onDestroy can call it.
     */
    public void destroySubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroySubscribe();
        // Stops the UDP receiving that onCreate started; the RemoteClient connection is not closed
        // here.
        RemoteClient.getInstance().stopUdp();
    }
}
