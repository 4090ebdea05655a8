/*
 * Declares a picture-book detail presenter that loads book info from one recommended-book entry
 * and submits a reading record, and a view that receives the loaded PicBookInfo.
 */
package unnamed;

import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;

public interface PicBookDetailContract {
    interface Presenter extends BasePresenter{
        /**
         *获取绘本信息
         * @param book 每本书的数据
         */
        void getData(RecommendDetail.ContentBean.RecommendBooksListBean book);

        /**
         * 提交读书记录
         */
        void saveReadRecordData(PicBookRecordRequest bookRecord);
    }
    /**
     * Only setData is declared here, so the view is told nothing about the outcome of
     * saveReadRecordData.
     */
    interface PicBookDetailView extends IView{
        /**
         * 获取绘本信息
         * @param bookInfo 每本书的数据
         */
        void setData(PicBookInfo bookInfo);


    }
}
