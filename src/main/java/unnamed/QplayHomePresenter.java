/*
 * Reports the connection state of the shared QplayClient and loads its classification list into a
 * media-classify view. getConnectState only registers a listener, so state arrives later through
 * onChanged. getClassify reads the connection once and falls back to null.
 */
package unnamed;

import android.util.Log;

import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

public class QplayHomePresenter extends BasePresenterImpl<MediaClassifyContract.MediaClassifyView> implements MediaClassifyContract.MediaClassifyPresenter {

    public QplayHomePresenter(MediaClassifyContract.MediaClassifyView view) {
        super(view);
    }

    @Override
    public void getConnectState() {
        // Each state change is logged and forwarded as a boolean; nothing reaches the view until
        // the client reports a change.
        QplayClient.get().setOnStateChangeListener(new QplayClient.OnStateChangeListener() {
            @Override
            public void onChanged(boolean isConnect) {
                Log.d("getConnectState", "onChanged: " + isConnect);
                if (null != view) {
                    view.setConnectState(isConnect);
                }
            }
        });
    }

    @Override
    public void getClassify() {
        // The connection is checked once at call time; when disconnected, no request is made and
        // the view gets null straight away.
        if (QplayClient.get().isConnected()) {
            QplayClient.get().getClassify(new com.quavador.dev.qplay2.Callback<MediaList>() {
                @Override
                public void onResult(int code, MediaList result) {
                    // Any non-zero code, null result, null list or empty list sends null, so code
                    // 0 with an empty list still ends in setClassify(null).
                    if (code == 0 && null != result && null != result.getList() && result.getList().size() > 0) {
                        if (null != view) {
                            view.setClassify(result.getList());
                        }
                    } else {
                        if (null != view) {
                            view.setClassify(null);
                        }
                    }
                }
            });
        } else {
            if (null != view) {
                view.setClassify(null);
            }
        }
    }

}
