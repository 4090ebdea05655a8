/*
 * Lets the user type or edit a smart-home operation phrase and store it in GlobalInfo's shared
 * operation list. An optional "command" extra prefills the text box, and an "index" extra selects
 * which list entry to replace; without an index the phrase is appended. The presenter loads
 * appliances after the views exist. It then calls back to switch between the no-device and setting
 * panels and to fill the two-column grid.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickSHAdapter;
import com.quavador.companionapp.module.device.bean.Appliances;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.GlobalInfo;
import unnamed.ScreenUtils;
import unnamed.InputUtils;
import unnamed.OperateItem;
import unnamed.SmartHomeApplianceContract;
import unnamed.SmartHomeAppliancePresenter;

/**
 * 智能家居操作词Activity
 */
@Route(path = "/device/activity/QuickSmartHomeActivity")
public class QuickSmartHomeActivity extends BaseTitleActivity<SmartHomeApplianceContract.AppliancesListPresenter> implements SmartHomeApplianceContract.AppliancesListView {


    @BindView(R.id.ll_no_device)
    LinearLayout llNoDevice;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private QuickSHAdapter adapter;

    /**
     * Command being edited, or null for a new entry; only its text is used, to prefill the input.
     */
    private Command command;

    /**
     * Position in the shared operation list to overwrite; -1 means append instead.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews because refreshRecycleView writes to the adapter that initViews
        // creates.
        presenter.getData();
    }

    private void initViews() {
        command = (Command) getIntent().getSerializableExtra("command");
        index = getIntent().getIntExtra("index", -1);
        if (command != null) {
            et.setText(command.getText());
        }

        // Two appliance cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new QuickSHAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_smart_home;
    }

    @OnClick(R.id.btn)
    void onClickBtn() {
        finish();
    }

    @Override
    public SmartHomeAppliancePresenter initPresenter() {
        return new SmartHomeAppliancePresenter(this);
    }


    @OnClick(R.id.back)
    public void onBackViewClicked() {
        ScreenUtils.hideKeyboard(et);
        finish();
    }

    @OnClick(R.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {
        String txt = et.getText().toString();
        // Empty input shows a toast and stays on the screen, so nothing is saved.
        if (TextUtils.isEmpty(txt)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        ScreenUtils.hideKeyboard(et);
        // The phrase is always saved as an OPERATION command under SMARTHOME, whatever type the
        // incoming command had.
        OperateItem operateItem = new OperateItem(new Command(txt, CommandType.OPERATION), QuickCategory.SMARTHOME);
        // Removing and then inserting at the same index keeps both list size and order. Editing
        // entry 2 of five leaves five entries, with the new item at position 2.
        if (index != -1) {
            GlobalInfo.getListOperate().remove(index);
            GlobalInfo.getListOperate().add(index, operateItem);
        } else {
            GlobalInfo.getListOperate().add(operateItem);
        }
        finish();
    }

    @Override
    public void showNoDataView() {

        // The two panels are shown one at a time; showSettingView does the reverse.
        llNoDevice.setVisibility(View.VISIBLE);
        llSetting.setVisibility(View.GONE);

    }

    @Override
    public void showSettingView() {

        llNoDevice.setVisibility(View.GONE);
        llSetting.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshRecycleView(List<Appliances.AppliancesBean> list) {
        adapter.setData(list);
    }
}
