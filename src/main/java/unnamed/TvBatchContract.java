/*
 * Declares a TV batch presenter with an argument-free getData, and a view that receives
 * TVBatchBean data and exposes a Button to the presenter.
 */
package unnamed;

import android.widget.Button;

import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;

public interface TvBatchContract {
    interface TvBatchPresenter extends BasePresenter{
        void getData();
    }
    interface TvBatchView extends IView{
        void setData(ArrayList<TVBatchBean> data);
        /**
         * 获取按钮
         */
        Button button();
    }
}
