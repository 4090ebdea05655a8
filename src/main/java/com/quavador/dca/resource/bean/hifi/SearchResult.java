/*
 * Holds five int counters and a list of ListBean hits, each stored as set and returned unchanged;
 * no counter is computed from the list.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class SearchResult {

    /**
     * album, artist, itemnum, music and total are separate ints that start at 0; nothing checks
     * that they add up or match the size of list.
     */
    private int album;
    private int artist;
    private int itemnum;
    private int music;
    private int total;
    private List<ListBean> list;

    public int getAlbum() {
        return album;
    }

    public int getArtist() {
        return artist;
    }

    public int getItemnum() {
        return itemnum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getMusic() {
        return music;
    }

    public int getTotal() {
        return total;
    }

    public void setAlbum(int album) {
        this.album = album;
    }

    public void setArtist(int artist) {
        this.artist = artist;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMusic(int music) {
        this.music = music;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {

        private String Imgurl;
        private String albumname;
        private String artistname;
        private String contentid;
        private String name;
        /**
         * type is a plain int, 0 until set; this class attaches no meaning to its values.
         */
        private int type;

        public String getAlbumname() {
            return albumname;
        }

        public String getArtistname() {
            return artistname;
        }

        public String getContentid() {
            return contentid;
        }

        public String getImgurl() {
            return Imgurl;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setAlbumname(String albumname) {
            this.albumname = albumname;
        }

        public void setArtistname(String artistname) {
            this.artistname = artistname;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        /**
         * The parameter imgurl differs in case from the field Imgurl, so the bare assignment
         * reaches the field without needing this.
         */
        public void setImgurl(String imgurl) {
            Imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
