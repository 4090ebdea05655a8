package com.quavador.companionapp.module.device.voicemessage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.module.device.R;
import com.quavador.dca.DcaSdk;
import com.quavador.stubs.StandIns;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VoiceMessageRecorder;
import unnamed.GlobalInfo;

/** A voice message held down on the record button, or a typed one, goes to the speaker and shows in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {

    private ChatMessageActivity chat;
    private ListView list;
    /**
     * Row count after the first load; both tests wait for before + 1.
     */
    private int before;

    @Before
    public void openChat() throws Exception {
        StandIns.start();
        AppApplication app = AppApplication.getInstance();
        // Robolectric's shadow application reports permissions as denied until they are granted,
        // so they are granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StandIns.hostServices();
        StandIns.signIn();
        DcaSdk.setCurrentDeviceId("speaker-01");
        // The SDK and GlobalInfo each keep a current device id, and both name the speaker before
        // the screen is built.
        GlobalInfo.setCurrentDeviceId("speaker-01");
        chat = Robolectric.buildActivity(ChatMessageActivity.class).setup().get();
        list = chat.findViewById(R.id.id_listview);
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        before = list.getAdapter().getCount();
    }

    @Test
    public void aTypedMessageIsSentAndListed() throws Exception {
        EditText text = chat.findViewById(R.id.et_chat_message);
        text.setText("hello speaker");
        // Enter on the text field is what sends here; no button is pressed.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIns.await(() -> list.getAdapter().getCount() == before + 1);
    }

    @Test
    public void aRecordedVoiceMessageIsSentAndListed() throws Exception {
        AudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.performLongClick();
        long end = System.currentTimeMillis() + 2000; // held for two seconds (under 1.3 s is too short)
        // The hold is timed by the wall clock, not Robolectric's clock, and main-looper tasks that
        // are due are run every 10 ms while it passes.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // the microphone: Robolectric's MediaRecorder writes no file, so the sound is put where the recorder records
        Field recorder = AudioRecorderButton.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // Four bytes give a non-empty file at the recorder's own path, and the file has to exist
        // before the UP below.
        Files.write(new File(((VoiceMessageRecorder) recorder.get(button)).getCurrentFilePath()).toPath(), new byte[]{1, 2, 3, 4});
        // The UP keeps the DOWN's down time t, so both events belong to one gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        StandIns.await(() -> list.getAdapter().getCount() == before + 1);
    }
}
