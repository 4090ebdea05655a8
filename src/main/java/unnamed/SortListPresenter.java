/*
 * Loads chart items from the shared QplayClient on a pool thread and passes the list, or null, to
 * a media-detail view under a fixed title.
 */
package unnamed;

import android.content.Intent;

import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

public class SortListPresenter extends BasePresenterImpl<MediaDetailContract.MediaDetailView> implements MediaDetailContract.MediaDetailPresenter {

    public SortListPresenter(MediaDetailContract.MediaDetailView view, Intent intent) {
        super(view);
    }


    @Override
    public void getTitleName() {
        view.setTitleName("排行榜");
    }

    @Override
    public void getData(String id, int index) {
        // getData returns immediately; the query and, when disconnected, the setData(null) call
        // both run on the pool thread.
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getSortList(id, index);
            }
        });
    }

    public void getSortList(String id, int index) {
        if (QplayClient.get().isConnected()) {
            // This is the same request as the radio list except that the fixed size argument is 6.
            // A non-zero code, a null result or an empty list all deliver null.
            QplayClient.get().getSongList(id, index, 6, new com.quavador.dev.qplay2.Callback<MediaList>() {
                @Override
                public void onResult(int code, MediaList result) {
                    if (code == 0 && null != result && null != result.getList() && result.getList().size() > 0) {
                        if (null != view) {
                            view.setData(result.getList());
                        }
                    } else {
                        if (null != view) {
                            view.setData(null);
                        }
                    }
                }
            });
        } else {
            if (null != view) {
                view.setData(null);
            }
        }
    }
}
