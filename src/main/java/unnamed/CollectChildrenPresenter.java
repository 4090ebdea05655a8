/*
 * Loads the user's collected music list page by page with a page size of 30. It appends each page
 * to musicList and works out the next page number from the list size, and loadMore continues until
 * that number passes the total page count.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.CollectionResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CollectChildrenPresenter extends BasePresenterImpl<CollectChildrenContract.View2> implements CollectChildrenContract.Presenter {

    private static final String TAG = "CollectChildrenPresenter";

    /**
     * This class keeps its own calls list, and detach below cancels what it holds.
     */
    private List<Call> calls = new ArrayList<>();
    /**
     * The 1-based number of the next page to request, and reaching page 1 clears the list before
     * new items are added.
     */
    int currentPage = 1;
    int totalPages;
    private List<MusicBean> musicList;
    private Activity activity;

    public CollectChildrenPresenter(CollectChildrenContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        musicList = new ArrayList<>();

    }

    @Override
    public void getData() {
        //请求收藏列表
        getCollectionByPage(30);
    }

    public void getCollectionByPage(int pageSize) {
        Call call = DcaSdk.getUserManager().getCollectionByPage(currentPage, pageSize, new Callback<CollectionResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(CollectionResponse collectionResponse) {
                if (view.getRefreshLayout() != null)
                    view.getRefreshLayout().finishLoadmore();
                // The total page count is taken only from requests with a page size of 30.
                if (pageSize == 30) {
                    totalPages = collectionResponse.getTotal_page();
                }
                if (musicList != null) {
                    if (CollectChildrenPresenter.this.currentPage == 1) {
                        musicList.clear();
                    }
                }
                if (collectionResponse != null) {
                    Log.d(TAG, "collectionResponse = " + collectionResponse.toString());
                    musicList.addAll(collectionResponse.getData());
                    if (view != null) {
                        view.setData(musicList);
                    }
                    // The next page is the number of full-or-partial 30-item pages plus one. For
                    // example, 60 items give (60+29)/30+1 = 3, and 0 items give 1.
                    currentPage = (musicList.size() + 30 - 1) / 30 + 1;
                    Log.d(TAG, "curPage = " + currentPage);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    if (view.getRefreshLayout() != null)
                        view.getRefreshLayout().finishLoadmore();
                    // A failure on the first page passes null to the view, while failures on later
                    // pages keep the current list.
                    if (CollectChildrenPresenter.this.currentPage == 1) {
                        view.setData(null);
                    }
                }
            }
        });
        if (null != call) {
            calls.add(call);
        }
    }

    @Override
    public void loadMore(int pageSize) {
        // Requests continue while totalPages >= currentPage. For example, totalPages 2 with
        // currentPage 3 ends loading with a no-more-data toast.
        if (totalPages >= currentPage) {
            getCollectionByPage(pageSize);
        } else {
            //当前数据已经是最后一页
            view.getRefreshLayout().finishLoadmore();
            ToastUtils.show(activity, activity.getString(R.string.str_not_more_info));
        }
    }

    @Override
    public void detach() {
        // Every stored call that is not yet canceled gets canceled before the base detach runs.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
