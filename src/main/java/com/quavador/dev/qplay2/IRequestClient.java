package com.quavador.dev.qplay2;

import com.tencent.qplayauto.device.QPlayAutoArguments;

public interface IRequestClient {

    // 连接QQ音乐服务器
    void connect(Callback<String> callback);

    // 断开QQ音乐服务器的连接
    void disconnect();

    // 获取QQ音乐的类型
    void getClassify(Callback<QPlayAutoArguments.ResponsePlayList> callback);

    // 获取一级分类下的音乐列表 歌单或者专辑或者歌手的歌曲
    void getSongList(String id, int offset, int limit, Callback<QPlayAutoArguments.ResponsePlayList> callback);

    /**
     * 通过QQ音乐的editId 获取QQ音乐的信息.
     *
     * @param editId   id
     * @param callback callback
     */
    void getMediaInfo(String editId, Callback<QPlayAutoArguments.ResponseMediaInfos> callback);

    // 根据列表id 及序号获取 流数据
    void getSongPcm(String id, int index, Callback<byte[]> callback);

    // 根据列表id 获取歌词信息
    void getSongLyric(String id, Callback<byte[]> callback);

    // 根据列表id 获取封面信息
    void getSongPic(String id, Callback<byte[]> callback);

    // 根据歌曲名字或者歌手名称查找歌曲
    void searchSong(String key, Callback<QPlayAutoArguments.ResponseSearch> callback);

}
