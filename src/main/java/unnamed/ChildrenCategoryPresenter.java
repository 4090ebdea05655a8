/*
 * Fetches the child batch category list from DcaSdk for a category view and cancels any pending
 * fetch on detach.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildrenCategoryPresenter extends BasePresenterImpl<ChildBatchCategoryContract.ChildBatchCategoryView> implements ChildBatchCategoryContract.ChildBatchCategoryPresenter {

    private List<Call> calls = new ArrayList<>();

    public ChildrenCategoryPresenter(ChildBatchCategoryContract.ChildBatchCategoryView view) {
        super(view);
    }

    @Override
    public void getClassify() {
        // Requests batches of the type from GlobalInfo.getTypeChild(). A non-empty list goes to
        // the view, while an empty list, null or a failure all become setClassify(null).
        Call call = DcaSdk.getResourceManager().getBatchList(0, 30, GlobalInfo.getTypeChild(), new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> childBatches) {
                if (childBatches != null && childBatches.size() > 0) {
                    if(mView != null){
                        mView.setClassify(childBatches);
                    }
                } else {
                    if(mView != null){
                        mView.setClassify(null);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(mView != null){
                    mView.setClassify(null);
                }
            }
        });
        // A null Call is not stored, so detach never meets one from here.
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void detach() {
        // Skips the loop when nothing was requested, and leaves calls that are already cancelled
        // alone.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
