/*
 * Declares a presenter that pages a batch by id, title and page number, and a view that receives a
 * TVMoreBatchBean.
 */
package unnamed;

import com.quavador.dca.entity.tvui.TVMoreBatchBean;

public interface TvMoreBatchContract {
    interface TvMoreBatchPresenter extends BasePresenter{
        void getData(String batchId, String title, int page);
    }
    interface TvMoreBatchView extends IView{
        void setData(TVMoreBatchBean data);
    }
}
