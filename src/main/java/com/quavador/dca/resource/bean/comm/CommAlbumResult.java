/*
 * Wraps a list of CommAlbum objects; the list is stored and returned by reference and may be null,
 * and toString prints it under the label AlbumResult.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;
import java.util.List;

public class CommAlbumResult implements Serializable {

    private List<CommAlbum> albums;

    public List<CommAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(List<CommAlbum> albums) {
        this.albums = albums;
    }

    @Override
    public String toString() {
        return "AlbumResult{" +
                "albums=" + albums +
                '}';
    }
}
