/*
 * Loads the TV show list through the SDK's resource manager and hands it to the view. A failure is
 * logged and reported as null, so the view must accept null data. The request handle joins the
 * base class's call list.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.tvui.MeowBean;

import java.util.List;

import retrofit2.Call;

public class MeowPresenterImpl extends BasePresenterImpl<MeowContract.MeowView> implements MeowContract.MeowPresenter {

    public MeowPresenterImpl(MeowContract.MeowView view) {
        super(view);
    }

    @Override
    public void getData() {

        Call meowXiaoXiu = DcaSdk.getResourceManager().getTVShowList(new Callback<List<MeowBean>>() {
            @Override
            public void onSuccess(List<MeowBean> meowList) {
                if (meowList != null) {
                    Log.d("MeowXiaoXiuPresenter", "getShowList onSuccess: " + meowList.toString());
                }
                // The answer may come after the screen is gone, so the view is checked before use.
                if (view != null) {
                    view.setData(meowList);
                }
            }

            @Override
            public void onFailure(int i, String s) {

                Log.e("MeowXiaoXiuPresenter", "getShowList onFailure errCode : " + i + " , errMsg = " + s);
                if (view != null) {
                    view.setData(null);
                }

            }
        });
        // A null handle is not stored.
        if (meowXiaoXiu != null) calls.add(meowXiaoXiu);
    }

}
