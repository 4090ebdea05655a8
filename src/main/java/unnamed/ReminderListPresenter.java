/*
 * Loads the device's reminder schedules through DcaSdk and pushes them to the view. It also
 * deletes a single schedule chosen by list position. getData must have filled scheduleList before
 * getNotifyData is called, because deletion reads the id at the given position from that list.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.SwipeMenu;
import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ScheduleDateBean;

import java.util.ArrayList;
import java.util.List;

public class ReminderListPresenter extends BasePresenterImpl<ReminderListContract.View2> implements ReminderListContract.Presenter {
    private static final String TAG = "gn";
    /**
     * Starts empty and is replaced by the SDK's list after each successful load, so later removals
     * change that returned list.
     */
    private List<ScheduleDateBean> scheduleList = new ArrayList<>();
    private Activity activity;

    public ReminderListPresenter(ReminderListContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
        DcaSdk.getDeviceManager().getScheduleList(new Callback<List<ScheduleDateBean>>() {
            @Override
            public void onSuccess(List<ScheduleDateBean> scheduleDateBeans) {
                Log.d(TAG, "getScheduleList scheduleDateBeans = " + scheduleDateBeans.toString());
                // The old list is cleared before the field is pointed at the new SDK list.
                if (scheduleList.size() > 0) {
                    scheduleList.clear();
                }
                scheduleList = scheduleDateBeans;
                if (view != null) {
                    view.setData(scheduleList);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getScheduleList errCode = " + errCode + " , errMsg = " + errMsg);
                // On failure the view gets the previous list again, which is empty if no load has
                // succeeded yet.
                if (view != null) {
                    view.setData(scheduleList);
                }
            }
        });
    }

    @Override
    public void getNotifyData(ReminderItemAdapter adapter, int position) {

        List<Integer> scheduleIdList = new ArrayList<>();
        // The id is read before the asynchronous call, so the callback can still find the entry if
        // positions shift in the meantime.
        int scheduleId = scheduleList.get(position).getId();
        scheduleIdList.add(scheduleId);
        DcaSdk.getDeviceManager().delSchedule(scheduleIdList, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "delSchedule  o = " );

                // The loop removes only the first entry with that id, then refreshes both the
                // adapter and the view and stops.
                for (int i = 0; i < scheduleList.size(); i++) {
                    if (scheduleList.get(i).getId() == scheduleId) {
                        scheduleList.remove(i);
                        adapter.setArrayList(scheduleList);
                        if (view != null) {
                            view.setData(scheduleList);
                        }
                        break;
                    }
                }
                // The swipe menu is closed after any successful delete, even if no entry matched;
                // a failed delete only logs and leaves the list as it was.
                SwipeMenu.closeMenu();

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "delSchedule errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
    }
}
