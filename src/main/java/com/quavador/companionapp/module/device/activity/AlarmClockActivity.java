/*
 * Shows the alarm list, or an empty-state panel when there are no alarms, backed by an
 * AlarmListPresenter and an AlarmListItemAdapter. Creation sets up the RecyclerView and adapter
 * once. Every onResume asks the presenter to load again, so coming back from AddAlarmClockActivity
 * refreshes the list. The presenter delivers results through setData, which moves to the UI thread
 * before touching views. Both add controls open the same add screen, and a delete tap passes the
 * adapter and position to the presenter.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.AlarmListContract;
import unnamed.AlarmListPresenter;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;

/**
 * 闹钟列表界面【主要是展示所有闹钟列表】
 */
@Route(path = "/device/activity/AlarmClockActivity")
public class AlarmClockActivity extends BaseActivity<AlarmListContract.Presenter>
        implements AlarmListItemAdapter.OnAlarmItemListener, AlarmListContract.View2 {

    private final static String LOG_TAG = AlarmClockActivity.class.getSimpleName();
    @BindView(R2.id.ct_alarm_clock)
    CommonTitle ctAlarmClock;
    @BindView(R2.id.btn_add_clock)
    Button btnAddClock;
    @BindView(R2.id.rl_no_alarm_clock)
    RelativeLayout rlNoAlarmClock;
    @BindView(R2.id.rl_alarm_list)
    RecyclerView rlAlarmList;

    /**
     * Created in bindFloatListener during onCreate, before the first onResume asks for data, so
     * setData can use it.
     */
    private AlarmListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindFloatListener();
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        Log.d(LOG_TAG, "onAddViewClicked");
        ARouter.getInstance().build("/device/activity/AddAlarmClockActivity")
                .navigation();
    }

    @OnClick(R2.id.btn_add_clock)
    public void onBtnAddViewClicked() {
        Log.d(LOG_TAG, "onBtnAddViewClicked");
        ARouter.getInstance().build("/device/activity/AddAlarmClockActivity")
                .navigation();
    }

    @Override
    public void setData(final List<AlarmDateBean> alarmList) {
        // Moves to the UI thread so the presenter may deliver the list from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list and an empty list both show the empty panel; the adapter receives
                // items only when there are some.
                if (alarmList != null && alarmList.size() > 0) {
                    rlAlarmList.setVisibility(View.VISIBLE);
                    rlNoAlarmClock.setVisibility(View.GONE);
                    adapter.setArrayList(alarmList);
                } else {
                    rlAlarmList.setVisibility(View.GONE);
                    rlNoAlarmClock.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 获取闹钟列表视图数据
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    public AlarmListContract.Presenter initPresenter() {
        return new AlarmListPresenter(this, AlarmClockActivity.this);
    }

    private void bindFloatListener() {
        CommonUtil.setDrawable(btnAddClock);
        ctAlarmClock.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 分割线
        rlAlarmList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlAlarmList.setLayoutManager(manager);    // 布局管理器。
        // The activity serves as both context and listener, receiving item, delete and switch
        // callbacks.
        adapter = new AlarmListItemAdapter(this, this);
        rlAlarmList.setAdapter(adapter);
    }

    /**
     * Item taps and switch toggles are only logged here.
     */
    @Override
    public void alarmListItemOnClick(int position) {
        Log.d(LOG_TAG, "alarmListItemOnClick  = " + position);
    }

    @Override
    public void alarmListDeleteClick(int position) {
        Log.d(LOG_TAG, "position = " + position);
        // The presenter receives the adapter itself together with the position, not the item's
        // bean.
        presenter.getNotifyData(adapter, position);
    }

    @Override
    public void onSwitchItemClick(int position, boolean isChecked) {
        Log.d(LOG_TAG, "onSwitchItemClick position = " + position + " , isChecked = " + isChecked);
    }
}
