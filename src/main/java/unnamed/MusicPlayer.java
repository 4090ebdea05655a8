/*
 * Keeps app-wide music state in static fields and forwards playback commands to a bound
 * MediaService. bindService starts an asynchronous bind, and mediaService is set only when
 * onServiceConnected runs. Every playback and children-state method calls the service without a
 * null check, so each needs a completed bind first. The play list, play index, album, play mode,
 * Bluetooth flag and the two tab flags are only stored here for other code to read back. This
 * class never hands any of them to the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;

import java.util.List;

public class MusicPlayer {
    private static final String TAG = "lc";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private MusicPlayer() {
    }

    /**
     * Null until the first onServiceConnected. It is assigned only while still null, and
     * onServiceDisconnected leaves it as is, so it keeps the first service instance received.
     */
    private static MediaService mediaService;

    /**
     * 首页儿童音乐tab是否按儿歌按键. false：点击推荐儿歌tab；true：点击儿歌按键
     */
    private static boolean playerIsTitle;

    public static boolean getPlayerIsTitle() {
        return playerIsTitle;
    }

    public static void setPlayerIsTitle(boolean playerIsTitle) {
        MusicPlayer.playerIsTitle = playerIsTitle;
    }

    /**
     * 儿童首页音乐tab是否按了搜索按键.false：点击儿歌按键；true：点击搜索按键
     */
    private static boolean musicIsSearch;

    public static boolean getMusicIsSearch() {
        return musicIsSearch;
    }

    public static void setMusicIsSearch(boolean musicIsSearch) {
        MusicPlayer.musicIsSearch = musicIsSearch;
    }

    public static void bindService(Context ctx) {
        Intent it = new Intent(ctx, MediaService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The bind completes later
        // through serviceConnection, so mediaService may still be null when this returns.
        ctx.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(Context ctx) {
        // Must get the same connection instance that was passed to bindService, which holds
        // because both methods use the single static serviceConnection.
        ctx.unbindService(serviceConnection);
    }

    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: ");
            // The cast requires MediaService to hand back a MediaService.MediaBinder when bound;
            // any other binder type throws ClassCastException here.
            MediaService.MediaBinder binder = (MediaService.MediaBinder) service;
            if (mediaService == null) {
                mediaService = binder.getService();
            }

        }
    };


    public static int getChilrenState() {
        // Reads through the bound service, so this throws NullPointerException if called before
        // the first connection.
        return mediaService.getChilrenState();
    }

    public static void setChildrenState(int state) {
        mediaService.setChilrenState(state);
    }


    /**
     * 播放某个音乐，根据搜索
     *
     * @param isSearch 是否是搜索的音乐
     * @param pos      音乐的位置
     */
    public static void startPlay(boolean isSearch, int pos) {
        // isSearch and pos are passed on unchanged; like every delegate below, this needs a
        // completed bind.
        mediaService.startPlay(isSearch, pos);
    }

    /**
     * 播放收藏
     */
    public static void startPlayCollectMusic() {
        mediaService.startPlayCollectMusic();
    }

    /**
     * 当前正在播放   如果上次执行停止播放接口   则继续播放
     */
    public static void continuePlay() {
        mediaService.continuePlay();
    }

    /**
     * 播放下一首
     */
    public static void next() {
        mediaService.next();
    }

    /**
     * 播放上一首
     */
    public static void pre() {
        mediaService.pre();
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        mediaService.pause();
    }


    /**
     * 儿童专区正在被播放的列表
     */
    private static List<MusicBean> childrenPlayList;

    /**
     * 儿童专区当前正在被播放的列表
     */
    public static List<MusicBean> getChildrenPlayList() {
        return childrenPlayList;
    }

    public static void setChildrenPlayList(List<MusicBean> itemDataLists) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getChildrenPlayList.
        MusicPlayer.childrenPlayList = itemDataLists;
    }


    /**
     * 儿童专区当前正在播放的position
     */
    public static int curPlayIndex;

    /**
     * 儿童专区当前正在播放的position
     */
    public static int getCurPlayIndex() {
        return curPlayIndex;
    }

    /**
     * curPlayIndex is also public, so code may write it directly as well as through this setter;
     * both reach the same value.
     */
    public static void setCurPlayIndex(int curPlayIndex) {
        MusicPlayer.curPlayIndex = curPlayIndex;
    }


    /**
     * 儿童专区当前正在播放的专辑
     */
    private static AlbumBean childrenCurPlayAlbum;


    public static AlbumBean getChildrenCurPlayAlbum() {
        return childrenCurPlayAlbum;
    }


    public static void setChildrenCurPlayAlbum(AlbumBean album) {
        MusicPlayer.childrenCurPlayAlbum = album;
    }

    /**
     * 儿童专区播放模式
     */
    private static int playMode;

    /**
     * 儿童专区播放模式
     */
    public static int getPlayMode() {
        return playMode;
    }

    /**
     * 儿童专区播放模式
     */
    public static void setPlayMode(int playMode) {
        // Any int is accepted; no range is checked here.
        MusicPlayer.playMode = playMode;
    }


    /**
     * 蓝牙连接状态
     */
    private static boolean a2dpConnect;

    /**
     * 蓝牙连接状态
     */
    public static boolean getA2dpConnect() {
        return a2dpConnect;
    }

    /**
     * 蓝牙连接状态
     */
    public static void setA2dpConnect(boolean a2dpConnect) {
        // Only records the flag; nothing in this class reacts to it.
        MusicPlayer.a2dpConnect = a2dpConnect;
    }

}
