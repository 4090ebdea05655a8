/*
 * Lists saved scene instructions and lets the user open one to edit, delete one, or start a new
 * one. The presenter loads the data and calls setData, which fills QuickListAdapter and shows or
 * hides the empty-state layout. quickList holds the same list the adapter shows, so the
 * position-based adapter callbacks index into matching data. Data is fetched in both onCreate and
 * onResume, so returning from QuickCreateActivity refreshes the list. Item clicks pass the chosen
 * record as "QUICKDATA", which puts QuickCreateActivity into edit mode.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.graphics.Color;
import android.os.Bundle;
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
import com.quavador.companionapp.module.device.adapter.QuickListAdapter;
import com.quavador.companionapp.module.device.widget.SwipeItemLayout;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.QuickInstructionContract;
import unnamed.QuickInstructionPresenter;

@Route(path = "/device/activity/QuickInstructionActivity")
public class QuickInstructionActivity extends BaseActivity<QuickInstructionContract.Presenter> implements QuickListAdapter.QuickListActionListener, QuickInstructionContract.View {

    @BindView(R2.id.ct_quick)
    CommonTitle ctQuick;
    @BindView(R2.id.rl_quick_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_add_clock)
    Button btnAddClock;
    @BindView(R2.id.rl_no_quick)
    RelativeLayout rlNoQuick;
    private QuickListAdapter adapter;
    /**
     * Null until the first setData; after that, always the list last handed to the adapter.
     */
    private List<QuickListResultV2> quickList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        // onResume also runs on first launch, so getData is requested twice when the screen opens.
        presenter.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getData();
    }

    private void setupRecyclerView() {


        CommonUtil.setDrawable(btnAddClock);

        ctQuick.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // Anonymous subclass whose canScrollVertically always returns true.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(QuickInstructionActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // Routes touches through SwipeItemLayout's listener so rows can respond to swipe gestures.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The activity is passed as the action listener, receiving onItemOnClick and
        // onItemDeleteClick with adapter positions.
        adapter = new QuickListAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_instruction;
    }

    @Override
    public QuickInstructionContract.Presenter initPresenter() {
        return new QuickInstructionPresenter(this, this);
    }


    @Override
    public void setData(List<QuickListResultV2> list) {
        // A null or empty result shows the empty state and gives the adapter a fresh empty list,
        // so quickList is non-null from here on.
        if (list != null && list.size() > 0) {
            rlNoQuick.setVisibility(View.GONE);
            adapter.setArrayList(list);
            quickList = list;
        } else {
            rlNoQuick.setVisibility(View.VISIBLE);
            quickList = new ArrayList<>();
            adapter.setArrayList(quickList);
        }
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        Log.d("QuickInstructionActivit", "onAddViewClicked");
        // Opens the create screen with no extras, so it starts in create mode.
        ARouter.getInstance().build("/device/activity/QuickCreateActivity").navigation();
    }

    @OnClick(R2.id.btn_add_clock)
    public void onBtnAddViewClicked() {
        Log.d("QuickInstructionActivit", "onAddViewClicked");
        // The empty-state button does the same as the header add area.
        ARouter.getInstance().build("/device/activity/QuickCreateActivity").navigation();
    }

    @Override
    public void onItemOnClick(int position) {
        Log.d("QuickInstructionActivit", "onItemOnClick: " + position);
        // QuickCreateActivity reads this record under "QUICKDATA", enters edit mode, and later
        // submits via updateInstruction.
        ARouter.getInstance().build("/device/activity/QuickCreateActivity").withSerializable("QUICKDATA", quickList.get(position)).navigation();
    }

    @Override
    public void onItemDeleteClick(int position) {
        Log.d("QuickInstructionActivit", "onItemDeleteClick: " + position);
        // Deletion is keyed by instruction id, and the confirmation is handled by the presenter's
        // dialog.
        presenter.showDeleteDialog(quickList.get(position).getInstructionId(), mRecyclerView);
        // Rebinds the row at once, before the dialog's outcome is known.
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
