/*
 * Pairs a view, which exposes its swipe-refresh layout and list and switches between list, empty
 * and no-service states, with a presenter that loads its data.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

public interface DialogueRecordsContract {

    interface View2 extends IView {
        void setData();
        void setTitle(String title);
        void showNoServiceLayout();

        void showDialogEmpty();

        SwipeRefreshLayout getSwipe();

        RecyclerView getList();

        void showList();
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
