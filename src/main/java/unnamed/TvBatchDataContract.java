/*
 * Declares a presenter with an argument-free getData and a view that receives one media bean with
 * its play index, type, picture URL and episode list.
 */
package unnamed;

import com.quavador.dca.entity.tvui.TVBatchDataBean;

import java.util.List;

public interface TvBatchDataContract {
    interface TvBatchDataPresenter extends BasePresenter{
        void getData();
    }
    interface TvBatchDataView extends IView{
        void setData(TVBatchDataBean data, int playIndex, String type, String picUrl, List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo);
    }
}
