/*
 * Robolectric tests that drive the platform's loaders and requests end to end: the channel list,
 * batch play URLs for free and paid tracks, album detail, category filters, related albums,
 * subscriptions and purchases, the channel code and PlayUrls serialization. A callback writes each
 * asynchronous result into an AtomicReference, and the test waits on it with StandIns.await before
 * asserting. setUp runs PlatformStandIn.start() and clears the UserCache session, so every test
 * starts logged out; calls the tests expect to need login fail until a test saves an AccessToken.
 * The asserted ids, names and counts are fixed values the responses must carry.
 */
package com.jaltalor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.content.loader.ChannelListLoader;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.category.AlbumMetadataRequest;
import com.jaltalor.platform.sdk.category.Category;
import com.jaltalor.platform.sdk.category.CategoryListRequest;
import com.jaltalor.platform.sdk.category.Metadata;
import com.jaltalor.platform.sdk.category.MetadataListRequest;
import com.jaltalor.platform.sdk.category.XmlyCategory;
import com.jaltalor.platform.sdk.impl.AlbumRequest;
import com.jaltalor.platform.sdk.impl.RelatedAlbumRequest;
import com.jaltalor.platform.sdk.impl.RelativeAlbum;
import com.jaltalor.platform.sdk.user.AlbumSubscriber;
import com.jaltalor.platform.sdk.user.BoughtAlbum;
import com.jaltalor.platform.sdk.user.BoughtAlbumChecker;
import com.jaltalor.platform.sdk.user.BoughtAlbumLoader;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.sdk.user.SubscribedAlbumLoader;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.XmlyAudioUrl;
import com.jaltalor.platform.sdk.burl.BatchAudioUrlRequest;
import com.jaltalor.platform.sdk.burl.GetBurl;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.playurl.PlayUrls;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.SdkInfo;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; clearing the session drops AccessTokens saved by earlier tests,
        // which the logged-out checks below rely on.
        PlatformStandIn.start();
        UserCache.getInstance().clearSession();
    }

    @Test
    public void channelListComesFromTheServer() throws Exception {
        AtomicReference<List<ChannelInfo>> channels = new AtomicReference<>();
        new ChannelListLoader(new SimpleSubscriptionEnable(), RuntimeEnvironment.getApplication(), new ChannelListLoader.ChannelListCallback() {
            // Every callback path sets the reference, the error path with an empty list, so the
            // await also ends on error and the size check reports the failure.
            public void showErrorView(String msg, boolean finished) { channels.set(new ArrayList<>()); }
            public void showSuccessView(ArrayList<ChannelInfo> data) { channels.set(data); }
            public void showEqualCacheView(ArrayList<ChannelInfo> data) { channels.set(data); }
        }).refresh(true);

        StandIns.await(() -> channels.get() != null);
        assertEquals(2, channels.get().size());
        assertEquals("推荐", channels.get().get(0).getName());
        assertTrue(channels.get().get(0).isMain());
    }


    @Test
    public void playUrlsOfFreeTracks() throws Exception {
        AtomicReference<List<XmlyAudioUrl>> urls = new AtomicReference<>();
        // The boolean is false here and true in the paid test. "sn1" must appear in the URLs as
        // the sn parameter, which the check on the first URL confirms.
        new BatchAudioUrlRequest().requestBatchAudioUrls(new String[]{"3001", "3002"}, false, GetBurl.PlayDeviceType.Phone,
                null, "sn1", callback(urls, null));

        StandIns.await(() -> urls.get() != null);
        assertEquals(2, urls.get().size());
        assertEquals("3001", urls.get().get(0).getId());
        assertTrue(urls.get().get(0).getPlayUrl().endsWith("/audio/3001.m4a&sn=sn1"));
    }

    @Test
    public void playUrlsGoThroughJavaSerialization() throws Exception {
        // One play_64 entry is parsed with Gson, written with ObjectOutputStream and read back.
        // This works only if PlayUrls and every field it holds are Serializable, and getBestUrl
        // must still pick the single URL afterwards.
        PlayUrls urls = GsonHelper.fromJson("{\"play_64\":{\"size\":1,\"url\":\"http://127.0.0.1/audio/3001.mp3\"}}", PlayUrls.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(urls);
        PlayUrls back = (PlayUrls) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("http://127.0.0.1/audio/3001.mp3", back.getBestUrl());
    }

    @Test
    public void paidPlayUrlsNeedLoginAndAreOnlyTryListenWhenNothingIsBought() throws Exception {
        AtomicReference<List<XmlyAudioUrl>> urls = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        String[] ids = {"3101", "3102", "3103"};
        // Without a saved token, the paid request must reach the failure callback and never set
        // urls.
        new BatchAudioUrlRequest().requestBatchAudioUrls(ids, true, GetBurl.PlayDeviceType.Phone, null, "sn1", callback(urls, failure));
        StandIns.await(() -> failure.get() != null);
        assertEquals(null, urls.get());

        AccessToken token = new AccessToken();
        token.setAccessToken("token-1");
        token.setUid("7");
        // With a token (uid 7) the same three ids are asked again. failure still holds the first
        // error, so this round is judged by urls alone, and only two of the three URLs come back.
        UserCache.getInstance().saveAccessToken(token);
        new BatchAudioUrlRequest().requestBatchAudioUrls(ids, true, GetBurl.PlayDeviceType.Phone, null, "sn1", callback(urls, failure));
        StandIns.await(() -> urls.get() != null);
        assertEquals(2, urls.get().size());
        assertNotNull(urls.get().get(1).getPlayUrl());
    }

    @Test
    public void theChannelCodeIsTheAppsChannelNotTheAccessToken() {
        AccessToken token = new AccessToken();
        token.setAccessToken("token-1");
        UserCache.getInstance().saveAccessToken(token);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's shadow package manager edits the app's meta-data so that JALTALOR_CHANNEL
        // reads channel-1 for SdkInfo.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app)
                .applicationInfo.metaData.putString("JALTALOR_CHANNEL", "channel-1");
        // The saved token-1 must not show up as the channel code; the meta-data value wins.
        assertEquals("channel-1", new SdkInfo().getChannelCode());
    }

    @Test
    public void albumDetailWithItsTracks() throws Exception {
        AtomicReference<XmlyAlbum> album = new AtomicReference<>();
        List<XmlyTrack> tracks = new ArrayList<>();
        // Loading album 2001 as a plain ALBUM must deliver its detail and its track list through
        // the detail page callback.
        new AlbumRequest(detailPage(album, tracks)).load(new AlbumCore("2001", AlbumCore.Type.ALBUM));

        StandIns.await(() -> album.get() != null);
        assertEquals("睡前故事", album.get().getAlbumName());
        assertEquals(3, album.get().getTotalTracks());
        assertEquals("小雅", album.get().getAnnouncerName());
        assertEquals("3001", tracks.get(0).getId());
        assertEquals("小兔子乖乖", tracks.get(0).getTitle());
        assertEquals("2001", tracks.get(0).getAlbumId());
    }

    @Test
    public void paidAlbumMarksTracksBeyondTryListenAsToBePaid() throws Exception {
        AtomicReference<XmlyAlbum> album = new AtomicReference<>();
        List<XmlyTrack> tracks = new ArrayList<>();
        // Album 2002 as ALBUM_PAY lists 3101 and 3102 as free track ids. Of its three tracks, the
        // first two must be free and the third paid.
        new AlbumRequest(detailPage(album, tracks)).load(new AlbumCore("2002", AlbumCore.Type.ALBUM_PAY));

        StandIns.await(() -> album.get() != null);
        assertTrue(album.get().isShouldPaid());
        assertEquals("3101,3102", album.get().getPayInfo().getFreeTrackIds());
        // The discounted price is a double, so it is compared with a 0.01 tolerance.
        assertEquals(6.6, album.get().getPayInfo().getPriceType().getDiscountedPrice(), 0.01);
        assertEquals(3, tracks.size());
        assertTrue(!tracks.get(0).isShouldPaid() && !tracks.get(1).isShouldPaid() && tracks.get(2).isShouldPaid());
    }

    @Test
    public void categoryThenItsFiltersThenTheAlbumsThatMatch() throws Exception {
        AtomicReference<List<Category>> categories = new AtomicReference<>();
        // The three requests are chained: the first category feeds the metadata request, and that
        // request's first attribute feeds the album filter.
        new CategoryListRequest().requestCategories(new XmlyCategory.CategoryListCallback() {
            public void onSuccess(List<Category> list) { categories.set(list); }
            // Here and in the tests below, a failure callback throws AssertionError instead of
            // recording anything.
            public void onFailure(Exception e) { throw new AssertionError(e); }
        });
        StandIns.await(() -> categories.get() != null);
        Category children = categories.get().get(0);
        assertEquals("儿童", children.getCategoryName());

        AtomicReference<List<Metadata>> metadata = new AtomicReference<>();
        new MetadataListRequest().requestMetadataList(children, new XmlyCategory.MetadataListCallback() {
            public void onSuccess(List<Metadata> list) { metadata.set(list); }
            public void onFailure(Exception e) { throw new AssertionError(e); }
        });
        StandIns.await(() -> metadata.get() != null);
        Metadata.Attributes age = metadata.get().get(0).getAttributes().get(0);
        assertEquals("3-6岁", age.getDisplayName());

        AtomicReference<List<XmlyAlbum>> albums = new AtomicReference<>();
        // HOT sorting with that one attribute must match exactly one album.
        new AlbumMetadataRequest().requestMetadata(children, Collections.singletonList(age), XmlyCategory.SortDimension.HOT,
                new XmlyCategory.MetadataAlbumCallback() {
                    public void onSuccess(List<XmlyAlbum> list, XmlyPage page) { albums.set(list); }
                    public void onFailure(Exception e) { throw new AssertionError(e); }
                });
        StandIns.await(() -> albums.get() != null);
        assertEquals(1, albums.get().size());
        assertEquals("睡前故事", albums.get().get(0).getAlbumName());
    }

    @Test
    public void albumsRelatedToATrack() throws Exception {
        AtomicReference<List<XmlyAlbum>> albums = new AtomicReference<>();
        new RelatedAlbumRequest(new RelativeAlbum.RelativeAlbumCallback() {
            public void onRelativeAlbumSuccess(List<XmlyAlbum> list) { albums.set(list); }
            public void onRelativeAlbumFailure(Exception e) { throw new AssertionError(e); }
        }).loadRelativeAlbums(3001);
        StandIns.await(() -> albums.get() != null);
        assertEquals("国学启蒙", albums.get().get(0).getAlbumName());
    }

    @Test
    public void subscriptionsNeedLoginAndAreKept() throws Exception {
        AlbumCore album = new AlbumCore("2002", AlbumCore.Type.ALBUM_PAY);
        AtomicReference<Exception> refused = new AtomicReference<>();
        // Subscribing before login must fail, and refused collects the exception.
        new AlbumSubscriber().subscribeAlbum(album, subscribeCallback(new AtomicReference<>(), refused));
        StandIns.await(() -> refused.get() != null);

        AccessToken token = new AccessToken();
        token.setAccessToken("token-2");
        UserCache.getInstance().saveAccessToken(token);
        AtomicReference<Boolean> subscribed = new AtomicReference<>();
        new AlbumSubscriber().subscribeAlbum(album, subscribeCallback(subscribed, null));
        // After token-2 is saved, the subscribe call must report true.
        StandIns.await(() -> Boolean.TRUE.equals(subscribed.get()));

        AtomicReference<List<XmlyAlbum>> albums = new AtomicReference<>();
        new SubscribedAlbumLoader().loadSubscribedAlbums(new SubscribedAlbum.SubscribedAlbumCallback() {
            public void onSubscribedAlbumSuccess(List<XmlyAlbum> list, XmlyPage page) { albums.set(list); }
            public void onSubscribedAlbumFailure(Exception e) { throw new AssertionError(e); }
        });
        StandIns.await(() -> albums.get() != null);
        assertEquals("国学启蒙", albums.get().get(0).getAlbumName());

        // Resetting to null before each call makes the next await wait for this call's answer
        // instead of seeing the previous value.
        subscribed.set(null);
        new AlbumSubscriber().unsubscribeAlbum(album, subscribeCallback(subscribed, null));
        StandIns.await(() -> Boolean.FALSE.equals(subscribed.get()));
        subscribed.set(null);
        // After unsubscribing, isSubscribed must also report false.
        new AlbumSubscriber().isSubscribed(album, subscribeCallback(subscribed, null));
        StandIns.await(() -> Boolean.FALSE.equals(subscribed.get()));
    }

    @Test
    public void nothingIsBoughtAndAFreeAlbumNeedsNoPurchase() throws Exception {
        AtomicReference<Boolean> bought = new AtomicReference<>();
        new BoughtAlbumChecker().checkBoughtAlbum(new AlbumCore("2001", AlbumCore.Type.ALBUM), boughtCallback(bought));
        // There is no await before this assertion, so the checker must answer for a free album
        // within the call itself.
        assertEquals(Boolean.TRUE, bought.get());

        AtomicReference<Exception> failure = new AtomicReference<>();
        // Listing bought albums while logged out must fail; a success here fails the test.
        new BoughtAlbumLoader().loadBoughtAlbums(new BoughtAlbum.BoughtAlbumCallback() {
            public void onBoughtAlbumSuccess(List<XmlyAlbum> albums) { throw new AssertionError("not logged in"); }
            public void onBoughtAlbumFailure(Exception e) { failure.set(e); }
        });
        StandIns.await(() -> failure.get() != null);

        AccessToken token = new AccessToken();
        token.setAccessToken("token-3");
        UserCache.getInstance().saveAccessToken(token);
        bought.set(null);
        // Once logged in, the paid album 2002 must count as not bought, and the bought list must
        // be empty.
        new BoughtAlbumChecker().checkBoughtAlbum(new AlbumCore("2002", AlbumCore.Type.ALBUM_PAY), boughtCallback(bought));
        StandIns.await(() -> bought.get() != null);
        assertEquals(Boolean.FALSE, bought.get());
        AtomicReference<List<XmlyAlbum>> albums = new AtomicReference<>();
        new BoughtAlbumLoader().loadBoughtAlbums(new BoughtAlbum.BoughtAlbumCallback() {
            public void onBoughtAlbumSuccess(List<XmlyAlbum> list) { albums.set(list); }
            public void onBoughtAlbumFailure(Exception e) { throw new AssertionError(e); }
        });
        StandIns.await(() -> albums.get() != null);
        assertTrue(albums.get().isEmpty());
    }

    /**
     * Wraps a HasBoughtAlbumCallback that stores the answer and throws AssertionError on failure.
     */
    private static BoughtAlbum.HasBoughtAlbumCallback boughtCallback(AtomicReference<Boolean> bought) {
        return new BoughtAlbum.HasBoughtAlbumCallback() {
            public void onSuccess(boolean hasBought) { bought.set(hasBought); }
            public void onFailure(Exception e) { throw new AssertionError(e); }
        };
    }

    private static SubscribedAlbum.SubscribeCallback subscribeCallback(AtomicReference<Boolean> state, AtomicReference<Exception> failure) {
        return new SubscribedAlbum.SubscribeCallback() {
            public void onSuccess(boolean subscribed) { state.set(subscribed); }
            // A null failure reference means a failure is unexpected and throws; otherwise the
            // exception is stored for the test to await.
            public void onFailure(Exception e) { if (failure == null) throw new AssertionError(e); failure.set(e); }
        };
    }

    private static XmlyResource.AlbumDetailPage detailPage(AtomicReference<XmlyAlbum> album, List<XmlyTrack> tracks) {
        return new XmlyResource.AlbumDetailPage() {
            public void onPageSuccess(XmlyAlbum a, List<XmlyTrack> trackList, XmlyPage page) {
                // Tracks are added before the album is set, because the tests treat a non-null
                // album as the sign that both are ready.
                tracks.addAll(trackList);
                album.set(a);
            }

            public void onPageFailure(Exception ex) { throw new AssertionError(ex); }
        };
    }

    private static GetBurl.BatchAudioUrlCallback callback(AtomicReference<List<XmlyAudioUrl>> urls, AtomicReference<Exception> failure) {
        return new GetBurl.BatchAudioUrlCallback() {
            public void onBatchAudioUrlSuccess(List<XmlyAudioUrl> playUrls) { urls.set(playUrls); }
            // With a null failure reference, errors are dropped, so a failed request simply leaves
            // urls null for the await.
            public void onBatchAudioUrlFailure(Exception ex) { if (failure != null) failure.set(ex); }
        };
    }
}
