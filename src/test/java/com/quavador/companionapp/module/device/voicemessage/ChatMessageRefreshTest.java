package com.quavador.companionapp.module.device.voicemessage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.quavador.companionapp.module.device.R;
import com.quavador.dca.DcaSdk;
import com.quavador.stubs.StandIns;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The speaker's voice messages: pulling the list down once all of them are shown says there are no more. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRefreshTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void pullingDownWithAllMessagesShownSaysThereAreNoMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.hostServices();
        DcaSdk.init(app);
        StandIns.signIn();
        DcaSdk.setCurrentDeviceId("speaker-01");
        synchronized (StandIns.cloud().store()) { // the seed's one message: the chat test may have sent more to the shared stand-in
            // Keeps the element at index 0 and removes index 1 until one is left; an empty or
            // single list is left as it is.
            JsonArray messages = StandIns.cloud().store().getAsJsonArray("voiceMessages");
            while (messages.size() > 1) messages.remove(1);
        }

        ChatMessageActivity activity = Robolectric.buildActivity(ChatMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.id_listview);
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        SmartRefreshLayout refresh = activity.findViewById(R.id.baby_tell_me_smart_refresh);
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 10 and, 50 ms later in the same gesture, a MOVE to y 300 give a 290-pixel
        // pull down; no UP is sent.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        // Only the most recent toast is read.
        assertEquals(activity.getString(R.string.not_more_info), ShadowToast.getTextOfLatestToast());
    }
}
