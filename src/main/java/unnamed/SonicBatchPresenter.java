/*
 * Requests the batch list for the sonic type and gives it, or null, to a batch-list view. Each
 * returned call is kept in this class's own batchCalls list, and detach cancels those calls before
 * handing over to the base class.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SonicBatchPresenter extends BasePresenterImpl<ChildBatchListContract.ChildBatchListView> implements ChildBatchListContract.ChildBatchListPresenter {

    private List<Call> batchCalls = new ArrayList<>();

    public SonicBatchPresenter(ChildBatchListContract.ChildBatchListView view) {
        super(view);
    }

    @Override
    public void getClassify() {
        // The arguments are 0, 30 and the sonic type from GlobalInfo. An empty list and a failure
        // both end in setClassify(null).
        retrofit2.Call batchList = DcaSdk.getResourceManager().getBatchList(0, 30, GlobalInfo.getTypeSonic(), new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> data) {
                if (data.size() > 0) {
                    if (null != view) {
                        view.setClassify(data);
                    }
                } else {
                    if (null != view) {
                        view.setClassify(null);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (null != view) {
                    view.setClassify(null);
                }
            }
        });
        // A null call is not stored, so the cancel loop in detach only sees real requests.
        if (null != batchList) {
            batchCalls.add(batchList);
        }
    }

    @Override
    public void detach() {
        // Calls that are already cancelled are skipped, and all cancelling happens before
        // super.detach() runs.
        if (null != batchCalls && batchCalls.size() > 0) {
            for (Call call : batchCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
