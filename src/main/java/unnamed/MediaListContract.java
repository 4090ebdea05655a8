/*
 * Declares a list presenter that pages data by id and page index and requests a title, matched by
 * a view that receives each MediaItem page and the title text.
 */
package unnamed;

import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

public interface MediaListContract {
    interface MediaListPresenter extends BasePresenter{
        /**
         * 根据page获取数据
         * @param id id
         * @param index 页码
         */
        void getData(String id, int index);

        void getTitleName();
    }
    interface MediaListView extends IView{
        void setData(List<MediaItem> data);

        void setTitleName(String data);
    }
}
