/*
 * Loads the alarm list from the SDK and deletes single alarms, keeping the list it received as the
 * one the view and adapter show. getData should succeed before getNotifyData, since a delete looks
 * up the alarm by its position in that list. A failed load still passes the last list to the view,
 * which is empty at first. A failed delete only logs.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.SwipeMenu;
import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.AlarmDateBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmListPresenter extends BasePresenterImpl<AlarmListContract.View2> implements AlarmListContract.Presenter {

    private static final String TAG = "fc";
    private Activity activity;
    /**
     * Starts empty so a failed first load still gives the view a non-null list. Each successful
     * load replaces it.
     */
    private List<AlarmDateBean> alarmList = new ArrayList<>();

    public AlarmListPresenter(AlarmListContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
        DcaSdk.getDeviceManager().getAlarmList(new Callback<List<AlarmDateBean>>() {
            @Override
            public void onSuccess(List<AlarmDateBean> alarmDateBeans) {
                // The SDK's list object itself becomes alarmList, so later removals change that
                // same list.
                alarmList = alarmDateBeans;
                Log.d(TAG, "getAlarmList alarmDateBeans = " + alarmDateBeans.toString());
                if (view != null) {
                    view.setData(alarmList);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " getAlarmList errCode = " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    view.setData(alarmList);
                }
            }
        });
    }



    @Override
    public void getNotifyData(AlarmListItemAdapter singleTextAdapter, int position) {
        List<Integer> ids = new ArrayList<>();
        // The id is read before the request, so the removal later matches by id rather than by
        // position. A position outside the list throws here.
        int alarmId = alarmList.get(position).getId();
        ids.add(alarmId);
        DcaSdk.getDeviceManager().delAlarm(ids, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, " delAlarm Object = ");
                // Removes only the first entry with that id and stops. If no entry matches, the
                // list stays as it was, but the swipe menu still closes.
                for (int i = 0; i < alarmList.size(); i++) {
                    if (alarmList.get(i).getId() == alarmId) {
                        alarmList.remove(i);
                        singleTextAdapter.setArrayList(alarmList);
                        if (view != null) {
                            view.setData(alarmList);
                        }
                        break;
                    }
                }
                SwipeMenu.closeMenu();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " delAlarm errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
    }

}
