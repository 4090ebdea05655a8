package unnamed;

import android.graphics.Bitmap;

import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dev.qplay2.MediaList;

public interface AlbumContract {
    interface AlbumPresenter extends BasePresenter{
        /**
         * 获取title数据
         */
        void getTitleName(int index);
        /**
         * 获取二级列表数据
         *
         * @param id        分类 ID
         * @param parent_id 父分类 ID
         * @param from      跳转来源
         */
        void getChildrenData(String id, String parent_id, String from, String sourcefrom, int index);

        /**
         * 获取qq数据
         *
         * @param playlistId 歌单id
         */
        void getQQData(String playlistId, int index);
    }
    interface AlbumView extends IView{
        /**
         * 获取title
         */
        void setTitleName(String name);
        /**
         * 加载二级数据
         */
        void setChildrenData(AlbumResult data);
        /**
         * 加载qq数据
         */
        void setQQData(MediaList songlistDetail);

        /**
         * 加载图片
         */
        void setQQMusicPic(Bitmap changedBitmap);

    }
}
