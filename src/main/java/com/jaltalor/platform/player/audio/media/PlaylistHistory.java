/*
 * Keeps the current playlist, its page, album tag and type in memory and mirrors all four into a
 * private SharedPreferences file, storing the list and page as JSON through GsonHelper. Every
 * write method updates the fields and then calls persist, which rewrites all four keys together
 * with apply, so the disk write happens asynchronously. Readers load lazily: a null field, or a
 * type of -1, is filled from the preferences on access. The constructor preloads the playlist and
 * the type.
 */
package com.jaltalor.platform.player.audio.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表"历史"记录：使用 {@link SharedPreferences} 保存播放列表的持久化数据。<br/>
 * <ul>
 *     <li>播放列表：{@link #getPlaylist()}</li>
 *     <li>播放列表页：{@link #getPlaylistPage()}</li>
 *     <li>播放列表标签：{@link #getAlbumTag()}</li>
 *     <li>播放列表类型：{@link #getType()}</li>
 * </ul>
 */
public class PlaylistHistory {
    private ArrayList<Playable> playlist;
    private PlaylistPage playlistPage;
    private String albumTag;
    /**
     * -1 means "not loaded"; getType rereads the preference whenever the field still holds -1,
     * including when -1 is the stored value.
     */
    private byte type = -1;
    private SharedPreferences prefs;

    public PlaylistHistory(Context context) {
        prefs = context.getSharedPreferences("JaltalorMusicPlayerHistory.conf", Context.MODE_PRIVATE);
        getPlaylist();
        getType();
    }

    /**
     * 将播放列表的相关数据保存到 SharedPreferences，并保存引用。
     * @param playlist 播放列表
     * @param playlistPage 播放列表页
     * @param albumTag 专辑的标签
     * @param type 列表类型
     */
    public void savePlaylist(List<Playable> playlist, PlaylistPage playlistPage, String albumTag, byte type){
        // toArrayList keeps the caller's ArrayList itself rather than a copy, so later changes
        // through either reference are shared and reach disk only at the next persist.
        this.playlist = toArrayList(playlist);
        this.playlistPage = playlistPage;
        this.albumTag = albumTag;
        this.type = type;
        persist();
    }

    /**
     * 替换当前播放列表，但保留页、标签等属性。
     * @param playlist 替换播放列表
     */
    public void replacePlaylist(List<Playable> playlist){
        this.playlist = toArrayList(playlist);
        persist();
    }

    /**
     * 向播放列表起始位置或末尾添加元素。
     * @param append true，向播放列表起始位置添加元素；否则添加到末尾
     * @param playables 要添加的元素们
     */
    public void addPlayables(boolean append, List<Playable> playables){
        if (append) {
            // When append is true, the batch is inserted at index 0 in its own order; for example,
            // adding [c, d] to [a, b] gives [c, d, a, b], while false gives [a, b, c, d].
            playlist.addAll(0, playables);
        }else{
            playlist.addAll(playables);
        }
        persist();
    }

    /**
     * @return 保存过的播放列表或 null
     */
    public ArrayList<Playable> getPlaylist(){
        if (null == playlist){
            String playlistJson = prefs.getString("playlist", null);
            // When nothing is stored, this returns null and leaves the field null, so the next
            // call tries the preferences again.
            if (TextUtils.isEmpty(playlistJson)) {
                return playlist;
            }
            playlist = toArrayList(GsonHelper.<Playable>fromJsonArray(playlistJson, Playable.class));
        }
        return playlist;
    }
    
    public PlaylistPage getPlaylistPage(){
        if (null == playlistPage) {
            String playlistPageJson = prefs.getString("playlistPage", null);
            if (TextUtils.isEmpty(playlistPageJson)) {
                return playlistPage;
            }
            playlistPage = GsonHelper.fromJson(playlistPageJson, PlaylistPage.class);
        }
        return playlistPage;
    }

    public String getAlbumTag(){
        if (null == albumTag){
            // A stored null also leaves the field null, so each call reads the preference again.
            albumTag = prefs.getString("albumTag", null);
            return albumTag;
        }
        return albumTag;
    }

    public byte getType(){
        if (type == -1){
            // Saved with putInt and narrowed back to a byte here.
            type = (byte) prefs.getInt("type", -1);
        }
        return type;
    }

    private ArrayList<Playable> toArrayList(List<Playable> list){
        if (null == list){
            return null;
        }
        return (list instanceof ArrayList) ? (ArrayList<Playable>) list : new ArrayList<>(list);
    }

    private void persist(){
        prefs.edit()
                .putString("playlist", GsonHelper.toJson(playlist))
                .putString("playlistPage", GsonHelper.toJson(playlistPage))
                .putString("albumTag", albumTag)
                .putInt("type", type)
                .apply();
    }
}
