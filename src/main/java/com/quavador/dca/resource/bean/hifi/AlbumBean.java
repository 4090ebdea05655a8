/*
 * Holds a short album record, an albumId plus name, image and artist strings, as a plain mutable
 * bean that is not Serializable. AlbumList and ArtistAlbum each declare their own nested AlbumBean
 * with id and smallimg instead of albumId and imgurl, so the imports decide which of these
 * same-named types code gets.
 */
package com.quavador.dca.resource.bean.hifi;

public class AlbumBean {

    private long albumId;

    private String cn_name;

    private String name;

    private String artistname;

    private String imgurl;

    public long getAlbumId() {
        return albumId;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
