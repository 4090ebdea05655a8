/*
 * Fetches the batch list of the type from GlobalInfo.getBatchListType() and passes only a
 * non-empty result to its classify view.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildrenClassifyPresenter extends BasePresenterImpl<ChildBatchClassifyContract.ChildBatchClassifyView> implements ChildBatchClassifyContract.ChildBatchClassifyPresenter {

    private List<Call> calls = new ArrayList<>();

    public ChildrenClassifyPresenter(ChildBatchClassifyContract.ChildBatchClassifyView classifyView) {
        super(classifyView);
    }

    @Override
    public void getClassify() {
        Call call = DcaSdk.getResourceManager().getBatchList(0, 30, GlobalInfo.getBatchListType(), new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> childBatches) {
                // Only a non-empty list reaches the view; null, empty and failed results leave it
                // unchanged, and no null is sent.
                if (childBatches != null && childBatches.size() > 0) {
                    Log.d("ChildrenAllPresenter", "onSuccess: " + childBatches.toString());
                    if(mView != null){
                        mView.setClassify(childBatches);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(call);
    }

    @Override
    public void detach() {
        // Cancels every stored call, then clears the list so a later detach does not cancel the
        // same calls again.
        for (Call call : calls) {
            if (call != null) call.cancel();
        }
        calls.clear();
        super.detach();
    }
}
