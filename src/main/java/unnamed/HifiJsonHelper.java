/*
 * Turns hifi index and menu beans into JSON layout containers and converts song data between the
 * hifi beans, MusicModel.Song and MusicBean. Each generate method builds a container with a type,
 * an items array and usually a style block. Each returns null if a JSONException is thrown, so
 * callers must handle null. The is* predicates test a section's layout code h1 and content kind
 * h2, ignoring case. Song conversion goes from themeToSong or musicToSong into Songs, then through
 * songToMusicBean, which parses each total time with hifiTotalTimeToSec.
 */
package unnamed;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HifiJsonHelper {

    /**
     * True only when h1 is one of five grid codes and h2 is album, ignoring case: H2X2 with Album
     * is true, h3x1 with album is false. A null h1 throws NullPointerException, and h2 is read
     * only when h1 matches.
     */
    public static boolean isAlbum(String h1, String h2) {
        if ((h1.equalsIgnoreCase("h1x1") || h1.equalsIgnoreCase("h2x1") || h1.equalsIgnoreCase("h2x2") || h1.equalsIgnoreCase("h3x2") || h1.equalsIgnoreCase("h3x3"))
                && h2.equalsIgnoreCase("album")) {
            return true;
        }
        return false;
    }

    /**
     * Same test for music lists, with h1 h3x1 or l1. The two h1 sets share no code, so no pair is
     * both an album and a music list.
     */
    public static boolean isMusicList(String h1, String h2) {
        if ((h1.equalsIgnoreCase("h3x1") || h1.equalsIgnoreCase("l1"))
                && h2.equalsIgnoreCase("musiclist")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the two tests above, only h2 is checked here and in isBanner, so these match whatever
     * the layout code is.
     */
    public static boolean isDayRecommend(String h2) {
        if (h2.equalsIgnoreCase("rc")) {
            return true;
        }
        return false;
    }

    public static boolean isBanner(String h2) {
        if (h2.equalsIgnoreCase("banner")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a one-column container holding only the header item. The more key exists only when
     * the menu has more entries, so readers must treat a missing key as none.
     */
    public static JSONObject generateHead(IndexBean.MenusBean menusBean) {
        JSONObject container = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            container.put("type", "container-oneColumn");//type container类型
            JSONObject obj_header = new JSONObject();
            obj_header.put("title", menusBean.getMenuname());//标题
            if (menusBean.isHasmore()) {
                obj_header.put("more", "更多");
            }
            obj_header.put("id", menusBean.getMenuid());//id
            obj_header.put("menuType", menusBean.getMoretype());//更多类型
            obj_header.put("type", "header");//类型
            items.put(0, obj_header);
            JSONObject style = new JSONObject();
            JSONArray margin = new JSONArray();
            margin.put(0, 16);//上边距
            margin.put(1, 20);//右边距
            margin.put(2, 16);//下边距
            margin.put(3, 20);//左边距
            style.put("margin", margin);
            container.put("style", style);
            container.put("items", items);
            return container;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cover URL comes from the first menu content entry, so an empty content list throws
     * IndexOutOfBoundsException, which the JSONException catch does not cover. Unlike the other
     * containers, no style is set.
     */
    public static JSONObject generateAlbumHead(MenuBean.MenusBean menusBean) {
        JSONObject container = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            container.put("type", "container-oneColumn");//type container类型
            JSONObject obj_item = new JSONObject();
            obj_item.put("mainTitle", menusBean.getMenuname());//标题
            obj_item.put("contentId", menusBean.getMenuid());//id
            obj_item.put("type", "hifi-album-head");//类型
            obj_item.put("coverUrl", menusBean.getMenuContent().get(0).getImgurl());//图片
            items.put(0, obj_item);
            container.put("items", items);

            return container;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject generateAlbum(IndexBean.MenusBean menusBean) {
        JSONObject container = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            container.put("type", "container-threeColumn");//type container类型
            // One item per slider entry with no cap, so a ten-entry slider gives ten three-column
            // items, put at index i to keep slider order.
            for (int i = 0; i < menusBean.getSliderContent().size(); i++) {
                JSONObject obj_item = new JSONObject();
                obj_item.put("mainTitle", menusBean.getSliderContent().get(i).getContentTitle());//主标题
                obj_item.put("artist", menusBean.getSliderContent().get(i).getArtistName());//歌手名字
                obj_item.put("picUrl", menusBean.getSliderContent().get(i).getImgUrl());//图片
                obj_item.put("type", "hifi-music-img-title");//类型
                obj_item.put("contentId", menusBean.getSliderContent().get(i).getContentId());//contentId
                items.put(i, obj_item);
            }
            container.put("items", items);
            JSONObject obj_style = new JSONObject();
            JSONArray margin = new JSONArray();
            margin.put(0, 0);//上边距
            margin.put(1, 20);//右边距
            margin.put(2, 0);//下边距
            margin.put(3, 20);//左边距
            obj_style.put("margin", margin);
            // vGap and hGap are 10 in every grid style built by generateAlbum, generateTop3 and
            // generateMenu.
            obj_style.put("vGap", 10);
            obj_style.put("hGap", 10);
            container.put("style", obj_style);
            return container;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject generateTop3(Gson gson, IndexBean.MenusBean menusBean, PackDetail packDetail) {
        JSONObject container = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            container.put("type", "container-oneColumn");//type container类型
            JSONObject obj_item = new JSONObject();
            // The first slider entry supplies title, picture and id, so an empty slider throws
            // IndexOutOfBoundsException.
            obj_item.put("mainTitle", menusBean.getSliderContent().get(0).getContentTitle());//标题
            obj_item.put("picUrl", menusBean.getSliderContent().get(0).getImgUrl());//图片
            obj_item.put("type", "hifi-music-list");//类型
            obj_item.put("contentId", menusBean.getSliderContent().get(0).getContentId());//contentId
            // Gson.toJson returns a String, so data holds the whole pack serialized as a JSON
            // string, not as a nested object.
            obj_item.put("data", gson.toJson(packDetail));
            // Flattens at most three songs into numbered keys. A two-song pack gives num = min(2,
            // 3) = 2, so only title1 and title2 exist, each with its artist, image and albumId
            // keys.
            int num = Math.min(packDetail.getMusicListItems().size(), 3);
            for (int i = 0; i < num; i++) {
                obj_item.put("title" + (i + 1), packDetail.getMusicListItems().get(i).getName());//歌曲名称
                obj_item.put("artist" + (i + 1), packDetail.getMusicListItems().get(i).getArtist());//歌手名字
                obj_item.put("image" + (i + 1), packDetail.getMusicListItems().get(i).getAlbumimg());//图片
                obj_item.put("albumId" + (i + 1), packDetail.getMusicListItems().get(i).getAlbumid());//albumid
            }
            items.put(0, obj_item);
            container.put("items", items);
            JSONObject obj_style = new JSONObject();
            JSONArray margin = new JSONArray();
            margin.put(0, 0);//上边距
            margin.put(1, 20);//右边距
            margin.put(2, 0);//下边距
            margin.put(3, 20);//左边距
            obj_style.put("margin", margin);
            obj_style.put("vGap", 10);
            obj_style.put("hGap", 10);
            container.put("style", obj_style);
            return container;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject generateMenu(MenuBean.MenusBean menusBean) {
        JSONObject container = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            container.put("type", "container-threeColumn");//type container类型
            // Unlike generateAlbum, caps the row at three entries. contentId is taken from each
            // entry's album id, and the margin is 20 on all sides.
            int num = Math.min(menusBean.getMenuContent().size(), 3);
            for (int i = 0; i < num; i++) {
                JSONObject obj_item = new JSONObject();
                obj_item.put("mainTitle", menusBean.getMenuContent().get(i).getName());//主标题
                obj_item.put("artist", menusBean.getMenuContent().get(i).getArtistname());//歌手名字
                obj_item.put("picUrl", menusBean.getMenuContent().get(i).getImgurl());//图片
                obj_item.put("type", "hifi-music-img-title");//类型
                obj_item.put("contentId", menusBean.getMenuContent().get(i).getAlbumId());//contentId
                items.put(i, obj_item);
            }
            container.put("items", items);
            JSONObject obj_style = new JSONObject();
            JSONArray margin = new JSONArray();
            margin.put(0, 20);//上边距
            margin.put(1, 20);//右边距
            margin.put(2, 20);//下边距
            margin.put(3, 20);//左边距
            obj_style.put("margin", margin);
            obj_style.put("vGap", 10);
            obj_style.put("hGap", 10);
            container.put("style", obj_style);
            return container;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each pack item becomes a Song whose id and mid both hold the item id as text. Singer and
     * album get id 0 and carry only names and the cover.
     */
    public static List<MusicModel.Song> themeToSong(List<PackDetail.MusicListItemsBean> list) {
        List<MusicModel.Song> songList = new ArrayList<>();
        for (PackDetail.MusicListItemsBean musicListItemsBean : list) {
            MusicModel.Song song = new MusicModel.Song();
            song.setId(musicListItemsBean.getId() + "");
            song.setMid(musicListItemsBean.getId() + "");
            song.setTitle(musicListItemsBean.getName());//musicname
            song.setTotalTime(musicListItemsBean.getTotaltime());
            // The loop does not stop at a match, so the last audio file with category 1 sets the
            // URL; with none, the URL is left unset.
            for (int j = 0; j < musicListItemsBean.getAudioFileList().size(); j++) {
                if (musicListItemsBean.getAudioFileList().get(j).getAudioCategoryId() == 1) {
                    song.setUrl(musicListItemsBean.getAudioFileList().get(j).getMusicUrl());//url
                }
            }
            MusicModel.Singer singer = new MusicModel.Singer();
            singer.setId(0L);
            singer.setTitle(musicListItemsBean.getArtist());
            song.setSinger(singer);
            MusicModel.Album album = new MusicModel.Album();
            album.setId(0L);
            album.setCoverUri(musicListItemsBean.getAlbumimg());
            album.setTitle(musicListItemsBean.getAlbumname());
            song.setAlbum(album);
            songList.add(song);
        }
        return songList;
    }


    public static List<MusicModel.Song> musicToSong(AlbumDetail albumDetail) {
        List<MusicModel.Song> songList = new ArrayList<>();
        if (albumDetail.getDisks() != null && albumDetail.getDisks().size() > 0) {
            // Flattens every disk's tracks into one list in disk order. Null or empty disks give
            // an empty list.
            for (AlbumDetail.DisksBean disk : albumDetail.getDisks()) {
            for (AlbumDetail.DisksBean.MusicsBean musicsBean : disk.getMusics()) {
                MusicModel.Song song = new MusicModel.Song();
                song.setId(musicsBean.getId() + "");
                song.setMid(musicsBean.getId() + "");
                song.setTitle(musicsBean.getName());//musicname
                song.setTotalTime(musicsBean.getTotaltime());
                // Takes the first audio file without a category check, so an empty file list
                // throws IndexOutOfBoundsException.
                song.setUrl(musicsBean.getAudioFileList().get(0).getMusicUrl());//url
                MusicModel.Singer singer = new MusicModel.Singer();
                singer.setId(0L);
                singer.setTitle(musicsBean.getArtist());
                song.setSinger(singer);
                MusicModel.Album album = new MusicModel.Album();
                album.setId(0L);
                album.setCoverUri(musicsBean.getAlbumimg());
                album.setTitle(musicsBean.getAlbumname());
                song.setAlbum(album);
                songList.add(song);
            }
            }
        }
        return songList;
    }

    /**
     * Uses the album cover for both cover sizes and sets music type 3 and source id 53 on every
     * entry.
     */
    public static List<MusicBean> songToMusicBean(List<MusicModel.Song> songList) {
        List<MusicBean> musicBeanList = new ArrayList<>();
        for (MusicModel.Song song : songList) {
            MusicBean musicBean = new MusicBean();
            musicBean.setAlbumName(song.getAlbum().getTitle());//专辑名字
            musicBean.setArtistsName(song.getSinger().getTitle());
            musicBean.setCover_url_large(song.getAlbum().getCoverUri());
            musicBean.setCover_url_middle(song.getAlbum().getCoverUri());
            musicBean.setMusicTitle(song.getTitle());
            musicBean.setMusicType("3");
            musicBean.setPlay_url(song.getUrl());
            // A total time that does not parse stops the whole list conversion with an exception.
            musicBean.setDuration(hifiTotalTimeToSec(song.getTotalTime()));
            musicBean.setSourceId(53);
            musicBeanList.add(musicBean);
        }
        return musicBeanList;
    }

    /**
     * Parses an h:m:s string into seconds: 01:02:03 gives 3600 + 120 + 3 = 3723. Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException. Parts after the third are ignored.
     */
    public static int hifiTotalTimeToSec(String totalTime) {
        String[] strings = totalTime.split(":");
        return 3600 * Integer.parseInt(strings[0]) + 60 * Integer.parseInt(strings[1]) + Integer.parseInt(strings[2]);
    }
}
