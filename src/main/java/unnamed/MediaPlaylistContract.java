/*
 * Declares a playlist presenter that requests data by id and index plus a title, and a view
 * receiving MediaItem lists and title text.
 */
package unnamed;

import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

public interface MediaPlaylistContract {
    interface MediaPlaylistPresenter extends BasePresenter{
        void getData(String id, int index);

        void getTitleName();
    }
    interface MediaPlaylistView extends IView{
        void setData(List<MediaItem> data);

        void setTitleName(String data);
    }
}
