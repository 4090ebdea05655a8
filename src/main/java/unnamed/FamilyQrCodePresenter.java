/*
 * Fetches the user's QR code string from the SDK and passes it to the view, keeping the request in
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;

import retrofit2.Call;

public class FamilyQrCodePresenter extends BasePresenterImpl<FamilyQrCodeContract.View>
        implements FamilyQrCodeContract.Presenter {

    private Activity activity;

    public FamilyQrCodePresenter(FamilyQrCodeContract.View view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    @Override
    public void getData() {
        Call call = DcaSdk.getUserManager().getUserQRCode(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("FamilyQrCodePresenter", "familyCreateCode onSuccess: ");
                if (view != null) {
                    view.setData(s);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("FamilyQrCodePresenter", "onFailure errCode : " + i + " , errMsg = " + s);
                if (view != null) {
                    // On failure the view gets an empty string rather than null.
                    view.setData("");
                }
            }
        });
        // The request is stored only when non-null, so it can be cancelled later.
        if (call != null) {
            calls.add(call);
        }
    }
}
