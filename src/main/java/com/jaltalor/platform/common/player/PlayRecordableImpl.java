/*
 * Records one play session at a time for the player. onRecordStart builds a pending PlayRecord
 * from the track being played, and onRecordSave fills in the progress, inserts it into the local
 * record table and clears it. The single currentRecord field links the two callbacks: a save
 * without a valid start does nothing, and a second start replaces any unsaved record.
 * Construction, and each save that passes its checks, ask the batch uploader to run.
 */
package com.jaltalor.platform.common.player;

import android.content.Context;
import android.support.annotation.Keep;

import com.jaltalor.platform.download.record.PlayRecordDao;
import com.jaltalor.platform.data.db.entity.PlayRecord;
import com.jaltalor.platform.player.audio.core.datasource.RecordListener;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.IdParser;
import com.jaltalor.platform.util.Logger;

public class PlayRecordableImpl implements RecordListener {
    private final Context context;
    private final PlayRecordDao database;
    /**
     * Pending record between a start and a save; null when there is nothing to store.
     */
    private PlayRecord currentRecord;

    @Keep
    public PlayRecordableImpl(Context context) {
        this.context = context;
        database = PlayRecordDao.getInstance(context);
        PlayRecordBatchUploader.getInstance(context).upload();
    }

    @Override
    public void onRecordStart(Playable playable, boolean isUserSdkMode) {
        // Recording is skipped when the player service is absent or the playlist type is 9; in
        // that branch currentRecord is left as it was.
        if (PlayerService.getInstance() != null &&
                PlayerService.getPlaylistManager().getType() != 9) {
            // Cleared first, so a start that fails the id checks below leaves nothing for
            // onRecordSave to store.
            currentRecord = null;
            if (!IdParser.isValid(playable.getAlbumId())) {
                Logger.debugValues("PlayRecordableImpl", "onRecordStart() " +
                        "can not record. title = ", playable.getTitle());
                return;
            }
            if (!IdParser.isValid(playable.getId())){
                Logger.warnValues("PlayRecordableImpl", "onRecordStart() " +
                        "can not record. title = ", playable.getTitle(),
                        "   playable.getId() = ", playable.getId());
                return;
            }
            Logger.debugValues("PlayRecordableImpl", "onRecordStart() title = ", playable.getTitle());
            currentRecord = new PlayRecord();
            currentRecord.setTrackId(playable.getId());
            currentRecord.setAlbumId(playable.getAlbumId());
            currentRecord.setStartedAt(System.currentTimeMillis());
            // The play type is 1 in user SDK mode and 0 otherwise; the uploaded flag starts at 0.
            currentRecord.setPlayType(isUserSdkMode ? (byte) 1 : (byte) 0);
            currentRecord.setUploaded((byte) 0);
            currentRecord.setTrackName(playable.getTitle());
            currentRecord.setDuration(playable.getDuration());
            currentRecord.setSize(playable.getSize());
            currentRecord.setArtist(playable.getArtist());
            currentRecord.setUrl(playable.getUrl());
            currentRecord.setImgUrl(playable.getImgUrl());
            currentRecord.setAlbumTitle(playable.getAlbumTitle());
        } else {
            Logger.traceValuesQuietly("PlayRecordableImpl onRecordStart() isUserSdkMode");
            return;
        }
    }

    @Override
    public void onRecordSave(int playTimeTotal, int progress) {
        Logger.debugValues("PlayRecordableImpl", "onRecordSave() playTimeTotal = ", playTimeTotal,
                "   progress = ", progress);
        if (currentRecord == null) {
            return;
        }
        // A zero or negative total, or a negative progress, ends the call but keeps currentRecord,
        // so a later valid save can still store it.
        if (playTimeTotal <= 0 || progress < 0) {
            return;
        }
        currentRecord.setPlayedSecs(progress);
        currentRecord.setPlayTotal(playTimeTotal);

        boolean success;
        success = saveRecord(currentRecord);

        // Runs before the failure check, so the uploader is asked to run whether or not this
        // insert succeeded.
        PlayRecordBatchUploader.getInstance(context).upload();

        if (!success) {
            Logger.warnValues("PlayRecordableImpl", "onRecordSave() "
                    + currentRecord.getTrackName() + "   save database failure!!!");
        }
        // Cleared after one save attempt, so each started play is stored at most once.
        currentRecord = null;
    }

    /**
     * 一次性保存播放进度
     */
    private boolean saveRecord(PlayRecord record) {
        boolean success = true;
        // A duration of 0 is rejected before any insert, and an insert result of -1 is reported as
        // failure.
        if (record.getDuration() == 0) {
            Logger.warnValues("PlayRecordableImpl", "saveRecordTable() failure ",
                    record.getTrackName(), "   getDuration = 0");
            return false;
        }
        if (database.insertRecord(record) == -1) {
            success = false;
        }
        return success;
    }
}
