/*
 * Loads the detail screen's data from the extras of the hosting activity's intent and hands it to
 * the view. The bean is read as a parcelable and the starting position as an int, which defaults
 * to -1 when absent. Nothing is delivered unless both the bean and its media part are present and
 * a view is attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.quavador.dca.entity.tvui.TVBatchDataBean;

import java.util.List;

public class PlayDetailPresenter extends BasePresenterImpl<TvBatchDataContract.TvBatchDataView> implements TvBatchDataContract.TvBatchDataPresenter {
    private Activity activity;

    public PlayDetailPresenter(TvBatchDataContract.TvBatchDataView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
        Intent intent = activity.getIntent();
        TVBatchDataBean bean = intent.getParcelableExtra("tvBatchDataBean");
        int defPostion = intent.getIntExtra("position", -1);
        // Title, picture URL and episode list all come from the bean, so a missing media part
        // means no data reaches the view.
        if (bean != null && bean.getIqiyi_media() != null) {
            TVBatchDataBean.IqiyiMediaBean iqiyi_media = bean.getIqiyi_media();
            String title = bean.getTitle();
            String urlpicUrl = iqiyi_media.getPicUrl();
            List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo = iqiyi_media.getEpInfo();
            if (view != null) {
                view.setData(bean, defPostion, title, urlpicUrl, epInfo);
            }
        }
    }
}
