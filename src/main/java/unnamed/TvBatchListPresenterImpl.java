/*
 * Requests the batch list through the SDK's resource manager with the argument "tv" and hands it
 * to the view, showing a loading dialog while the request runs. Success passes the list and
 * failure passes null, and both dismiss the dialog first.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TvBatchListPresenterImpl extends BasePresenterImpl<TvBatchListContract.TvBatchListView> implements TvBatchListContract.TvBatchListPresenter {

    public TvBatchListPresenterImpl(TvBatchListContract.TvBatchListView view) {
        super(view);
    }

    @Override
    public void getData() {
        // view is checked here and again in each callback, because the answer arrives later and is
        // delivered only if a view is still set.
        if (view != null) view.showLoadingDialog(null);
        Call getTVBatch = DcaSdk.getResourceManager().getTVBatchList("tv", new Callback<ArrayList<TVBatchBean>>() {
            @Override
            public void onSuccess(ArrayList<TVBatchBean> result) {
                Log.d("TVPlayPresenter", "getTVBatchList onSuccess: " + result.toString());
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.setData(result);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("TVPlayPresenter", "getTVBatchList onFailure errCode : " + i + " , errMsg ； " + s);
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.setData(null);
                }
            }
        });
        // The returned Call, when the SDK gives one, is kept in the inherited calls list.
        if (getTVBatch != null) calls.add(getTVBatch);

        List<String> names = new ArrayList<>();
        names.add("热播榜");
        names.add("悬疑");
        names.add("悬疑");
        names.add("悬疑");
        names.add("悬疑");
        names.add("悬疑");
    }
}
