/*
 * Converts an audio search item, a news item or a hifi music detail into a one-element MusicBean
 * list, copying title, artist and album names, cover images, play URL and duration. Audio and news
 * are tagged music type "0", hifi "3". Each call returns a new list, and only the audio conversion
 * sets a music id.
 */
package unnamed;

import android.text.TextUtils;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.News;

import java.util.ArrayList;
import java.util.List;

public class MusicBeanConverter {
    public static List<MusicBean> audioToMusicBean(Audio audio) {
        List<MusicBean> beans = new ArrayList<>();
        MusicBean bean = new MusicBean();
        // The numeric id is stored as its decimal string.
        bean.setMusicId(String.valueOf(audio.getId()));
        bean.setAlbumName(audio.getAlbumTitle());
        bean.setArtistsName(audio.getArtist());
        bean.setCover_url_large(audio.getCoverUrlLarge());
        bean.setCover_url_middle(audio.getCoverUrlMiddle());
        bean.setMusicTitle(audio.getTrackTitle());
        bean.setMusicType("0");
        // Uses the 32 variant of the play URL.
        bean.setPlay_url(audio.getPlayUrl32());
        bean.setDuration(audio.getDuration());
        beans.add(bean);
        return beans;
    }

    public static List<MusicBean> newsToMusicBean(News news) {
        List<MusicBean> beans = new ArrayList<>();
        MusicBean bean = new MusicBean();
        // News has no album or artist, so its source fills both and no music id is set.
        bean.setAlbumName(news.getSource());
        bean.setArtistsName(news.getSource());
        bean.setCover_url_large(news.getImage());
        bean.setCover_url_middle(news.getImage());
        bean.setMusicTitle(news.getTitle());
        bean.setMusicType("0");
        bean.setPlay_url(news.getAudio());
        bean.setDuration(news.getDuration());
        beans.add(bean);
        return beans;
    }

    public static List<MusicBean> hifiToMusicBean(MusicDetail musicDetail) {
        List<MusicBean> beans = new ArrayList<>();
        MusicBean bean = new MusicBean();
        bean.setAlbumName(musicDetail.getAlbumname());
        bean.setArtistsName(musicDetail.getArtistname());
        // One album image serves as both the large and the middle cover.
        bean.setCover_url_large(musicDetail.getAlbumimg());
        bean.setCover_url_middle(musicDetail.getAlbumimg());
        bean.setMusicTitle(musicDetail.getName());
        bean.setMusicType("3");
        bean.setPlay_url(musicDetail.getListenurl());
        // Empty or null playtime leaves duration at the bean's default; otherwise HifiJsonHelper
        // converts the playtime text to seconds.
        if (!TextUtils.isEmpty(musicDetail.getPlaytime())) {
            bean.setDuration(HifiJsonHelper.hifiTotalTimeToSec(musicDetail.getPlaytime()));
        }
        beans.add(bean);
        return beans;
    }
}
