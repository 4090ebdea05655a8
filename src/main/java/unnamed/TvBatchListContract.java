/*
 * Declares a TV batch list presenter and a view receiving an ArrayList of TVBatchBean.
 */
package unnamed;

import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;

public interface TvBatchListContract {
    interface TvBatchListPresenter extends BasePresenter{
        void getData();
    }
    interface TvBatchListView extends IView{
        void setData(ArrayList<TVBatchBean> data);
    }
}
