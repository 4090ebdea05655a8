/*
 * Pairs a view that receives a list of quick-list results with a presenter that loads them. For a
 * bookmark id and its RecyclerView, the presenter either shows a delete dialog or deletes
 * directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.quavador.dca.entity.device.QuickListResultV2;

import java.util.List;

public interface QuickInstructionContract {

    interface View extends IView {

        void setData(List< QuickListResultV2 > bookMarkResults);
    }

    interface Presenter extends BasePresenter {

        void getData();

        void showDeleteDialog(String bookmarkId, RecyclerView recyclerView);

        void getDelete(String bookmarkId, RecyclerView recyclerView);

    }
}
