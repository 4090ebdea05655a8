package unnamed;

import com.quavador.dca.entity.child.ChildBatchDetail;

public interface BatchDetailContract {
    interface BatchDetailPresenter extends BasePresenter{
        /**
         * 请求数据
          * @param pid 父id
         * @param sourcefrom 资源来源
         * @param mIndex 索引位置
         */
        void getData(String pid, String sourcefrom, int mIndex);
    }
    interface BatchDetailView extends IView{
        /**
         * 设置数据
          * @param data 数据
         */
        void setData(ChildBatchDetail data);
    }
}
