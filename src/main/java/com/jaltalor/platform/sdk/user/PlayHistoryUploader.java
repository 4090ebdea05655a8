/*
 * Saves one listening session of a track as a PlayRecord in the local play-record table, then
 * starts a batch upload of stored records. The return value reflects only the local insert, not
 * the upload.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.common.player.PlayRecordBatchUploader;
import com.jaltalor.platform.download.record.PlayRecordDao;
import com.jaltalor.platform.data.db.entity.PlayRecord;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.Logger;

/**
 * 播放记录上传工具
 */

public class PlayHistoryUploader {
    /**
     * 上传播放历史
     *
     * @param track    正在播放的音频
     * @param playedAt 播放开始的时间戳
     * @param duration 播放的最长时长
     * @param position 结束播放时所在的位置
     * @return 播放记录是否写入成功
     */
    public static boolean uploadPlayHistory(XmlyTrack track, long playedAt, int duration, int position) {
        // Invalid input is rejected before anything is written. playedAt 0, a duration of zero or
        // less, or a negative position all return false. A position of 0 is accepted.
        if (0 == playedAt || duration <= 0 || position < 0) {
            return false;
        }
        PlayRecord record = new PlayRecord();
        record.setTrackId(track.getId());
        record.setAlbumId(track.getAlbumId());
        record.setStartedAt(playedAt);
        // New records start with uploaded = 0 and play type 0.
        record.setUploaded((byte) 0);
        record.setPlayType((byte) 0);
        record.setTrackName(track.getTitle());
        // The track's own length goes into playTotal. The duration argument goes into duration,
        // and the position argument becomes playedSecs.
        record.setPlayTotal(track.getDuration());
        record.setSize(track.getSize());
        record.setArtist(track.getArtist());
        record.setUrl(track.getUrl());
        record.setImgUrl(track.getImgUrl());
        record.setAlbumTitle(track.getAlbumTitle());
        record.setPlayedSecs(position);
        record.setDuration(duration);

        // insertRecord returning -1 is treated as failure; any other value counts as stored.
        boolean stored = PlayRecordDao.getInstance(AppContext.getApplication())
                .insertRecord(record) != -1;

        Logger.traceValuesQuietly("uploadPlayHistoryTAG", "table", stored,
                GsonHelper.toJson(record));

        // The batch upload is triggered even when the insert failed, so records already stored can
        // still be sent.
        PlayRecordBatchUploader.getInstance(AppContext.getApplication()).upload();
        return stored;
    }
}
