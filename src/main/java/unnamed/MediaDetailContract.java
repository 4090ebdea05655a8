/*
 * Declares a detail presenter that requests data by id and index and requests a title, and a view
 * that takes MediaItem lists and title text.
 */
package unnamed;

import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

public interface MediaDetailContract {
    interface MediaDetailPresenter extends BasePresenter{
        void getData(String id, int index);

        void getTitleName();
    }
    interface MediaDetailView extends IView{
        void setData(List<MediaItem> data);

        void setTitleName(String data);
    }
}
