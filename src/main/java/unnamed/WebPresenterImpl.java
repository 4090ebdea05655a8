/*
 * Handles an invalid token for the web screen. It checks login, refreshes the token through
 * AccountManager, reloads the page on success, and toasts the error message on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

public class WebPresenterImpl extends BasePresenterImpl<WebContract.WebView2> implements WebContract.WebPresenter {
    private Context context;
    /**
     * Bound to the constructing thread's Looper; the reload is posted here so it runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private static final String TAG = "lm";

    public WebPresenterImpl(WebContract.WebView2 view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dealTokenInvalid() {
        if (!AccountManager.getInstance().isLogined()) {
            // If not logged in, this toasts and stops without a refresh request.
            Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked when the posted task runs, since it may have been
                        // detached after the refresh started.
                        if (view != null) {
                            view.reloadWeb();
                        }
                    }
                });
            }
        });
    }
}
