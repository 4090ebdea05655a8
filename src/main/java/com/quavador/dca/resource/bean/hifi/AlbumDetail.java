/*
 * Models one album's full details as a tree of plain mutable beans: the album holds a list of
 * DisksBean, each disk holds a list of MusicsBean, and each music entry holds a list of
 * AudioFileListBean. No child keeps a reference to its parent; links back up rely on the string
 * albumId or albumid fields. None of these classes is Serializable or overrides toString, and none
 * computes anything, so counts stay exactly as they were set.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class AlbumDetail {

    private String bigimg;
    /**
     * Stored as given; nothing ties it to how many MusicsBean entries the disks actually hold, so
     * code that needs the real count has to walk the lists.
     */
    private int musiccount;
    private String cn_name;
    /**
     * An int here, while MusicsBean.productid is a String, so comparing the two needs a
     * conversion.
     */
    private int productid;
    private String language;
    /**
     * A long, while DisksBean.albumId and MusicsBean.albumid are strings. Matching a disk or track
     * to this album means comparing against String.valueOf(id) or parsing the child string.
     */
    private long id;
    private String artists;
    /**
     * The setter stores the list and the getter returns it without copying, so it can be null and
     * any edit made through getDisks shows in this object.
     */
    private List<DisksBean> disks;
    private String introduction;
    private String name;
    private String companyname;
    private String publishtime;
    private String smallimg;
    private int prize;
    private String size;
    private String technology;
    private int isfullflac;
    private String reference;


    public String getArtists() {
        return artists;
    }

    public String getBigimg() {
        return bigimg;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public List<DisksBean> getDisks() {
        return disks;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsfullflac() {
        return isfullflac;
    }

    public String getLanguage() {
        return language;
    }

    public int getMusiccount() {
        return musiccount;
    }

    public String getName() {
        return name;
    }

    public int getPrize() {
        return prize;
    }

    public int getProductid() {
        return productid;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getReference() {
        return reference;
    }

    public String getSize() {
        return size;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public String getTechnology() {
        return technology;
    }

    public void setArtists(String artists) {
        this.artists = artists;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDisks(List<DisksBean> disks) {
        this.disks = disks;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsfullflac(int isfullflac) {
        this.isfullflac = isfullflac;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMusiccount(int musiccount) {
        this.musiccount = musiccount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    /**
     * Static nested, so a disk can be built without an AlbumDetail. It points to its album only by
     * the string albumId and holds its tracks in musics, which, like disks, is kept by reference
     * and may be null.
     */
    public static class DisksBean {
        private String albumId;
        private String name;
        private List<MusicsBean> musics;

        public String getAlbumId() {
            return albumId;
        }

        public List<MusicsBean> getMusics() {
            return musics;
        }

        public String getName() {
            return name;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setMusics(List<MusicsBean> musics) {
            this.musics = musics;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A static nested track record inside a disk. It names its album again in the albumid,
         * albumname and albumimg strings, which are set independently of the enclosing objects and
         * may disagree with them.
         */
        public static class MusicsBean {
            private String albumid;
            private String artistid;
            /**
             * A long track key, separate from the string productid and artistid fields; nothing
             * here enforces uniqueness across disks.
             */
            private long id;
            private String productid;
            private String name;
            private String artist;
            /**
             * A string, unlike the int duration on Track, so any arithmetic on it needs parsing
             * elsewhere.
             */
            private String totaltime;
            /**
             * Stored as given; nothing requires the musics list to be ordered by it, or the
             * numbers to be unique or to start at 1.
             */
            private int trackno;
            private String albumname;
            private String albumimg;
            private double price;
            /**
             * One track can have several file entries, each with its own audioCategoryId and
             * musicUrl; the list is held by reference and may be null or empty.
             */
            private List<AudioFileListBean> audioFileList;

            public String getAlbumid() {
                return albumid;
            }

            public String getAlbumimg() {
                return albumimg;
            }

            public String getAlbumname() {
                return albumname;
            }

            public String getArtist() {
                return artist;
            }

            public String getArtistid() {
                return artistid;
            }

            public List<AudioFileListBean> getAudioFileList() {
                return audioFileList;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getProductid() {
                return productid;
            }

            public String getTotaltime() {
                return totaltime;
            }

            public int getTrackno() {
                return trackno;
            }

            public void setAlbumid(String albumid) {
                this.albumid = albumid;
            }

            public void setAlbumimg(String albumimg) {
                this.albumimg = albumimg;
            }

            public void setAlbumname(String albumname) {
                this.albumname = albumname;
            }

            public void setArtist(String artist) {
                this.artist = artist;
            }

            public void setArtistid(String artistid) {
                this.artistid = artistid;
            }

            public void setAudioFileList(List<AudioFileListBean> audioFileList) {
                this.audioFileList = audioFileList;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public void setTotaltime(String totaltime) {
                this.totaltime = totaltime;
            }

            public void setTrackno(int trackno) {
                this.trackno = trackno;
            }

            /**
             * The leaf of the tree, pairing a category number with a URL string, both stored
             * without checks. This class does not define what any category number means.
             */
            public static class AudioFileListBean {
                private int audioCategoryId;
                private String musicUrl;

                public int getAudioCategoryId() {
                    return audioCategoryId;
                }

                public String getMusicUrl() {
                    return musicUrl;
                }

                public void setAudioCategoryId(int audioCategoryId) {
                    this.audioCategoryId = audioCategoryId;
                }

                public void setMusicUrl(String musicUrl) {
                    this.musicUrl = musicUrl;
                }
            }
        }
    }
}
