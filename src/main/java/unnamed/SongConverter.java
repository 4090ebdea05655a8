/*
 * Converts a list of XmlyTrack items into MusicBean objects for the player, one bean per track in
 * the same order. Title, artist, album title, play URL and duration come from each track. Both
 * cover URLs come from the single album passed in.
 */
package unnamed;

import com.quavador.dca.entity.child.MusicBean;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 对喜马拉雅的歌曲对象进行转换
 */
public class SongConverter {
    /**
     * An empty songs list gives an empty result. album is read once per track, so it must be
     * non-null whenever songs is non-empty.
     */
    public static List<MusicBean> songToMusicBean(List<XmlyTrack> songs, XmlyAlbum album) {
        List<MusicBean> convertList = new ArrayList<>();
        for (XmlyTrack song : songs) {
            MusicBean musicBean = new MusicBean();
            musicBean.setAlbumName(song.getAlbumTitle());
            musicBean.setArtistsName(song.getArtist());
            musicBean.setCover_url_large(album.getAlbumImgUrl());
            musicBean.setCover_url_middle(album.getAlbumImgUrl());

            musicBean.setMusicTitle(song.getTitle());
            // Every converted bean gets the same music type value.
            musicBean.setMusicType("0");
            musicBean.setPlay_url(song.getUrl());
            musicBean.setDuration(song.getDuration());



            convertList.add(musicBean);
        }
        return convertList;
    }
}
