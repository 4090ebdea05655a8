/*
 * Opens the SQLite database file shared by the download tables and the play-record table, at
 * schema version 1. onCreate builds all three tables when the file is first created. onUpgrade is
 * empty, so raising the version number leaves existing tables unchanged.
 */
package com.jaltalor.platform.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 音频本地下载辅助类
 */

public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        // The null factory selects default cursors; version 1 is compared with the stored version
        // to decide between onCreate and onUpgrade.
        super(context, "jaltalorMusicDownload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTrackTable(db);
        createAlbumTable(db);
        createRecordTable(db);
    }

    private void createTrackTable(SQLiteDatabase db) {
        // Column names fill the placeholders by position, so adding a column needs a placeholder
        // and a name at the same index; IF NOT EXISTS makes a repeated call harmless.
        String sql = "CREATE TABLE IF NOT EXISTS DownloadTrackTable"
                + String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s VARCHAR, %s VARCHAR, %s INT, %s INT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INT, %s VARCHAR, %s INT, %s INT "
                        + "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT "
                        + ")",
                "_id", "downloadId", "trackId", "title", "duration", "size",
                "artist", "url", "imgUrl", "albumId", "path", "startAt", "hasDownload",
                "reserveText1", "reserveText2", "reserveText3", "reserveInt1", "reserveInt2");

        db.execSQL(sql);
    }

    private void createAlbumTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS DownloadAlbumTable"
                + String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INT, %s VARCHAR " +
                        "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT )",
                "_id", "albumId", "title", "imgUrl", "desc", "trackCount", "supplier",
                "reserveText1", "reserveText2", "reserveText3", "reserveInt1", "reserveInt2"
        );
        db.execSQL(sql);
    }

    private void createRecordTable(SQLiteDatabase db) {
        // Holds play records; uploadState is the column PlayRecordDao filters on, with 0 meaning
        // not yet uploaded.
        String sql = "CREATE TABLE IF NOT EXISTS PlayRecordTable"
                + String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR, %s INT, %s INT, %s LONG, %s INT, %s INT, %s VARCHAR, %s INT, %s INT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR "
                        + "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT "
                        + ")",
                "_id", "trackId", "albumId",
                "duration", "playedSecs", "startedAt",
                "playType", "uploadState",
                "title", "trackTotal", "fileSize",
                "artist", "url", "imgUrl", "albumTitle",
                "reserveText1", "reserveText2", "reserveText3",
                "reserveInt1", "reserveInt2");

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
