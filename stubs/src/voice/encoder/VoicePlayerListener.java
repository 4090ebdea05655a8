/* Stand-in for the sound-wave encoder library's VoicePlayerListener (voice.encoder, not served). */
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
