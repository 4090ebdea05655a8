/*
 * Opens the SDK's subscribed, purchased and recent-play pages the way a host does, and checks what
 * each lists and what tapping does. Each page goes through FMComponent's starter and a
 * JumpProxyActivity built from the recorded intent. Every test first logs the account in through
 * LoginActivityTest.logIn. open then starts the server and puts the SDK in normal mode before each
 * page. Lists are read with SearchFragmentTest's shown and rows helpers. Rows are picked by a
 * title's index in shown, so that index must match rows.
 */
package com.jaltalor.platform.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.component.FMComponent;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.download.record.PlayRecordDao;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.activity.LoginActivityTest;
import com.jaltalor.platform.sdk.user.PlayHistoryUploader;
import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment2;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.jaltalor.platform.ui.search.SearchFragmentTest.rows;
import static com.jaltalor.platform.ui.search.SearchFragmentTest.shown;

/** The SDK's own pages, as a host opens them in full: through JumpProxyActivity's fragmentClass extra. */
@RunWith(RobolectricTestRunner.class)
public class SdkPagesTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void subscribingARecommendedAlbumListsItAndATappedOneOpensIt() throws Exception {
        LoginActivityTest.logIn();
        // nothing subscribed yet: the page recommends the children's albums
        JumpProxyActivity page = open(SubscribedFragment.getInstance(true));
        StandIns.await(() -> shown(page).contains("睡前故事"));
        // The row is chosen by the title's index in shown, and its collect icon is the one that
        // subscribes.
        ShellJobs.tap(rows(page).get(shown(page).indexOf("睡前故事")).findViewById(R.id.iv_collect));
        AtomicBoolean subscribed = new AtomicBoolean();
        // The subscribed state is asked of the server on every poll, because the tap's result
        // lands later; the callback sets the flag only on success.
        StandIns.await(() -> {
            AlbumSubscribeHelper.checkAlbumSubscribed("2001", new SimpleSubscriptionEnable(), new AlbumSubscribeHelper.SubscribeCallback() {
                public void onSuccess() { subscribed.set(true); }
                public void onFailure(Exception e) { }
            });
            return subscribed.get();
        });

        // A second page is opened so the list reloads from the account instead of reusing the
        // first page's state.
        JumpProxyActivity again = open(SubscribedFragment.getInstance(true));
        // Also waiting for the unsubscribe icon makes sure the row is bound in its subscribed form
        // before it is tapped below.
        StandIns.await(() -> shown(again).contains("睡前故事") && rows(again).get(0).findViewById(R.id.iv_unsubscribe) != null);
        assertEquals("[睡前故事]", shown(again).toString());
        rows(again).get(0).performClick();
        // The row click records an intent whose jumpProxy extra carries type 1 and album 2001, the
        // same jump an album page is opened with.
        Intent album = shadowOf(again).getNextStartedActivity();
        JumpParams params = (JumpParams) album.getSerializableExtra("jumpProxy");
        assertEquals(1, params.type);
        assertEquals("2001", params.getPrimaryArg());

        // unsubscribed from its row, the album leaves the account as it was
        ShellJobs.tap(rows(again).get(0).findViewById(R.id.iv_unsubscribe));
        // Only the toast confirms the unsubscription; the account is not queried again.
        StandIns.await(() -> "已取消订阅".equals(LoginActivityTest.toast()));
    }

    @Test
    public void nothingBoughtShowsTheEmptyTipAndFreeAlbumsToOpen() throws Exception {
        LoginActivityTest.logIn();
        JumpProxyActivity page = open(PurchasedFragment.getInstance(true));
        StandIns.await(() -> shown(page).contains("睡前故事"));
        assertEquals("[睡前故事]", shown(page).toString());
        // An empty purchase list still shows the free albums under the empty tip, so the page is
        // never blank.
        assertEquals("还没有已购专辑", ((TextView) page.findViewById(R.id.tv_error_info)).getText().toString());
        rows(page).get(0).performClick();
        // Tapping a recommended album adds the album detail fragment inside this page rather than
        // starting another activity, which is why top reads the fragment list.
        StandIns.await(() -> top(page) instanceof AlbumDetailFragment2);
    }

    @Test
    public void aReportedPlayIsListedUnderTodayATapPlaysItAgainAndClearingEmptiesIt() throws Exception {
        LoginActivityTest.logIn();
        // the host reports a play of its own through the SDK
        XmlyTrack track = new XmlyTrack();
        track.setId("3002");
        track.setTitle("三只小猪");
        track.setAlbumId("2001");
        track.setAlbumTitle("睡前故事");
        track.setDuration(240);
        // The play is reported as starting one minute ago, and uploadPlayHistory must return true
        // for it.
        assertTrue(PlayHistoryUploader.uploadPlayHistory(track, System.currentTimeMillis() - 60000, 240, 95));
        PlayRecordDao records = PlayRecordDao.getInstance(RuntimeEnvironment.getApplication());
        // Waiting until no record is left unuploaded ensures the server has the play before the
        // page asks for history.
        StandIns.await(() -> records.getUnuploadedRecords(6).isEmpty());

        JumpProxyActivity page = open(RecentPlayFragment.getInstance(true));
        // Two rows are expected, a date header and then the track, so the track sits at index 1.
        StandIns.await(() -> shown(page).size() == 2);
        assertEquals("[今天, 三只小猪]", shown(page).toString());
        rows(page).get(1).performClick();
        PlayerManager player = PlayerManager.getInstance(page);
        StandIns.await(() -> player.getCurrentPlayable() != null);
        assertEquals("3002", player.getCurrentPlayable().getId());

        // clearing the history asks first
        page.findViewById(R.id.btn_title_view_more).performClick();
        // The clear button only opens a confirm dialog; nothing is deleted until its ok button is
        // pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        // the list empties once the server has deleted the plays
        StandIns.await(() -> shown(page).isEmpty());
    }

    /**
     * Returns the last fragment the manager holds, taken as the top one; an empty list makes get
     * throw IndexOutOfBoundsException.
     */
    private static Fragment top(JumpProxyActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /**
     * startFragment only records a start intent on host, and building JumpProxyActivity from it
     * shows the page in full. Starting the server again is a no-op after the first call.
     */
    private static JumpProxyActivity open(Fragment sdkPage) throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own pages, not the home tab's data mode
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FMComponent.FMComponentHolder.getStarter().startFragment(host, sdkPage);
        return Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
