/*
 * Screen for composing a reminder. After the base activity starts, bindFloatListener tints the
 * title bar, prepares the time picker, seeds the time and repeat rows, and builds a three-column
 * grid that the presenter fills through setData. Tapping a grid cell marks it selected and passes
 * the position and the grid to presenter.timePickerViewVisibility. Tapping the time or repeat row
 * opens presenter.initCustomOptionPicker with the matching list. The presenter is built with this
 * activity as both of its arguments, and the View2 getters give it the edit text, frame layout and
 * repeat row; save is left to presenter.save, and back just finishes.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.RemindersAddItemAdapter;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import unnamed.AddRemindersContract;
import unnamed.ScreenUtils;
import unnamed.AddRemindersPresenter;
import unnamed.InputUtils;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/RemindersAddActivity")
public class RemindersAddActivity extends BaseActivity<AddRemindersContract.Presenter> implements AddRemindersContract.View2 {
    private static final String TAG = "RemindersAddActivity";

    @BindView(R.id.ct_add_reminders)
    CommonTitle ctAddReminders;
    @BindView(R.id.et_add_reminders)
    EmojiEditText etAddReminders;
    @BindView(R.id.siv_add_reminders_time)
    SimpleItemView sivAddRemindersTime;
    @BindView(R.id.fl_add_reminders)
    FrameLayout flAddReminders;
    @BindView(R.id.siv_add_reminders_repeat)
    SimpleItemView sivAddRemindersRepeat;
    @BindView(R.id.rl_add_reminders)
    RecyclerView mRecyclerView;
    //每行显示Item个数
    int spanCount = 3; // 3个
    //每行Item之间空隙
    int spacing = 17;
    //是否需要设置头和尾
    boolean includeEdge = false;
    private RemindersAddItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindFloatListener uses the bound views and the presenter straight away, so it has to run
        // after super.onCreate, which is expected to have set them up.
        super.onCreate(savedInstanceState);
        bindFloatListener();
    }

    private void bindFloatListener() {
        ctAddReminders.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // The time picker is prepared here, before any row click below can ask the presenter to
        // open a picker.
        presenter.initTimePicker();
        sivAddRemindersTime.setRightText(getString(R.string.reminders_specify_time));
        //---------------------------------默认重复显示-------------------
        sivAddRemindersRepeat.setRightText(presenter.getRepeatArrayList().get(0).getCardNo());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is created and attached before presenter.getData at the end, because setData
        // writes into this field and would hit null if data arrived first.
        adapter = new RemindersAddItemAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RemindersAddItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection is moved in the adapter first; then the presenter receives both
                // the tapped position and the RecyclerView itself.
                adapter.setSelectedPos(position);
                presenter.timePickerViewVisibility(position, mRecyclerView);
            }
        });
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reminders_add;
    }

    @Override
    public AddRemindersContract.Presenter initPresenter() {
        return new AddRemindersPresenter(this, this);
    }

    @Override
    public void setData(ArrayList<CardBean> list) {
        // Replaces the grid's items with the list the presenter delivers.
        adapter.setArrayList(list);
    }

    @Override
    public FrameLayout getAddRemindersFrameLayout() {
        return flAddReminders;
    }

    @Override
    public EmojiEditText getEditEvent() {
        return etAddReminders;
    }

    @Override
    public SimpleItemView getSimpleRepeat() {
        return sivAddRemindersRepeat;
    }

    @OnClick(R.id.siv_add_reminders_time)
    public void onViewClicked() {
        // The soft keyboard is closed first so it does not stay open over the option picker, which
        // is given the time row and the time list.
        ScreenUtils.hideKeyboard(etAddReminders);
        presenter.initCustomOptionPicker(sivAddRemindersTime, presenter.getTimeArrayList());
    }

    @OnClick(R.id.siv_add_reminders_repeat)
    public void onRepeatViewClicked() {
        ScreenUtils.hideKeyboard(etAddReminders);
        // Same flow as the time row, but with the repeat row and the repeat list.
        presenter.initCustomOptionPicker(sivAddRemindersRepeat, presenter.getRepeatArrayList());
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        ScreenUtils.hideKeyboard(etAddReminders);
        finish();
    }

    @OnClick(R.id.ll_alarm_clock_add)
    public void onSaveViewClicked() {
        ScreenUtils.hideKeyboard(etAddReminders);
        // Collecting and storing the reminder is left entirely to presenter.save.
        presenter.save();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is also hidden whenever the screen stops, which covers exits that do not go
        // through the back view, such as the system back key.
        ScreenUtils.hideKeyboard(etAddReminders);
    }
}
