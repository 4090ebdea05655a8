/*
 * Declares a picture-book recommendation presenter that fetches baby info and a class by id, and a
 * view that receives the recommendation list.
 */
package unnamed;

import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;

import java.util.List;

public interface PicBookRecommendContract {
    interface PicBookRecommendPresenter extends BasePresenter{
        void getBabyInfo();
        void getClassify(String classId);
    }
    interface PicBookRecommendView extends IView{
        /**
         * 设置绘本信息
         */
        void setClassify(List<PicBookRecommend.ContentBean.RecommendListBean> data, boolean success);

        /**
         * setClassify carries a success flag with its list; setDetail takes detail content beans
         * instead.
         */
        void setDetail(List<RecommendDetail.ContentBean> details);
    }
}
