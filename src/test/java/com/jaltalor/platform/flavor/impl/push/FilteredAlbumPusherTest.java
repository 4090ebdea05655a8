/*
 * Checks that FilteredAlbumPusher pushes a paid album to a registered device listener. It must
 * send only the tracks that are free or whose ids are in its allowed set, and remap the tapped
 * position into that shorter list. The listener copies what the push manager hands it into fields.
 * It is removed in a finally block so the shared manager does not keep it for other tests.
 */
package com.jaltalor.platform.flavor.impl.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceListener;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilteredAlbumPusherTest {
    /**
     * These fields are set inside the listener during pushAlbum and read straight after it, so the
     * test relies on the push reaching the listener before pushAlbum returns.
     */
    private XmlyAlbum pushedAlbum;
    private List<XmlyTrack> pushedTracks;
    private int pushedIndex;

    @Test
    public void paidAlbumPushesOnlyPlayableTracksAtTheirFilteredIndex() {
        XYPushAudioToDeviceListener device = new XYPushAudioToDeviceListener() {
            @Override
            public void pushAudioCommonToDevice(XmlyAlbum album, List<XmlyTrack> audios, int position) {
                pushedAlbum = album;
                pushedTracks = audios;
                pushedIndex = position;
            }
        };
        XYPushAudioToDeviceManager.getInstance().addListener(device);
        try {
            AlbumItem album = new AlbumItem();
            album.setId(7);
            album.setAlbumTitle("Songs");
            album.setIncludeTrackCount(4);
            List<NewsItem> tracks = Arrays.asList(track(1, true), track(2, false), track(3, false), track(4, true));

            // The allowed set holds id 3, so track 1 and track 4 pass as free, track 3 passes as
            // allowed, and track 2 is dropped. The tapped index 3 is track 4, which sits at index
            // 2 of the filtered list 1, 3, 4.
            new FilteredAlbumPusher(new HashSet<>(Collections.singleton(3L))).pushAlbum(album, tracks, 3);

            assertEquals("7", pushedAlbum.getAlbumId());
            assertTrue(pushedAlbum.isShouldPaid());
            assertEquals(3, pushedTracks.size());
            assertEquals(Arrays.asList("1", "3", "4"), Arrays.asList(pushedTracks.get(0).getId(), pushedTracks.get(1).getId(), pushedTracks.get(2).getId()));
            assertEquals("http://127.0.0.1/4.mp3", pushedTracks.get(2).getUrl());
            // The track's album id comes from its subordinated album, 99, not from the pushed
            // album's id, 7.
            assertEquals("99", pushedTracks.get(2).getAlbumId());
            assertEquals(2, pushedIndex);
        } finally {
            XYPushAudioToDeviceManager.getInstance().removeListener(device);
        }
    }

    /**
     * Builds the item through Gson from JSON, so the server's snake_case field names map onto
     * NewsItem as a real payload would. The title, play URL and free flag are all derived from the
     * id and free arguments, and every track shares album 99.
     */
    private static NewsItem track(long id, boolean free) {
        return new Gson().fromJson("{\"id\":" + id + ",\"track_title\":\"t" + id + "\",\"is_free\":" + free
                + ",\"play_url_64\":\"http://127.0.0.1/" + id + ".mp3\",\"subordinated_album\":{\"id\":99,\"album_title\":\"Songs\"}}", NewsItem.class);
    }
}
