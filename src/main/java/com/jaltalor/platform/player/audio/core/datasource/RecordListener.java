/*
 * Declares two record hooks and a default implementation that records nothing. The default only
 * logs a warning with the arguments it receives.
 */
package com.jaltalor.platform.player.audio.core.datasource;

import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.player.audio.entity.Playable;

public interface RecordListener {

    void onRecordSave(int playTimeTotal, int progress);

    void onRecordStart(Playable playable, boolean autoPlay);

    class DefaultRecordListener implements RecordListener {

        @Override
        public void onRecordStart(Playable playable, boolean autoPlay) {
            // playable must not be null here, because its title is read for the log.
            Logger.warnValues("PlayRecordable", "onRecordStart() Not IMPL...", playable.getTitle(), autoPlay);
        }

        @Override
        public void onRecordSave(int playTimeTotal, int progress) {
            Logger.warnValues("PlayRecordable", "onRecordSave() Not IMPL...", playTimeTotal, progress);
        }
    }
}
