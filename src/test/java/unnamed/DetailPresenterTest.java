/*
 * Runs the search screen's presenter under Robolectric against the local services that
 * StandIns.start brings up once for the class. Each test signs in first and gives the presenter a
 * View that only records the lists it is handed. One test searches and polls until the child list,
 * then the music list, arrive, checking each list's first header row and the item after it. The
 * other detaches right after a search and checks that every call still in flight was cancelled and
 * that no list ever reaches the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.companionapp.bean.SearchBean;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.stubs.StandIns;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen's presenter against the cloud stand-in; a detached presenter's calls are cancelled. */
@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Started once per class, not per test, so both tests share the same servers and the
        // seeded store.
        StandIns.start();
    }

    @Before
    public void signIn() {
        // The SDK is initialised and signed in before each test, and the device id is set, because
        // the presenter's calls name the user and the device.
        DcaSdk.init(RuntimeEnvironment.getApplication());
        StandIns.signIn();
        DcaSdk.setCurrentDeviceId("speaker-01");
    }

    @Test
    public void searchFillsEachTabWithItsKindsOfResults() {
        View view = new View();
        DetailPresenterImpl presenter = new DetailPresenterImpl(view);
        presenter.search("Little Star");
        // The search answers asynchronously, so the test polls until the view's child list has
        // been set.
        StandIns.await(() -> view.child != null);
        assertEquals(SearchBean.TYPE_HEADER, view.child.get(0).getViewType());
        assertEquals("儿歌", view.child.get(0).getHeader());
        assertEquals("Little Star", view.child.get(1).getAudio().getTrackTitle());

        presenter.search("Quiet Piano");
        StandIns.await(() -> view.music != null);
        assertEquals("专辑", view.music.get(0).getHeader());
        assertEquals(SearchBean.TYPE_HIFI_ALBUM, view.music.get(1).getViewType());
    }

    @Test
    public void detachedPresenterCancelsItsCallsAndLeavesTheScreenAlone() {
        View view = new View();
        DetailPresenterImpl presenter = new DetailPresenterImpl(view);
        presenter.search("Little Star");
        // The calls are copied before detach because detach empties presenter.calls, as the last
        // assertion checks.
        List<Object> inFlight = new java.util.ArrayList<>(presenter.calls);
        presenter.detach();
        for (Object call : inFlight) {
            // A slot may be null, so only calls that exist are required to be cancelled.
            assertTrue(call == null || ((retrofit2.Call<?>) call).isCanceled());
        }
        // The main looper is run for half a second so that any response that was not cancelled
        // would have time to reach the view and fail the next check.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(view.child);
        assertTrue(presenter.calls.isEmpty());
    }

    /** What the search screen is shown. */
    static class View implements DetailContract.DetailView {
        /**
         * Only the three list setters keep what they get; the other callbacks are ignored by this
         * view.
         */
        List<SearchBean> music, yousheng, child;

        @Override public void setHifiData(List<SearchBean> list) { music = list; }
        @Override public void setHifiSongs(List<Hifi> hifis) { }
        @Override public void setHifiAlbums(List<Hifi> hifis) { }
        @Override public void setYoushengData(List<SearchBean> list) { yousheng = list; }
        @Override public void setChildData(List<SearchBean> list) { child = list; }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void dismissLoadingDialog() { }
    }
}
