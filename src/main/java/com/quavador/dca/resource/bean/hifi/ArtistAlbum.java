/*
 * Holds an artist's album listing as two int counters and a list of nested AlbumBean entries. It
 * has the same shape as AlbumList, but the two are separate, unrelated types.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

/**
 * 艺人专辑
 */

public class ArtistAlbum {

    /**
     * total and num are set independently of each other and of the list size; neither is derived
     * here.
     */
    private int total;
    private int num;
    private List<AlbumBean> album;

    public List<AlbumBean> getAlbum() {
        return album;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }

    public void setAlbum(List<AlbumBean> album) {
        this.album = album;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Field for field the same as AlbumList.AlbumBean, yet a distinct class, so an instance of one
     * cannot be assigned to the other and a change to one does not reach the other.
     */
    public static class AlbumBean {
        private long id;

        private String cn_name;

        private String name;

        private String artist;

        private String smallimg;

        public String getArtist() {
            return artist;
        }

        public String getCn_name() {
            return cn_name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallimg() {
            return smallimg;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallimg(String smallimg) {
            this.smallimg = smallimg;
        }
    }
}
