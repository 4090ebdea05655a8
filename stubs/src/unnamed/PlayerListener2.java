/* Stand-in for the sound-wave encoder library's player listener (voice.encoder, not served). */
package unnamed;

import voice.encoder.VoicePlayer;

public interface PlayerListener2 {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
