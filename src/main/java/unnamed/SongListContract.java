/*
 * Declares an album screen whose view receives album details and track lists, and a presenter that
 * loads an album and then further pages.
 */
package unnamed;

import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;

import java.util.List;

public interface SongListContract {

    interface AlbumView extends IView {
        void updateAlbum(XmlyAlbum album);

        void updateTracks(List<XmlyTrack> tracks);
    }

    interface AlbumPresenter extends BasePresenter {

        void loadData(AlbumCore albumCore);

        void loadNextPage();

    }

}
