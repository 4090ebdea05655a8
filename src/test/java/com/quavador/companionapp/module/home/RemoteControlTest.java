package com.quavador.companionapp.module.home;

import static com.quavador.companionapp.ShellJobs.await;
import static com.quavador.companionapp.ShellJobs.callback;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.module.home.activity.tv.RemoteControlActivity;
import com.quavador.companionapp.sdk.socket.WsStatus;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.stubs.StandIns;
import com.quavador.stubs.Tv;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

import unnamed.GlobalInfo;
import unnamed.RemoteClient;
import unnamed.RemoteCommandPackets;
import unnamed.RxEventBus;

/** The TV remote: its keys reach the TV the home tab of a TV joined on the network. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Test
    public void aKeyPressedOnTheRemoteReachesTheTvOverTheWebSocket() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        StandIns.hostServices();
        ShellJobs.signIn(); // ARouter opens screens from this test's application
        List<DeviceTypeBean> types = await(r -> DcaSdk.getDeviceManager().getDeviceTypeList(callback(r)));
        DeviceBean tvDevice = new DeviceBean(); // as the TV's pairing names it and the device list selects it
        tvDevice.setDeviceName("tv-01");
        tvDevice.setProductId("DS");
        tvDevice.setStandardDeviceTypeBean(types.stream().filter(t -> "DS".equals(t.getProductTypeCode())).findFirst().get().genStandardDeviceTypeBean());
        String device = GlobalInfo.getCurrentDeviceId();
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        boolean open = RemoteClient.getInstance().getIsOpen();
        Tv tv = new Tv(StandIns.cloud(), "tv-01").start();
        try {
            GlobalInfo.setCurrentDeviceId("tv-01");
            GlobalInfo.setCurrentDeviceBean(tvDevice);
            joined(tv);

            ARouter.getInstance().build("/home/Activity/tv/RemoteControlActivity").navigation();
            RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            remote.findViewById(R.id.iv_left_remote).performClick();
            StandIns.await(() -> tv.received.stream().anyMatch(m -> Arrays.equals(m, RemoteCommandPackets.powerPackages())));
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        } finally {
            linkEnded(tv, open);
            GlobalInfo.setCurrentDeviceId(device);
            GlobalInfo.setCurrentDeviceBean(deviceBean);
        }
    }

    @Test
    public void aMessageOfTheTvLongerThan255BytesIsReadWhole() throws Exception {
        StandIns.start();
        DeviceBean tvDevice = new DeviceBean(); // a TV (type DS) is the current device
        tvDevice.setDeviceName("tv-01");
        tvDevice.setStandardDeviceTypeBean(new StandardDeviceTypeBean());
        tvDevice.getStandardDeviceTypeBean().setProductTypeCode("DS");
        String device = GlobalInfo.getCurrentDeviceId();
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        boolean open = RemoteClient.getInstance().getIsOpen();
        List<Integer> events = new CopyOnWriteArrayList<>();
        Disposable bus = RxEventBus.getDefault().toObservableRxEvent().subscribe(e -> events.add(e.code));
        Tv tv = new Tv(StandIns.cloud(), "tv-01").start();
        try {
            GlobalInfo.setCurrentDeviceId("tv-01");
            GlobalInfo.setCurrentDeviceBean(tvDevice);
            joined(tv);
            // the TV's OK, padded to 300 bytes: its 2-byte length is 0x01 0x2c
            String ok = "{\"response\":\"OK\"" + " ".repeat(283) + "}";
            tv.send(0x10, ok.getBytes(StandardCharsets.UTF_8));
            StandIns.await(() -> events.contains(7914));
        } finally {
            bus.dispose();
            linkEnded(tv, open);
            GlobalInfo.setCurrentDeviceId(device);
            GlobalInfo.setCurrentDeviceBean(deviceBean);
        }
    }

    /** The home tab of a TV listens for TVs on the network, and joins the current one once it is found. */
    private static void joined(Tv tv) {
        RemoteClient.getInstance().getUdpReceiveStart();
        long[] announced = {0};
        StandIns.await(() -> {
            if (System.currentTimeMillis() - announced[0] > 1000) { // as a TV announces itself, now and then
                announced[0] = System.currentTimeMillis();
                try {
                    tv.announce();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return RemoteClient.getInstance().clientIsOpen();
        });
    }

    /** The TV link as a test found it: ended without reconnecting, no discovery, the TV gone, reconnecting as {@code open} says. */
    public static void linkEnded(Tv tv, boolean open) {
        RemoteClient.getInstance().setIsOpen(false);
        WsStatus linked = RemoteClient.getInstance().getStatus();
        RemoteClient.getInstance().disconnect();
        if (linked == WsStatus.CONNECT_SUCCESS) StandIns.await(() -> RemoteClient.getInstance().getStatus() == WsStatus.CONNECT_FAIL);
        RemoteClient.getInstance().stopUdp();
        tv.stop();
        RemoteClient.getInstance().setIsOpen(open);
    }
}
