/*
 * Declares a presenter whose getData takes no arguments and a view that receives the results as a
 * list of MeowBean entries.
 */
package unnamed;

import com.quavador.dca.entity.tvui.MeowBean;

import java.util.List;

public interface MeowContract {
    interface MeowPresenter extends BasePresenter{
        /**
         * 获取数据
         */
        void getData();
    }
    interface MeowView extends IView{
        /**
         * 加载数据
         */
        void setData(List<MeowBean> meows);
    }
}
