/*
 * Holds a list of related AlbumItem entries, bound by Gson to the JSON key spelled
 * reletive_albums.
 */
package com.jaltalor.platform.album.response;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedAlbums {
    @SerializedName("reletive_albums")
    private List<AlbumItem> reletiveAlbums;

    public List<AlbumItem> getReletiveAlbums() {
        return reletiveAlbums;
    }
}
