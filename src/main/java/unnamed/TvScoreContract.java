/*
 * Declares a presenter that gets play data for an episode position, a film's score, cast details
 * and a bitmap from an image URL, and a view that receives the cast names, the score as styled
 * SpannableStringBuilder text, and the decoded Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.quavador.dca.entity.tvui.TVBatchDataBean;

import java.util.List;

public interface TvScoreContract {
    interface TvScorePresenter extends BasePresenter{
        /**
         * 获取播放数据
         */
        void getTVPlay(int position, TVBatchDataBean cpBean);

        /**
         * 获取影片评分
         */
        void getScore(TVBatchDataBean data);

        /**
         * 获取演员详情
         */
        void getData();

        /**
         * 加载网络图片
         */
        void getImageBitmap(final String imageUrl);
    }
    /**
     * getTVPlay has no matching setter here, so its result does not reach this view through this
     * contract.
     */
    interface TvScoreView extends IView{
        /**
         * 加载演员数据
         */
        void setData(List<String> starring);

        /**
         * 设置评分
         */
        void setScore(SpannableStringBuilder score);

        /**
         * 加载网络图片
         */
        void setBitmap(Bitmap bitmap);
    }
}
