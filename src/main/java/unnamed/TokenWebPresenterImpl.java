/*
 * Refreshes the account token through AccountManager, then tells the web view to load or reload.
 * refreshToken is for the first load: success calls loadWeb, and failure shows the no-service
 * layout. dealTokenInvalid needs a logged-in account; it refreshes, then on success calls
 * reloadWeb or on failure toasts the error message. View calls go through handler and check view
 * for null when they run, since the presenter may be detached by then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

public class TokenWebPresenterImpl extends BasePresenterImpl<TokenWebContract.TokenWebView> implements TokenWebContract.TokenWebPresenter {
    private Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter.
     * Posted view calls run on that thread, so that thread needs a Looper.
     */
    private Handler handler = new Handler();
    private static final String TAG = "ll";

    public TokenWebPresenterImpl(TokenWebContract.TokenWebView view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void refreshToken() {
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showNoServiceLayout();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.loadWeb();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void dealTokenInvalid() {
        if (!AccountManager.getInstance().isLogined()) {
            // If not logged in, this shows a toast and returns without attempting a refresh.
            Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Unlike the success path, this toast is made directly in the listener callback,
                // not posted to handler.
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.reloadWeb();
                        }
                    }
                });
            }
        });
    }
}
