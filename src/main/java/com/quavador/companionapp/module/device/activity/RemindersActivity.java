/*
 * Shows the device's reminder list, or an empty-state panel when there are none, and leads to the
 * add-reminder screen. onCreate sets up the themed title, the add button drawable, and a vertical
 * list with its adapter. onResume asks the presenter for data every time the screen returns, so
 * reminders added elsewhere appear on coming back. The presenter answers through setData, and
 * deletes requested by the adapter go back to the presenter together with the adapter.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.ReminderListContract;
import unnamed.ReminderListPresenter;

@Route(path = "/device/activity/RemindersActivity")
public class RemindersActivity extends BaseActivity<ReminderListContract.Presenter>
        implements ReminderItemAdapter.ReminderItemListener, ReminderListContract.View2 {

    private static final String TAG = "RemindersActivity";

    @BindView(R.mipmap.jaltalor_login_icon_mobl)
    CommonTitle ctReminders;
    @BindView(R.id.tv_no_reminders_msg)
    TextView tvNoRemindersMsg;
    @BindView(R.id.tv_no_reminders_msg1)
    TextView tvNoRemindersMsg1;
    @BindView(R.mipmap.jaltalor_icon_subject_audio_intro_collapse)
    Button btnAddReminders;
    @BindView(R.id.rl_no_reminders)
    RelativeLayout rlNoReminders;
    @BindView(R.id.rl_reminders_list)
    RecyclerView rlRemindersList;

    private ReminderItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setData call, since setData writes to adapter, which this creates.
        closeFloatIfNeeded();
    }

    private void closeFloatIfNeeded() {
        CommonUtil.setDrawable(btnAddReminders);
        ctReminders.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RemindersActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlRemindersList.setLayoutManager(linearLayoutManager);
        // The activity is both context and ReminderItemListener, so item deletes and taps come
        // back to deleteOnClick and reminderItemOnClick.
        adapter = new ReminderItemAdapter(RemindersActivity.this, RemindersActivity.this);
        rlRemindersList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reminders;
    }

    @Override
    public ReminderListContract.Presenter initPresenter() {
        return new ReminderListPresenter(this, RemindersActivity.this);
    }

    @Override
    public void setData(final List<ScheduleDateBean> scheduleDates) {
        // Posting through runOnUiThread lets the presenter call this from any thread, while the
        // views are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null and empty lists both show the empty panel; a list of size 0 hides the
                // RecyclerView. In that case the adapter keeps whatever items it was last given.
                if (scheduleDates != null && scheduleDates.size() > 0) {
                    Log.d(TAG, "listScheduleDate = " + scheduleDates.toString());
                    rlRemindersList.setVisibility(View.VISIBLE);
                    rlNoReminders.setVisibility(View.GONE);
                    adapter.setArrayList(scheduleDates);
                } else {
                    rlRemindersList.setVisibility(View.GONE);
                    rlNoReminders.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setTitle(String titleName) {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        // Both add controls open the same route. The new list is loaded by the getData call in
        // onResume when this screen returns.
        ARouter.getInstance().build("/device/activity/RemindersAddActivity").navigation();
    }

    @OnClick(R.id.btn_add_reminders)
    public void onAddRemindersViewClicked() {
        ARouter.getInstance().build("/device/activity/RemindersAddActivity").navigation();
    }

    @Override
    public void deleteOnClick(int id) {
        // The presenter receives the adapter together with the reminder id, and this activity does
        // nothing more on delete.
        presenter.getNotifyData(adapter, id);
    }

    @Override
    public void reminderItemOnClick(int id) {

    }
}
