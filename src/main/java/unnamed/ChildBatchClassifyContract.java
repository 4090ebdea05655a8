/*
 * Declares a classify presenter with an argument-free getClassify and a view that receives a list
 * of ChildBatch entries.
 */
package unnamed;

import com.quavador.dca.entity.child.ChildBatch;

import java.util.List;

public interface ChildBatchClassifyContract {
    interface ChildBatchClassifyPresenter extends BasePresenter{
        void getClassify();
    }
    interface ChildBatchClassifyView extends IView{
        void setClassify(List<ChildBatch> data);
    }
}
