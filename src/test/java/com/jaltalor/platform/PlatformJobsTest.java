package com.jaltalor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.content.loader.ChannelListLoader;
import com.jaltalor.platform.content.loader.ChannelLoader;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.home.model.HomeModule;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.sdk.XmlyAudioUrl;
import com.jaltalor.platform.sdk.burl.BatchAudioUrlRequest;
import com.jaltalor.platform.sdk.burl.GetBurl;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    @Before
    public void setUp() throws Exception {
        PlatformStandIn.start();
        UserCache.getInstance().clearSession();
    }

    @Test
    public void channelListComesFromTheServer() throws Exception {
        AtomicReference<List<ChannelInfo>> channels = new AtomicReference<>();
        new ChannelListLoader(new SimpleSubscriptionEnable(), RuntimeEnvironment.getApplication(), new ChannelListLoader.ChannelListCallback() {
            public void showErrorView(String msg, boolean finished) { channels.set(new ArrayList<>()); }
            public void showSuccessView(ArrayList<ChannelInfo> data) { channels.set(data); }
            public void showEqualCacheView(ArrayList<ChannelInfo> data) { channels.set(data); }
        }).refresh(true);

        assertTrue(PlatformStandIn.await(() -> channels.get() != null));
        assertEquals(2, channels.get().size());
        assertEquals("推荐", channels.get().get(0).getName());
        assertTrue(channels.get().get(0).isMain());
    }

    @Test
    public void refusedValidationEndsInTheChannelError() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        new ChannelLoader(new SimpleSubscriptionEnable(), new ChannelLoader.ChannelCallback() {
            public void onError(String msg) { error.set(msg); }
            public void onEmpty() { }
            public void onChannelLoaded(HomePageResponse response) { error.set("loaded"); }
            public void onCardsLoaded(List<HomeModule> list) { }
        }).loadChannelInfo("100", 0);

        assertTrue(PlatformStandIn.await(() -> error.get() != null));
        assertEquals("应用校验失败", error.get());
    }

    @Test
    public void playUrlsOfFreeTracks() throws Exception {
        AtomicReference<List<XmlyAudioUrl>> urls = new AtomicReference<>();
        new BatchAudioUrlRequest().requestBatchAudioUrls(new String[]{"3001", "3002"}, false, GetBurl.PlayDeviceType.Phone,
                null, "sn1", callback(urls, null));

        assertTrue(PlatformStandIn.await(() -> urls.get() != null));
        assertEquals(2, urls.get().size());
        assertEquals("3001", urls.get().get(0).getId());
        assertTrue(urls.get().get(0).getPlayUrl().endsWith("/audio/3001.m4a&sn=sn1"));
    }

    @Test
    public void paidPlayUrlsNeedLoginAndAreOnlyTryListenWhenNothingIsBought() throws Exception {
        AtomicReference<List<XmlyAudioUrl>> urls = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        String[] ids = {"3101", "3102", "3103"};
        new BatchAudioUrlRequest().requestBatchAudioUrls(ids, true, GetBurl.PlayDeviceType.Phone, null, "sn1", callback(urls, failure));
        assertTrue(PlatformStandIn.await(() -> failure.get() != null));
        assertEquals(null, urls.get());

        AccessToken token = new AccessToken();
        token.setAccessToken("token-1");
        token.setUid("7");
        UserCache.getInstance().saveAccessToken(token);
        new BatchAudioUrlRequest().requestBatchAudioUrls(ids, true, GetBurl.PlayDeviceType.Phone, null, "sn1", callback(urls, failure));
        assertTrue(PlatformStandIn.await(() -> urls.get() != null));
        assertEquals(2, urls.get().size());
        assertNotNull(urls.get().get(1).getPlayUrl());
    }

    private static GetBurl.BatchAudioUrlCallback callback(AtomicReference<List<XmlyAudioUrl>> urls, AtomicReference<Exception> failure) {
        return new GetBurl.BatchAudioUrlCallback() {
            public void onBatchAudioUrlSuccess(List<XmlyAudioUrl> playUrls) { urls.set(playUrls); }
            public void onBatchAudioUrlFailure(Exception ex) { if (failure != null) failure.set(ex); }
        };
    }
}
