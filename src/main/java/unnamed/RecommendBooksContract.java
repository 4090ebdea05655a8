/*
 * Declares a presenter that turns one recommend-list entry from the earlier recommendation step
 * into book details, and a view that takes the resulting list of recommended books.
 */
package unnamed;

import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;

import java.util.List;

public interface RecommendBooksContract {
    interface RecommendBooksPresenter extends BasePresenter{
        /**
         * 获取详情
         * @param data 上一轮的数据
         */
        void getData(PicBookRecommend.ContentBean.RecommendListBean data);
    }
    interface RecommendBooksView extends IView{
        /**
         * 设置详情
         * @param data 具体每本绘本
         */
        void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> data);
    }
}
