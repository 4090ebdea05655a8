/*
 * Declares a presenter that asks for the current connection state and for music classification
 * data, and a view that takes the state as a boolean and the data as a MediaItem list.
 */
package unnamed;

import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

public interface MediaClassifyContract {
    interface MediaClassifyPresenter extends BasePresenter{
        /**
         * 获取当前连接状态
         */
        void getConnectState();

        /**
         * 获取音乐数据
         */
        void getClassify();
    }
    interface MediaClassifyView extends IView{
        /**
         * 设置当前连接状态
         */
        void setConnectState(boolean state);

        /**
         * 设置音乐数据
         */
        void setClassify(List<MediaItem> data);

    }
}
