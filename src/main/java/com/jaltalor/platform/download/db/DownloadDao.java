/*
 * Stores and looks up downloaded albums and their tracks in two SQLite tables, DownloadAlbumTable
 * and DownloadTrackTable, through one lazily opened writable database. Every public query or write
 * first calls ensureOpen, so the handle is reopened after close() or if it was closed elsewhere. A
 * track row points to its album through the album row's integer _id, not the album's string
 * albumId, so lookups by string id go through getAlbumRowId first. Each query closes its cursor in
 * a finally block, and readAlbum and readTrack turn rows into model objects.
 */
package com.jaltalor.platform.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaltalor.platform.download.model.AlbumInfo;
import com.jaltalor.platform.download.model.TrackInfo;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据表DAO
 */
public class DownloadDao {

//下载相关的表：专辑表、音轨表，专辑和音轨是一对多关系

    private SQLiteDatabase database;

    /**
     * 插入track
     */
    public long insertTrack(TrackInfo track) {
        ensureOpen();
        // Returns the new row _id from insert, or -1 if SQLite rejects the row; the _id is not
        // written back into the track object.
        return database.insert("DownloadTrackTable", null, TrackInfo.toContentValues(track));
    }

    /**
     * 插入album
     */
    public long insertAlbum(AlbumInfo album) {
        ensureOpen();
        return database.insert("DownloadAlbumTable", null, AlbumInfo.toContentValues(album));
    }

    /**
     * 根据专辑id获取专辑
     */
    public AlbumInfo getAlbumByAlbumId(String albumId) {
        ensureOpen();
        Cursor cursor = database.query("DownloadAlbumTable", null,
                "albumId=?",
                new String[]{albumId}, null, null, null);

        try {
            // Albums are matched by their string albumId; when several rows share it, only the
            // first returned row is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readAlbum(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询track是否已存在于该专辑的下载表中
     *
     * @param trackId 音轨Id
     */
    public boolean isTrackDownloaded(String albumId, String trackId) {
        ensureOpen();
        // Tracks store the album's row _id, so the string id is translated first; an empty or
        // unknown albumId yields -1, and the answer is then false.
        int albumTableId = getAlbumRowId(albumId);
        if (albumTableId == -1) {
            return false;
        }
        if (TextUtils.isEmpty(trackId)) {
            return false;
        }
        // Only the existence of a matching row is checked, whatever its hasDownload value.
        Cursor cursor = database.query("DownloadTrackTable", new String[]{"_id"},
                "trackId=? and albumId=?",
                new String[]{trackId, String.valueOf(albumTableId)}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 根据专辑id查询专辑数据表对应_id
     */
    private int getAlbumRowId(String albumId) {
        // Returns -1 for an empty id or no match; AUTOINCREMENT keys start at 1, so -1 cannot be a
        // real row id.
        if (TextUtils.isEmpty(albumId)) {
            return -1;
        }
        ensureOpen();
        Cursor cursor = database.query("DownloadAlbumTable", new String[]{"_id"},
                "albumId=?",
                new String[]{albumId}, null, null, null);

        try {
            if (!cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getInt(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up by the integer row _id, unlike getAlbumByAlbumId, which matches the string albumId
     * column.
     */
    public AlbumInfo getAlbumById(int albumId) {
        ensureOpen();
        Cursor cursor = database.query("DownloadAlbumTable", null,
                "_id=?",
                new String[]{String.valueOf(albumId)}, null, null, null);

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readAlbum(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取指定专辑下所有已经下载成功了的track条目集合
     */
    public List<TrackInfo> getDownloadedTracks(int albumId) {
        ensureOpen();
        // albumId here is the album row _id; only rows with hasDownload=1 are returned, in the
        // order SQLite yields them, and an empty list rather than null comes back when none match.
        Cursor cursor = database.query("DownloadTrackTable", null,
                "hasDownload=1 and albumId=?",
                new String[]{String.valueOf(albumId)}, null, null, null);
        List<TrackInfo> list = new ArrayList<>();
        try {
            if (!cursor.moveToFirst()) {
                return list;
            }
            do {
                TrackInfo track = readTrack(cursor);
                list.add(track);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 更新album表trackCount对应
     *
     * @param albumId  album表数据对应的_id
     * @param addCount 新增音轨数量
     */
    public void addAlbumTrackCount(int albumId, int addCount) {
        // The current count is loaded by row _id and then rewritten in a separate statement;
        // nothing happens if the row is absent.
        AlbumInfo album = getAlbumById(albumId);
        if (album != null) {
            int trackCount = album.getTrackCount();
            trackCount += addCount;
            // Example: a stored count of 3 with addCount -5 gives -2, which is logged and stored
            // as 0, so the count never goes negative.
            if (trackCount < 0) {
                Logger.traceValuesQuietly("addAlbumTrackCount() trackCount ERROR!!!   is " + trackCount);
                trackCount = 0;
            }
            updateAlbumTrackCount(albumId, trackCount);
        }
    }

    /**
     * 更新album的track数量
     *
     * @param albumId    album表数据对应的_id
     * @param trackCount 音轨数量
     */
    public void updateAlbumTrackCount(int albumId, int trackCount) {
        ensureOpen();
        // Both values are ints, so concatenation yields plain numbers, e.g. SET trackCount=4 WHERE
        // _id=7.
        database.execSQL("UPDATE DownloadAlbumTable SET "
                + "trackCount=" + trackCount
                + " WHERE _id=" + albumId);
    }

    /**
     * 根据_id删除表中下载信息
     */
    public void deleteTrack(int trackId) {
        ensureOpen();
        // Deletes by the track's row _id, not its string trackId; the album's trackCount is not
        // adjusted here.
        database.delete("DownloadTrackTable", "_id=?",
                new String[]{String.valueOf(trackId)});
    }

    /**
     * Columns are found by name, so the cursor must come from a query with a null projection that
     * returns every album column, as both callers use.
     */
    @NonNull
    private AlbumInfo readAlbum(Cursor cursor) {
        AlbumInfo album = new AlbumInfo();
        album.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        album.setAlbumId(cursor.getString(cursor.getColumnIndex("albumId")));
        album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        album.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        album.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        album.setTrackCount(cursor.getInt(cursor.getColumnIndex("trackCount")));
        album.setSupplier(cursor.getString(cursor.getColumnIndex("supplier")));
        return album;
    }

    /**
     * Reads the track columns by name from a full-row cursor; hasDownload is not copied into the
     * result.
     */
    @NonNull
    private TrackInfo readTrack(Cursor cursor) {
        TrackInfo track = new TrackInfo();
        track.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        track.setDownloadId(cursor.getInt(cursor.getColumnIndex("downloadId")));
        track.setTrackId(cursor.getString(cursor.getColumnIndex("trackId")));
        track.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        track.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        track.setSize(cursor.getInt(cursor.getColumnIndex("size")));
        track.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
        track.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        track.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));

        track.setAlbumId(cursor.getInt(cursor.getColumnIndex("albumId")));
        track.setPath(cursor.getString(cursor.getColumnIndex("path")));
        track.setStartAt(cursor.getLong(cursor.getColumnIndex("startAt")));
        return track;
    }

    /**
     * 保证获取到打开了的数据库
     */
    public void ensureOpen() {
        // A fresh helper is built on the application context each time the handle is missing or
        // closed; its onCreate makes the tables if the database file is new.
        if (database == null || !database.isOpen()) {
            database = new DownloadDbHelper(AppContext.getApplication()).getWritableDatabase();
        }
    }

    public void close() {
        // Nulling the field lets the next ensureOpen open a new handle; a second close() does
        // nothing.
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

}
