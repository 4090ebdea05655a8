/*
 * Reads, inserts and deletes play records in PlayRecordTable, which lives in the same database
 * file as the download tables. One shared instance holds one DownloadDbHelper, and every method is
 * synchronized on that instance. Each method opens the database, does one operation and closes it
 * again before returning. Records are fetched lowest _id first and removed by id range rather than
 * having uploadState changed.
 */
package com.jaltalor.platform.download.record;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltalor.platform.download.db.DownloadDbHelper;
import com.jaltalor.platform.data.db.entity.PlayRecord;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装操作PlayRecordTable表的Dao
 */

public class PlayRecordDao {

    private static PlayRecordDao instance;

    private final DownloadDbHelper dbHelper;

    private PlayRecordDao(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    public static PlayRecordDao getInstance(Context context) {
        // The first caller's context builds the helper; contexts passed later are ignored.
        if (instance == null) {
            instance = new PlayRecordDao(context);
        }
        return instance;

    }

    /**
     * @param limit 返回数据最大个数
     * @return 未上传的播放记录列表
     */

    public synchronized List<PlayRecord> getUnuploadedRecords(int limit) {
        // Rows are ordered by _id ascending, with the limit passed as a string, so at most limit
        // records come back; e.g. limit 50 returns the 50 lowest unuploaded ids.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //uploadState=0 表示未上传
        Cursor cursor = db.query(false, "PlayRecordTable", new String[]{"_id", "trackId", "duration", "playedSecs", "startedAt"
                , "playType", "albumId", "albumTitle", "title"},
                "uploadState=0", null, null, null, "_id", String.valueOf(limit));
        List<PlayRecord> list = new ArrayList<>();
        try {
            if (!cursor.moveToFirst()) {
                return list;
            }

            do {
                PlayRecord record = new PlayRecord();
                // Column indexes follow the projection order above, so reordering that array needs
                // matching changes here.
                record.setId(cursor.getInt(0));//_id
                record.setTrackId(cursor.getString(1));//trackId
                record.setDuration(cursor.getInt(2));//duration
                record.setPlayedSecs(cursor.getInt(3));//playedSecs
                record.setStartedAt(cursor.getLong(4));//startedAt
                // playType is narrowed to a byte, keeping only its low 8 bits.
                record.setPlayType((byte)cursor.getInt(5));//playType
                record.setAlbumId(cursor.getString(6));//albumId
                record.setAlbumTitle(cursor.getString(7));//albumTitle
                record.setTrackName(cursor.getString(8));//title
                list.add(record);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closed in finally, so the database is released even on the empty-result early
            // return.
            db.close();
        }

        return list;
    }

    public synchronized long insertRecord(PlayRecord media) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long row = db.insert("PlayRecordTable", null, PlayRecord.toContentValues(media));
        db.close();
        Logger.traceValuesQuietly("PlayRecordableImpl", "saveRecordTable() insertId = " + row);
        return row;
    }

    public synchronized void deleteRecordRange(int idStart, int idEnd) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // BETWEEN includes both ends: idStart 5 and idEnd 9 delete ids 5 through 9, and if idStart
        // exceeds idEnd nothing is deleted.
        String sql = "DELETE FROM PlayRecordTable WHERE _id between " + idStart + " and " + idEnd;
        Logger.traceValuesQuietly("PlayRecordableImpl", "updateUploadSuccess() sql = " + sql);
        db.execSQL(sql);
        db.close();
    }

}
