/*
 * Loads the book list of one recommendation for a recommended-books view through the DcaSdk
 * resource manager. getData requests the recommendation detail with the type fixed at 1 and the
 * given entry's recommend id. It then hands the content's book list, or null on failure, to the
 * inherited view. The returned Call is tracked in the inherited calls collection when non-null.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetailRequest;

import retrofit2.Call;

public class PicBookMorePresenter extends BasePresenterImpl<RecommendBooksContract.RecommendBooksView>
        implements RecommendBooksContract.RecommendBooksPresenter {

    public PicBookMorePresenter(RecommendBooksContract.RecommendBooksView view) {
        super(view);
    }

    @Override
    public void getData(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) {
        RecommendDetailRequest recommendDetailRequest = new RecommendDetailRequest();
        recommendDetailRequest.setType(1);
        recommendDetailRequest.setRecommendId(recommendListBean.getRecommendId());

        Call picBookRecommendDetail = DcaSdk.getResourceManager().getPicBookRecommendDetail(recommendDetailRequest, new Callback<RecommendDetail>() {
            @Override
            public void onSuccess(RecommendDetail recommendDetail) {
                // A success with no content leaves the view untouched, unlike a failure, which
                // sends null.
                if (recommendDetail.getContent() != null && view != null) {
                    view.setData(recommendDetail.getContent().getRecommendBooksList());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.setData(null);
                }
            }
        });
        if (picBookRecommendDetail != null) calls.add(picBookRecommendDetail);
    }

}
