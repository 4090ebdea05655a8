/*
 * Loads album lists for an album view from the DcaSdk resource manager and from QplayClient. It
 * pushes each result to the view, or null when a request fails or comes back empty. getQQData runs
 * loadQQSongs through an executor, and a non-empty song list then starts getQQMusicPic for the
 * first song's cover. Only DcaSdk requests are kept in calls for detach to cancel. Every callback
 * checks mView first and skips the update when it is null.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AlbumDetailPresenter extends BasePresenterImpl<AlbumContract.AlbumView> implements AlbumContract.AlbumPresenter {

    /**
     * Every Call from getChildrenData is kept here until detach cancels it; entries are never
     * removed.
     */
    private List<Call> calls = new ArrayList<>();
    private Intent intent;
    public AlbumDetailPresenter(AlbumContract.AlbumView albumView,Intent intent) {
        super(albumView);
        this.intent = intent;
    }

    @Override
    public void getTitleName(int type) {
        switch (type) {
            case 0:
                if (mView != null) {
                    mView.setTitleName("歌单");
                }
                break;
            case 1:
                if (mView != null) {
                    mView.setTitleName("排行榜");
                }
                break;
            case 2:
                if (mView != null) {
                    mView.setTitleName("电台");
                }
                break;
            default:
                if (mView != null) {
                    mView.setTitleName("分类");
                }
                break;
        }
    }

    @Override
    public void getQQData(final String id, final int page) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadQQSongs(id, page);
            }
        };
        ThreadPools.getThreadPool().execute(runnable);
    }

    /**
     * errCode 0 hands the bitmap to the view; any other code only logs the id and leaves the
     * view's picture as it was.
     */
    public void getQQMusicPic(String id) {
        QplayClient.get().getSongPic(id, new Callback<Bitmap>() {
            @Override
            public void onResult(int errCode, Bitmap bitmap) {
                if (errCode == 0) {
                    if(mView != null){
                        mView.setQQMusicPic(bitmap);
                    }
                } else {
                    Log.d("AlbumDetailPresenter", "getSongPic 获取失败: " + id);
                }
            }
        });
    }

    @Override
    public void getChildrenData(String orderType, String albumType, String ageGroup, String keyWords, final int type) {
        Call call = DcaSdk.getResourceManager().getAlbumList(orderType, albumType, ageGroup, keyWords,
                type, 30, new com.quavador.dca.Callback<AlbumResult>() {
                    @Override
                    public void onSuccess(AlbumResult albumResult) {
                        if (albumResult != null) {
                            if(mView != null){
                                mView.setChildrenData(albumResult);
                            }
                        } else {
                            if(mView != null){
                                mView.setChildrenData(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i("AlbumDetailPresenter", "getChildrenData errCode:" + errCode);
                        if(mView != null){
                            mView.setChildrenData(null);
                        }
                    }
                });

        calls.add(call);
    }

    private void loadQQSongs(final String id, int page) {
        // Without a connection no request is made, and the view gets null straight away.
        if (QplayClient.get().isConnected()) {
            QplayClient.get().getSongList(id, page, 20, new Callback<MediaList>() {
                @Override
                public void onResult(int errCode, MediaList musicList) {
                    // Only errCode 0 with at least one item counts as data, so a successful but
                    // empty list still sends null. The first item's id then drives the cover
                    // fetch.
                    if (errCode == 0 && musicList != null && musicList.getList() != null && musicList.getList().size() > 0) {
                        if(mView != null){
                            mView.setQQData(musicList);
                            getQQMusicPic(musicList.getList().get(0).getId());
                        }
                    } else {
                        if(mView != null){
                            mView.setQQData(null);
                        }
                    }
                }
            });
        } else {
            if(mView != null){
                mView.setQQData(null);
            }
        }
    }

    @Override
    public void detach() {
        // Cancels only calls that are still live, then lets the base class finish detaching.
        for (Call call : calls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        super.detach();
    }


}
