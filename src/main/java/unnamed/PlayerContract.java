/*
 * Declares a player presenter that asks for device state, a page of the play list, the play mode
 * and source info for a position, and a view that receives the play list as MusicBean entries, the
 * mode as an int and the source as SourceInfo.
 */
package unnamed;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.resource.bean.source.SourceInfo;

import java.util.List;

public interface PlayerContract {
    /**
     * getDeviceState has no matching setter on PlayerView.
     */
    interface PlayerPresenter extends BasePresenter{
        /**
         * 获取设备状态
         */
        void getDeviceState();

        /**
         * 获取播放列表
         */
        void getPlayList(int pageCount, int pageSize);

        /**
         * 获取播放模式
         */
        void getPlayerMode();

        /**
         * 获取当前 Brand
         */
        void getSourceInfo(int position);
    }

    interface PlayerView extends IView{
        /**
         * 加载播放列表
         */
        void setPlayerList(List<MusicBean> data);

        /**
         * 设置播放模式
         */
        void setPlayerMode(int playMode);

        /**
         * 设置 Brand
         */
        void setBrand(SourceInfo data);

    }
}
