/*
 * Declares a presenter whose getClassify takes no arguments and a view whose setClassify takes a
 * list of ChildBatch entries.
 */
package unnamed;

import com.quavador.dca.entity.child.ChildBatch;

import java.util.List;

public interface ChildBatchCategoryContract {
    interface ChildBatchCategoryPresenter extends BasePresenter{
        void getClassify();
    }
    interface ChildBatchCategoryView extends IView{
        void setClassify(List<ChildBatch> data);
    }
}
