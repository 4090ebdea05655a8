/*
 * Lets the user pick repeat settings for a new alarm and returns the chosen repeat name to
 * AddAlarmClockActivity. During onCreate the list and adapter are built and the presenter is asked
 * for data, which arrives through setData. Each onResume then calls intiRepeat on the presenter
 * with the adapter. An item tap passes the matching SettingsBean to setRepeatCheck and then calls
 * getRepeat. The save button reads the repeat name from GlobalInfo and returns it with result code
 * 1 under "repeatStr".
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.companionapp.module.device.utils.CustomLinearLayoutManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.AlarmRepeatContract;
import unnamed.AlarmRepeatPresenter;
import unnamed.GlobalInfo;

/**
 * 闹钟重复界面
 */
@Route(path = "/device/activity/AlarmRepeatActivity")
public class AlarmRepeatActivity extends BaseActivity<AlarmRepeatContract.Presenter>
        implements AlarmRepeatItemAdapter.OnRepeatItemListener, AlarmRepeatContract.View2 {

    private final static String LOG_TAG = AlarmRepeatActivity.class.getSimpleName();

    @BindView(R2.id.ct_alarm_repeat)
    CommonTitle ctAlarmRepeat;
    @BindView(R2.id.rl_repeat_set)
    RecyclerView recyclerView;

    /**
     * Set only by a non-empty setData, so item taps are ignored until then.
     */
    private List<SettingsBean> repeatList;
    private AlarmRepeatItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindFloatListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, after the data request already made during onCreate.
        presenter.intiRepeat(adapter);
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_right)
    public void onRightTVViewClicked() {
        // GlobalInfo carries the repeat name between the two screens; AddAlarmClockActivity sets
        // it to ring-once when it is created.
        String repeatStr = GlobalInfo.getRepeatName();
        Log.d(LOG_TAG, "repeatStr = " + repeatStr);
        Intent intent = new Intent();
        // The caller matches on request code 1 and the "repeatStr" key, and does not check the
        // result code.
        intent.putExtra("repeatStr", repeatStr);
        setResult(1, intent);// 请求页结果界面处理代码
        finish();
    }

    @Override
    public void setData(List<SettingsBean> listData) {
        if (listData != null && listData.size() > 0) {
            this.repeatList = listData;
            Log.d(LOG_TAG, "listData = " + repeatList.toString());
            adapter.setArraylist(repeatList);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_alarm_repeat;
    }

    @Override
    public AlarmRepeatContract.Presenter initPresenter() {
        return new AlarmRepeatPresenter(this, this);
    }

    private void bindFloatListener() {
        ctAlarmRepeat.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        ctAlarmRepeat.getRightText().setText(R.string.device_repeat_save);

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        // 设置是否可以滑动
        manager.setScrollEnabled(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 开启布局管理器
        recyclerView.setLayoutManager(manager);
        adapter = new AlarmRepeatItemAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // Issued only after the adapter exists, because setData hands the list to it.
        presenter.getData();
    }

    @Override
    public AlarmRepeatItemAdapter getAlarmRepeatItemAdapter() {
        return adapter;
    }

    @Override
    public void onItemClickUsing(int position) {
        if (repeatList != null) {
            Log.d(LOG_TAG, "listData = " + repeatList.size());
            // position indexes repeatList directly, which matches the adapter because the adapter
            // was given this same list.
            SettingsBean settingsBean = repeatList.get(position);
            presenter.setRepeatCheck(adapter, position, settingsBean);
            presenter.getRepeat();
        }
    }
}
