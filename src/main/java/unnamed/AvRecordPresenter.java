/*
 * Loads the user's call records through DcaSdk and turns them into a flat list for the view. Each
 * group of records from one date is preceded by a date header item. Records are sorted, limited to
 * the selected device when one is set, and those with a zero creation time are dropped. The
 * pending call is kept so detach can cancel it.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.entity.AvRecordItemBean;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.AvRecordBean;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class AvRecordPresenter extends BasePresenterImpl<AvRecordContract.View> implements AvRecordContract.Presenter {

    /**
     * Date string of the last header added; each record is compared with it to decide whether a
     * new header is needed.
     */
    private String lastDate = "";
    private List<Call> calls = new ArrayList<>();

    public AvRecordPresenter(AvRecordContract.View view) {
        super(view);
    }

    @Override
    public void getRecordData() {
        // Reset so a reload always starts with a header, even when its first record shares the
        // date of the previous load's last record.
        lastDate = "";
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = DcaSdk.getDeviceManager().queryAvRecord(GlobalInfo.getCurrentUserId(), new Callback<List<AvRecordBean>>() {
            @Override
            public void onSuccess(List<AvRecordBean> avRecordBeans) {
                if (view != null) {
                    List<AvRecordItemBean> items = new ArrayList<>();
                    // Sorts the received list in place by the natural ordering of AvRecordBean.
                    // Headers are added only when the date changes, so records of one date must be
                    // adjacent after the sort to share one header.
                    Collections.sort(avRecordBeans);
                    for (AvRecordBean avRecordBean : avRecordBeans) {
                        //过滤当前设备通话记录
                        if (!TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
                            // When a device is selected, a record is kept only if that device is
                            // its source or its target. With no device selected, every record is
                            // kept.
                            if (!TextUtils.equals(GlobalInfo.getCurrentDeviceId(), avRecordBean.getSrcId()) && !TextUtils.equals(GlobalInfo.getCurrentDeviceId(), avRecordBean.getTargetId())) {
                                continue;
                            }
                        }
                        if (avRecordBean.getCreatedTime() == 0) {
                            continue;
                        }
                        String time = TimeUtil.getDateString(avRecordBean.getCreatedTime());
                        // Records dated A, A, B give: header A, record, record, header B, record.
                        // Type 1 marks a header item and type 2 a record item.
                        if (!time.equals(lastDate)) {
                            lastDate = time;

                            AvRecordItemBean timeItem = new AvRecordItemBean(1);
                            timeItem.setTime(avRecordBean.getCreatedTime());
                            items.add(timeItem);
                        }
                        AvRecordItemBean recordItem = new AvRecordItemBean(2);
                        recordItem.setAvRecordBean(avRecordBean);
                        items.add(recordItem);
                    }
                    // The list is delivered and the dialog dismissed only while a view is
                    // attached.
                    view.refreshRecyclerView(items);
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("AvRecordPresenter", "onFailure : " + errMsg);
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void detach() {
        if (calls != null && calls.size() > 0) {
            for (Call mCall : calls) {
                if (mCall != null) {
                    if (!mCall.isCanceled()) {
                        mCall.cancel();
                    }
                }
            }
        }
        super.detach();
    }
}
