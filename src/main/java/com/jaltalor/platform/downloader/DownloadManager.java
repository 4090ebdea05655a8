/*
 * Records downloads in a local database and starts engine tasks that write each track's audio to a
 * per-album folder on external storage. A call to download first finds or creates the album row,
 * then inserts a track row that points to it, then starts an engine task; type-4096 tracks resolve
 * their URL through PlayUrlLoader before the task starts. All task errors pass through one shared
 * FileDownloadListener, which forwards them to every registered DownloadCallback. The manager is a
 * lazily created singleton, and release closes its database access.
 */
package com.jaltalor.platform.downloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaltalor.platform.common.player.PlayUrlLoader;
import com.jaltalor.platform.download.db.DownloadDao;
import com.jaltalor.platform.download.model.AlbumInfo;
import com.jaltalor.platform.download.model.TrackInfo;
import com.jaltalor.platform.playurl.TrackAlbumInfo;
import com.jaltalor.platform.downloader.util.ContextHolder;
import com.jaltalor.platform.downloader.util.ResourceUtil;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A download management class, used to control the download task.
 */
public class DownloadManager {

    /**
     * Log tag for every message from this class, including those from the nested listener.
     */
    private static final String TAG = "DownloadMgTAG";
    /**
     * Supplier value stored on album rows and used in the save folder name, so the path becomes
     * download/ximalayaAudio/<albumId>.
     */
    private static final String SUPPLIER_XIMALAYA = "ximalaya";
    /**
     * Supplier value that PayAlbumConverter picks for albums whose isPaid() is true, which gives
     * them a separate folder from the other supplier value.
     */
    private static final String SUPPLIER_XIMALAYA_PAY = "ximalayaPay";

    /**
     * Created on the first getInstance call and never cleared, including by release.
     */
    private static DownloadManager instance;

    /**
     * The single listener shared by the engine-wide registration in the constructor and by each
     * task in startDownload, so every error ends up in one place.
     */
    private FileDownloadListener errorListener = new FileDownloadListener();

    /**
     * The database access object, created in the constructor and closed only by release.
     */
    private final DownloadDao dbController;

    /**
     * addObserver keeps this list free of duplicates, using equals.
     */
    private List<DownloadObserver> observers = new ArrayList<>();
    /**
     * Every error that errorListener reports goes to each callback here, in list order.
     */
    private List<DownloadCallback> callbacks = new ArrayList<>();

    /**
     * Builds the manager on first use, which also registers errorListener with the engine.
     */
    public static DownloadManager getInstance() {
        if (null == instance) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The listener is registered with its second argument set to false before any task is created.
     */
    private DownloadManager() {
        dbController = new DownloadDao();
        DownloadEngine.getInstance().setListener(errorListener, false);
    }

    public DownloadDao getDbController() {
        return dbController;
    }

    /**
     * Only forwards the context to DownloadEngine.init and does not create the manager.
     */
    public static void init(Context context) {
        DownloadEngine.init(context);
    }

    /**
     * Deletes only the one file at the track's stored path; the album folder and database rows are
     * left alone. A missing file is skipped without a message, and the result of a delete attempt
     * is only logged.
     */
    public void deleteAlbumFile(TrackInfo trackInfo) {
        final String filePath = trackInfo.getPath();
        File file = new File(filePath);
        if (file.exists()) {
            boolean delete = file.delete();
            Logger.debugValues(TAG, "deleteAlbum() title = " + trackInfo.getTitle() + "   delete " + delete);
        }
    }

    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * The album's supplier depends on AlbumItem.isPaid(), so the track is saved under the folder
     * for whichever supplier that gives.
     */
    public boolean downloadPaidTrack(Playable trackInfo, AlbumItem albumInfo) {
        return download(trackInfo, String.valueOf(albumInfo.getId()), albumInfo.getTitle(), new PayAlbumConverter().convert(albumInfo));
    }

    /**
     * Download the track.
     *
     * @param trackInfo The track information, include the download url.
     * @param albumInfo The album information, which which the track belongs.
     * @return True if the track has been add to the download task queue.
     */
    public boolean downloadTrack(Playable trackInfo, TrackAlbumInfo albumInfo) {
        // Albums converted this way always get the first supplier value and an empty description.
        return download(trackInfo, String.valueOf(albumInfo.getAlbumId()), albumInfo.getAlbumTitle(), new AlbumConverter().convert(albumInfo));
    }

    /**
     * Download the track.
     *
     * @param trackInfo      The track information, include the download url.
     * @param srcAlbumId     The album id, which which the track belongs.
     * @param srcAlbumName   The album name, which which the track belongs.
     * @param dstAlbumRecord The converted download album record entity.
     * @return True if the track has been add to the download task queue.
     */
    //下载方法
    public boolean download(Playable trackInfo, String srcAlbumId, String srcAlbumName, AlbumInfo dstAlbumRecord) {
        Logger.debugValues(TAG, "download() trackId = " + trackInfo.getId() + "   albumId = " + trackInfo.getAlbumId() + "   title = " + trackInfo.getTitle());

        AlbumInfo finalAlbumInfo;
        // Albums are looked up by their source id, so tracks from the same album share one stored
        // album row.
        AlbumInfo albumRecord = dbController.getAlbumByAlbumId(srcAlbumId);
        if (albumRecord == null) {
            long result = dbController.insertAlbum(dstAlbumRecord);
            // -1 means the insert failed. On success the row is read back so that its
            // database-assigned id is available.
            if (result != -1L) {
                finalAlbumInfo = dbController.getAlbumByAlbumId(srcAlbumId);
            } else {
                // If the insert fails, the unsaved converted record is used so the download can
                // still go ahead.
                finalAlbumInfo = dstAlbumRecord;
                Logger.warnValues(TAG, "dbController.insertAlbumTable() failure. albumId = " + srcAlbumId + "   title = " + srcAlbumName);
            }
        } else {
            finalAlbumInfo = albumRecord;
        }
        // Null is reachable only when the read-back after a successful insert finds nothing.
        if (finalAlbumInfo == null) {
            return false;
        }

        // The folder uses the track's own album id, not srcAlbumId. For example, trackId "123",
        // albumId "45" and supplier s give <externalDir>/download/sAudio/45/123.
        String saveDir = buildSavePath(trackInfo.getId(), trackInfo.getAlbumId(), finalAlbumInfo.getSupplier());

        final TrackInfo trackRecord = new TrackRecordConverter().convert(trackInfo);
        // The download id comes from the URL and the save path through
        // ResourceUtil.compareStrings.
        trackRecord.setDownloadId(ResourceUtil.compareStrings(trackInfo.getUrl(), saveDir));
        trackRecord.setPath(saveDir);
        // This links the track to the album row's database id, not to the source album id.
        trackRecord.setAlbumId(finalAlbumInfo.getId());
        trackRecord.setStartAt(System.currentTimeMillis());
        // The track row is stored before any task starts. If that insert fails, the method returns
        // false and nothing is downloaded.
        if (dbController.insertTrack(trackRecord) == -1L) {
            return false;
        }

        // Paid tracks resolve their real play URL before downloading.
        if (trackInfo.getType() == 4096) {
            // download returns true whichever callback runs, so a failure to resolve the URL
            // reaches callers only through errorListener.
            PlayUrlLoader.resolveUrl(trackInfo.getType(), trackInfo.getUrl(), new PlayUrlLoader.UrlCallback() {
                @Override
                public void onUrlLoaded(String url) {
                    startDownload(url, saveDir);
                }

                @Override
                public void onUrlFailed() {
                    // This task is never started. It only carries the original URL and the save
                    // path into the error report.
                    DownloadTask task = DownloadEngine.getInstance().createTask(trackInfo.getUrl());
                    task.setSavePath(saveDir);
                    errorListener.onError(task, new RuntimeException("Get Pay URL Failure..."));
                }
            });
        } else {
            startDownload(trackInfo.getUrl(), saveDir);
        }

        // True means the track row was stored and a download or URL resolve was started, not that
        // the file has arrived.
        return true;
    }

    /**
     * Every call creates a new task. errorListener is attached to each task as well as globally.
     */
    public void startDownload(String url, String saveDir) {
        DownloadTask downloadTask = DownloadEngine.getInstance().createTask(url);
        downloadTask.setSavePath(saveDir);
        downloadTask.setListener(errorListener);
        downloadTask.start();//开始
    }

    /**
     * The id is passed to getDownloadedTracks unchanged.
     */
    public List<TrackInfo> queryTracks(int albumId) {
        return dbController.getDownloadedTracks(albumId);
    }

    /**
     * Static, so it can be called even when no manager exists. The engine is cancelled only when
     * ContextHolder returns a context.
     */
    public static void release() {
        if (instance != null) {
            instance.dbController.close();
        }
        if (ContextHolder.getContext() != null) {
            DownloadEngine.getInstance().cancel();
        }
    }

    /**
     * 生成包含AlbumId文件路径
     *
     * @param trackId  音频ID
     * @param albumId  专辑ID
     * @param supplier 供应商
     */
    @NonNull
    private String buildSavePath(String trackId, String albumId, String supplier) {

        // The track file is named by trackId alone, with no extension, under
        // download/<supplier>Audio/<albumId>.
        File rootFile = new File(AppContext.getExternalDir(), "download/" + supplier + "Audio/" + albumId);

        // The directory chain is created up front, so the task gets a parent folder to write into.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootFile.getAbsolutePath() + "/" + trackId;
    }

    /**
     * An inner, non-static class, so it can reach the manager's callbacks list.
     */
    class FileDownloadListener extends BaseDownloadListener {

        public void onError(DownloadTask task, Throwable ex) {
            Logger.traceQuietly(TAG, "fileDownloadListener error()... taskId = " + task.getTaskId(), ex);
            // With no callbacks the error is only logged.
            if (callbacks.isEmpty()) {
                return;
            }
            for (DownloadCallback callback : callbacks) {
                callback.onError(task, ex);
            }
        }
    }

    /**
     * Receives every task error that FileDownloadListener sees, along with the task.
     */
    public static interface DownloadCallback {

        void onError(DownloadTask task, Throwable ex);

    }

    /**
     * Declares no methods; addObserver and removeObserver only keep instances in a list.
     */
    public static interface DownloadObserver {
    }

    /**
     * Copies only the descriptive fields. download then fills in the download id, path, album id
     * and start time.
     */
    public class TrackRecordConverter implements Converter<Playable, TrackInfo> {
        @Override
        public TrackInfo convert(Playable trackInfo) {
            final TrackInfo trackRecord = new TrackInfo();

            trackRecord.setTrackId(trackInfo.getId());
            trackRecord.setTitle(trackInfo.getTitle());
            trackRecord.setDuration(trackInfo.getDuration());
            // The size is narrowed to int, so values above Integer.MAX_VALUE wrap.
            trackRecord.setSize((int) trackInfo.getSize());
            trackRecord.setArtist(trackInfo.getArtist());
            trackRecord.setUrl(trackInfo.getUrl());

            trackRecord.setImgUrl(trackInfo.getImgUrl());
            return trackRecord;
        }
    }

    /**
     * The track count starts at 0 and the description is an empty string, not null.
     */
    public class AlbumConverter implements Converter<TrackAlbumInfo, AlbumInfo> {
        @Override
        public AlbumInfo convert(TrackAlbumInfo albumInfo) {
            final AlbumInfo albumRecord = new AlbumInfo();

            albumRecord.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
            albumRecord.setTitle(albumInfo.getAlbumTitle());
            albumRecord.setImgUrl(albumInfo.getCoverUrl());
            albumRecord.setDesc("");
            albumRecord.setTrackCount(0);

            albumRecord.setSupplier(SUPPLIER_XIMALAYA);

            return albumRecord;
        }
    }

    /**
     * Unlike AlbumConverter, this one takes the description from the album intro and the image
     * from the middle cover URL.
     */
    public class PayAlbumConverter implements Converter<AlbumItem, AlbumInfo> {
        @Override
        public AlbumInfo convert(AlbumItem albumInfo) {
            final AlbumInfo albumRecord = new AlbumInfo();

            albumRecord.setAlbumId(String.valueOf(albumInfo.getId()));
            albumRecord.setTitle(albumInfo.getTitle());
            albumRecord.setImgUrl(albumInfo.getMiddleCoverUrl());
            albumRecord.setDesc(albumInfo.getAlbumIntro());
            albumRecord.setTrackCount(0);

            albumRecord.setSupplier(albumInfo.isPaid() ? SUPPLIER_XIMALAYA_PAY : SUPPLIER_XIMALAYA);

            return albumRecord;
        }
    }
}
