/*
 * Pairs a view that takes a list of MusicBean and exposes its SmartRefreshLayout with a presenter
 * that loads the first data and then further pages of a given size.
 */
package unnamed;

import com.quavador.dca.entity.child.MusicBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public interface CollectChildrenContract {
    interface View2 extends IView {
        void setData(List<MusicBean> list);

        SmartRefreshLayout getRefreshLayout();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void loadMore(int pageSize);
    }
}
