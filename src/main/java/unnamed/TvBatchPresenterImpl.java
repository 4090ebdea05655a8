/*
 * Requests the batch list with the argument "movie", showing a loading dialog meanwhile. On the
 * answer it dismisses the dialog and passes the list, or null on failure, to the view.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;

import retrofit2.Call;

public class TvBatchPresenterImpl extends BasePresenterImpl<TvBatchContract.TvBatchView> implements TvBatchContract.TvBatchPresenter {
    public TvBatchPresenterImpl(TvBatchContract.TvBatchView view) {
        super(view);
    }

    @Override
    public void getData() {
        // The dialog is shown only when a view is set, and every callback checks view again before
        // touching it.
        if (view != null) view.showLoadingDialog(null);
        Call tvBatchList = DcaSdk.getResourceManager().getTVBatchList("movie", new Callback<ArrayList<TVBatchBean>>() {
            @Override
            public void onSuccess(ArrayList<TVBatchBean> tvBatchBeans) {
                Log.d("TvBatchPresenterImpl", "getTVBatchList onSuccess: " + tvBatchBeans);
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.setData(tvBatchBeans);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("TvBatchPresenterImpl", "getTVBatchList onFailure errCode : " + i + " , errMsg ； " + s);
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.setData(null);
                    // A failure message containing NumberFormatException also hides the view's
                    // button; INVISIBLE keeps the button's space in the layout, unlike GONE.
                    if (s.contains("NumberFormatException")) {
                        view.button().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // The Call, if any, is kept in the inherited calls list.
        if (tvBatchList != null) calls.add(tvBatchList);
    }
}
