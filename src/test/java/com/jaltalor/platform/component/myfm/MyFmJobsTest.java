package com.jaltalor.platform.component.myfm;

import static org.junit.Assert.assertEquals;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.channel.ChannelLoader;
import com.jaltalor.platform.component.myfm.presenter.TrackPresenter;
import com.jaltalor.platform.http.bean.response.channel.ChannelListResponse;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.quavador.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MyFmJobsTest {

    @Test
    public void fmChannelsAndAChannelsTracksComeFromTheServer() throws Exception {
        PlatformStandIn.start();
        SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
        AtomicReference<List<ChannelListResponse.ChannelItem>> channels = new AtomicReference<>();
        new ChannelLoader(subscriptions, new ChannelLoader.Callback() {
            public void onLoaded(List<ChannelListResponse.ChannelItem> items) { channels.set(items); }
            public void onError(String msg) { channels.set(new ArrayList<>()); }
        }).load();
        StandIns.await(() -> channels.get() != null);
        assertEquals(2, channels.get().size());
        assertEquals("推荐", channels.get().get(0).getChannelName());

        AtomicReference<List<NewsItem>> tracks = new AtomicReference<>();
        new TrackPresenter(subscriptions).load(channels.get().get(0).getChannelId(), new TrackPresenter.TrackCallback() {
            public void onTracksLoaded(List<NewsItem> items) { tracks.set(items); }
            public void onError(String reason) { tracks.set(new ArrayList<>()); }
        });
        StandIns.await(() -> tracks.get() != null);
        assertEquals("小兔子乖乖", tracks.get().get(0).getTitle());
    }
}
