/*
 * Shows a vertical list of SelectDeviceResult items fetched by the presenter, or an empty-state
 * panel when there are none. Setup in onCreate creates the adapter before asking the presenter for
 * data, and setData, the view contract's callback, chooses between the list and the placeholder.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SelectDeviceItemAdapter;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.GlobalInfo;
import unnamed.SelectDeviceContract;
import unnamed.SelectDevicePresenter;

@Route(path = "/device/activity/network/SelectDeviceActivity")
public class SelectDeviceActivity extends BaseActivity<SelectDeviceContract.Presenter> implements SelectDeviceItemAdapter.ItemClickListener,SelectDeviceContract.View2 {

    @BindView(R2.id.ct_select_device)
    CommonTitle ctSelectDevice;
    @BindView(R2.id.rl_select_device)
    RecyclerView rlSelectDevice;
    @BindView(R2.id.ll_none_collect)
    LinearLayout llNoneCollect;

    private SelectDeviceItemAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();

    }

    /**
     * The adapter is created and attached before presenter.getData(), so setData finds it even if
     * data comes back at once.
     */
    private void bindFloatListener() {
        ctSelectDevice.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlSelectDevice.setLayoutManager(layoutManager);
        adapter = new SelectDeviceItemAdapter(this,this);
        rlSelectDevice.setAdapter(adapter);
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_select_device;
    }

    @Override
    public SelectDeviceContract.Presenter initPresenter() {
        return new SelectDevicePresenter(this,this);
    }

    @Override
    public void setData(List<SelectDeviceResult> data) {
        // Null or empty data hides the list and shows llNoneCollect; the adapter keeps whatever
        // items it held before.
        if (data == null || data.size() <=0){
            rlSelectDevice.setVisibility(View.GONE);
            llNoneCollect.setVisibility(View.VISIBLE);
            return;
        }
        rlSelectDevice.setVisibility(View.VISIBLE);
        llNoneCollect.setVisibility(View.GONE);
        adapter.setArraylist(data);
    }

    @Override
    public void onItemClickUsing(int position) {


    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }
}
