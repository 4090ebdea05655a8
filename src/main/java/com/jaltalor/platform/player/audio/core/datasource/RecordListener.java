package com.jaltalor.platform.player.audio.core.datasource;

import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.player.audio.entity.Playable;

public interface RecordListener {

    void onRecordSave2(int index, int position);

    void onRecordStart2(Playable playable, boolean autoPlay);

    class DefaultRecordListener implements RecordListener {

        @Override
        public void onRecordStart2(Playable playable, boolean autoPlay) {
            Logger.warnValues("PlayRecordable", "onRecordStart() Not IMPL...", playable.getTitle(), autoPlay);
        }

        @Override
        public void onRecordSave2(int index, int position) {
            Logger.warnValues("PlayRecordable", "onRecordSave() Not IMPL...", index, position);
        }
    }
}
