/*
 * Loads the children's content kinds for a list screen, passing either the list or null to the
 * view. Each request's Call is kept so that detach can cancel any request that is still pending.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildBatchListPresenterImpl extends BasePresenterImpl<ChildBatchListContract.ChildBatchListView>
        implements ChildBatchListContract.ChildBatchListPresenter {
    /**
     * Every request started by getClassify is collected here and cancelled in detach.
     */
    private List<Call> batchCalls = new ArrayList<>();

    public ChildBatchListPresenterImpl(ChildBatchListContract.ChildBatchListView view) {
        super(view);
    }

    @Override
    public void getClassify() {
        Call call = DcaSdk.getResourceManager().getBatchList(0, 30, GlobalInfo.getTypeCustom(), new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> childBatches) {
                // An empty result is reported as null, so the view handles "nothing found" the
                // same way as a failed request.
                if (childBatches.size() > 0) {
                    if (view != null) {
                        view.setClassify(childBatches);
                    }
                } else {
                    if (view != null) {
                        view.setClassify(null);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.setClassify(null);
                }
            }
        });
        // The call is kept only when the SDK returns one, so a later detach can cancel it.
        if (call != null) batchCalls.add(call);
    }

    @Override
    public void detach() {
        // Cancels each collected call that is not already cancelled, so no callback reaches the
        // view after detach, then runs the base detach.
        if (batchCalls != null && batchCalls.size() > 0) {
            for (Call call : batchCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
