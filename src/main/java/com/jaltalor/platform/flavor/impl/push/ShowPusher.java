/*
 * Pushes a show, an AlbumResponse.AlbumEntity with its AudioItem list, to a device. The album is
 * built first, and its string id and the show name are stamped onto every converted track. The
 * playlist and start index then go to XYPushAudioToDeviceManager.
 */
package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class ShowPusher {
    public void pushShow(AlbumResponse.AlbumEntity album, List<AlbumResponse.AudioItem> tracks, int indexToPush) {
        XmlyAlbum xyAlbum = buildAlbum(album);
        // The album id is read back from the built album, so every track carries the same string
        // form of the id as the album.
        List<XmlyTrack> xyTracks = convertTracks(tracks, album.getName(), xyAlbum.getAlbumId());
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, indexToPush);
    }

    private XmlyAlbum buildAlbum(AlbumResponse.AlbumEntity album) {
        XmlyAlbum xyAlbum = new XmlyAlbum();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getName());
        xyAlbum.setAlbumImgUrl(album.getImgUrl());
        // Total tracks counts the entity's own audio list, or 0 when that list is null, which can
        // differ from the size of the tracks argument.
        xyAlbum.setTotalTracks(null == album.getAudios() ? 0 : album.getAudios().size());
        xyAlbum.setShouldPaid(false);
        return xyAlbum;
    }

    private List<XmlyTrack> convertTracks(List<AlbumResponse.AudioItem> tracks, String albumName, String albumId) {
        ShowTrackConverter converter = new ShowTrackConverter(albumName, albumId);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to its ShowPusher.
     */
    public class ShowTrackConverter implements Converter<AlbumResponse.AudioItem, XmlyTrack> {
        private final String albumName, albumId;

        public ShowTrackConverter(String albumName, String albumId) {
            this.albumId = albumId;
            this.albumName = albumName;
        }

        @Override
        public XmlyTrack convert(AlbumResponse.AudioItem track) {
            XmlyTrack entity = new XmlyTrack();
            entity.setId(track.getOriginId());
            entity.setTitle(track.getName());
            entity.setArtist(track.getArtist());
            entity.setUrl(track.getAudioUrl());
            entity.setImgUrl(track.getImgUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            // Size is always 0, and every track gets the same album id and title whatever its
            // source.
            entity.setSize(0);
            entity.setAlbumId(albumId);
            entity.setAlbumTitle(albumName);
            return entity;
        }
    }
}
