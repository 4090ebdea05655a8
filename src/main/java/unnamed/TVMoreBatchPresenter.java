/*
 * Shows a loading dialog, requests a TV batch detail list for a path, tag and size, and gives the
 * result, or null on failure, to the view. The returned call goes into the inherited calls
 * collection.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.tvui.TVMoreBatchBean;

public class TVMoreBatchPresenter extends BasePresenterImpl<TvMoreBatchContract.TvMoreBatchView> implements TvMoreBatchContract.TvMoreBatchPresenter {

    private Activity activity;

    public TVMoreBatchPresenter(TvMoreBatchContract.TvMoreBatchView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData(String path, String tag, int size) {
        if (null != view) view.showLoadingDialog(null);

        // The fixed fourth argument is 30. Both callbacks dismiss the dialog before setData, so it
        // closes on success and on failure alike.
        retrofit2.Call tvBatchDetailList = DcaSdk.getResourceManager().getTVBatchDetailList(path, tag, size, 30, new Callback<TVMoreBatchBean>() {
            @Override
            public void onSuccess(TVMoreBatchBean data) {
                Log.d("TVMoreBatchPresenter", "getTVBatchDetailList onSuccess: " + data.toString());
                if (null != view) {
                    view.dismissLoadingDialog();
                    view.setData(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d("TVMoreBatchPresenter", "getTVBatchList onFailure errCode : " + errCode + " , errMsg ； " + errMsg);
                if (null != view) {
                    view.dismissLoadingDialog();
                    view.setData(null);
                }
            }
        });
        // A null call is not stored.
        if (null != tvBatchDetailList) {
            calls.add(tvBatchDetailList);
        }
    }

}
