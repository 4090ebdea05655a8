package com.quavador.companionapp.module.device.activity.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import unnamed.Router;

/**
 * Sound-wave pairing: the screen opens although the sound-wave library's native part is not here (the build's
 * Robolectric setting lets its load pass), and plays the Wi-Fi name and password for the speaker to hear,
 * asking the cloud after each time whether the speaker came online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundWavesNetActivityTest.PlayedSound.class)
public class SoundWavesNetActivityTest {

    @Test
    public void theWifiNameAndPasswordArePlayedAsSound() throws Exception {
        ActivityController<SoundWavesNetActivity> screen = open();
        StandIns.await(() -> !PlayedSound.pcm.isEmpty());
        screen.pause().stop(); // and it stops playing
        // the name's length in a byte, the name and the password, as hex digits
        assertEquals("04" + "486f6d65" + "7077", heard(PlayedSound.pcm.get(0)));
    }

    @Test
    public void aSpeakerThatNeverComesOnlineEndsOnTheFailurePage() throws Exception {
        int before = PlayedSound.pcm.size();
        SoundWavesNetActivity screen = open().get();
        // six tries, each after both sounds (about 2 s): one wait for three tries' sounds, one for the rest (10 s at most each)
        StandIns.await(() -> PlayedSound.pcm.size() >= before + 6);
        StandIns.await(screen::isFinishing);
        assertEquals(SoundWavesNetFailureActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sound-wave screen, opened by its route as the Wi-Fi input opens it, for the Wi-Fi "Home" and password "pw". */
    private static ActivityController<SoundWavesNetActivity> open() throws Exception {
        StandIns.start();
        ShellJobs.signIn();
        Router.getInstance().build("/device/activity/network/SoundWavesNetActivity")
                .withString("wifiName", "Home").withString("wifiPsw", "pw").navigation();
        Intent intent = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(SoundWavesNetActivity.class, intent).setup();
    }

    /** The hex digits a speaker hears in the sound: one 50 ms tone each, 4000 Hz + 150 Hz a digit (18: the digit again). */
    private static String heard(short[] pcm) {
        StringBuilder digits = new StringBuilder();
        for (int start = 0; start + 2205 <= pcm.length; start += 2205) {
            int crossings = 0;
            for (int i = start + 1; i < start + 2205; i++) if (pcm[i - 1] < 0 != pcm[i] < 0) crossings++;
            int tone = Math.round((crossings * 10 - 4000) / 150f);
            if (tone < 16) digits.append(Character.forDigit(tone, 16));
            else if (tone == 18) digits.append(digits.charAt(digits.length() - 1));
        }
        return digits.toString();
    }

    /** The phone's loudspeaker: keeps what is written to an audio track. */
    @Implements(AudioTrack.class)
    public static class PlayedSound extends ShadowAudioTrack {
        static final List<short[]> pcm = new CopyOnWriteArrayList<>();

        @Implementation
        protected int write(short[] data, int offset, int size) {
            pcm.add(Arrays.copyOfRange(data, offset, offset + size));
            return size;
        }
    }
}
