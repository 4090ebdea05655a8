/*
 * Loads one picture book's details for a detail view and sends reading records through the DcaSdk
 * resource manager. getData builds a request from a recommended-book entry's picture book id and
 * recommend id. Its async callback passes either the loaded info or null to the view inherited
 * from BasePresenterImpl. The returned Call is kept in the inherited calls collection when
 * non-null, while saveReadRecordData keeps no Call and reports neither outcome back.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordResponse;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;

import retrofit2.Call;

public class PicBookDetailPresenter extends BasePresenterImpl<PicBookDetailContract.PicBookDetailView> implements
        PicBookDetailContract.Presenter {

    public PicBookDetailPresenter(PicBookDetailContract.PicBookDetailView view) {
        super(view);
    }

    @Override
    public void getData(RecommendDetail.ContentBean.RecommendBooksListBean recommendBooksListBean) {
        PicBookInfoRequest picBookInfoRequest = new PicBookInfoRequest();
        picBookInfoRequest.setPicBookId(recommendBooksListBean.getPicBookId());
        picBookInfoRequest.setRecommendId(recommendBooksListBean.getRecommendId());
        Call picBookInfo = DcaSdk.getResourceManager().getPicBookInfo(picBookInfoRequest, new Callback<PicBookInfo>() {
            @Override
            public void onSuccess(PicBookInfo picBookInfo) {
                // The view is checked on each callback because the inherited field may be null by
                // the time the response arrives.
                if (view != null) {
                    view.setData(picBookInfo);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    // A failure reaches the view as null data, so setData must accept null; the
                    // error code and message are dropped.
                    view.setData(null);
                }
            }
        });
        if (picBookInfo != null) calls.add(picBookInfo);
    }

    @Override
    public void saveReadRecordData(PicBookRecordRequest picBookRecordRequest) {

        DcaSdk.getResourceManager().saveReadRecordData(picBookRecordRequest, new Callback<PicBookRecordResponse>() {
            @Override
            public void onSuccess(PicBookRecordResponse picBookRecordResponse) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }


}
