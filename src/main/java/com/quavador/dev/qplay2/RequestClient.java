/*
 * Turns each client call into a Request that holds a method name, an argument array and a
 * callback, and hands it to the shared QplayQueue; nothing is sent or parsed here. The callback
 * type fixes what the queue must deliver: a ResponsePlayList for RequestPlayList, a ResponseSearch
 * for RequestSearch, and raw bytes for picture, PCM and lyric data.
 */
package com.quavador.dev.qplay2;

import com.quavador.dev.qplay2.queue.QplayQueue;
import com.quavador.dev.qplay2.queue.Request;
import com.tencent.qplayauto.device.QPlayAutoArguments;

public class RequestClient implements IRequestClient {

    private QplayQueue mQueue;

    public RequestClient(QplayQueue queue) {
        this.mQueue = queue;
    }

    @Override
    public void connect(Callback<String> callback) {
        // Start takes no arguments; its callback receives the connect result that QplayClient uses
        // to set its flag.
        Request request = new Request();
        request.setMethod("Start");
        request.setArgs(null);
        request.setCallback(callback);
        mQueue.queue(request);
    }

    @Override
    public void disconnect() {
        Request request = new Request();
        request.setMethod("Stop");
        request.setArgs(null);
        // With no callback, a caller of disconnect gets no result for Stop.
        request.setCallback(null);
        mQueue.queue(request);
    }

    @Override
    public void getClassify(Callback<QPlayAutoArguments.ResponsePlayList> callback) {
        Request request = new Request();
        request.setMethod("RequestPlayList");
        // A fixed root page: parent "-1", page 0, 20 entries, which is the same request that
        // getSongList("-1", 0, 20, callback) builds.
        request.setArgs(new Object[]{"-1", 0, 20});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }

    @Override
    public void getSongList(String parentId, int pageIndex, int pageSize, Callback<QPlayAutoArguments.ResponsePlayList> callback) {
        Request request = new Request();
        request.setMethod("RequestPlayList");
        request.setArgs(new Object[]{parentId, pageIndex, pageSize});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }

    @Override
    public void searchSong(String key, Callback<QPlayAutoArguments.ResponseSearch> callback) {
        Request request = new Request();
        request.setMethod("RequestSearch");
        request.setArgs(new Object[]{key, 0});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }

    @Override
    public void getSongPic(String mediaId, Callback<byte[]> callback) {
        Request request = new Request();
        request.setMethod("RequestAlbumData");
        request.setArgs(new Object[]{mediaId, 0});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }


    @Override
    public void getSongPcm(String mediaId, int pcmInde, Callback<byte[]> callback) {
        Request request = new Request();
        request.setMethod("RequestPCMData");
        // The chunk index is passed through unchanged; QplayClient keeps the counter.
        request.setArgs(new Object[]{mediaId, pcmInde});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }

    @Override
    public void getSongLyric(String mediaId, Callback<byte[]> callback) {
        Request request = new Request();
        request.setMethod("RequestLyricData");
        request.setArgs(new Object[]{mediaId, 0, 1});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }

    @Override
    public void getMediaInfo(String mediaId, Callback<QPlayAutoArguments.ResponseMediaInfos> callback) {
        Request request = new Request();
        request.setMethod("RequestMediaInfo");
        request.setArgs(new Object[]{mediaId});
        request.setCallback(callback);
        this.mQueue.queue(request);
    }
}
