/*
 * Loads one page of a child batch's detail from DcaSdk for a batch detail view, and cancels
 * pending requests on detach.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatchDetail;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RecommendedAlbumPresenter  extends BasePresenterImpl<BatchDetailContract.BatchDetailView> implements BatchDetailContract.BatchDetailPresenter {

    private List<Call> calls = new ArrayList<>();

    public RecommendedAlbumPresenter(BatchDetailContract.BatchDetailView view) {
        super(view);
    }

    @Override
    public void getData(String childrenBatchId, String childrenBatchType, int page) {
        Log.i("RecommendedListActivity", "getChildBatchDetail albumId = " + childrenBatchId + " , type = " + childrenBatchType + " , page = " + page);

        // The page is passed on as given, with no bounds check here.
        Call call = DcaSdk.getResourceManager().getBatchDetail(childrenBatchId, childrenBatchType, page, 30,
                new Callback<ChildBatchDetail>() {
                    @Override
                    public void onSuccess(ChildBatchDetail childBatchDetail) {
                        Log.d("ChildrenAlbumListPresen", "onSuccess: " + childBatchDetail);
                        // Data counts only when the detail and its data list are non-null and the
                        // list has an item. An empty last page therefore reaches the view as
                        // setData(null), the same as a failure.
                        if (childBatchDetail != null && childBatchDetail.getData() != null && childBatchDetail.getData().size() > 0) {
                            if(mView != null){
                                mView.setData(childBatchDetail);
                            }
                        } else {
                            if(mView != null){
                                mView.setData(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if(mView != null){
                            mView.setData(null);
                        }
                    }
                });

        // The Call is stored even if it is null; detach skips null entries.
        calls.add(call);
    }

    @Override
    public void detach() {
        // Only live calls are cancelled, and they stay in the list after detach.
        for (Call call : calls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        super.detach();
    }
}
