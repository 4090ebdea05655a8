/*
 * Declares a list presenter with an argument-free getClassify and a view taking a ChildBatch list.
 */
package unnamed;

import com.quavador.dca.entity.child.ChildBatch;

import java.util.List;

public interface ChildBatchListContract {
    interface ChildBatchListPresenter extends BasePresenter{
        void getClassify();
    }
    interface ChildBatchListView extends IView{
        void setClassify(List<ChildBatch> data);
    }
}
