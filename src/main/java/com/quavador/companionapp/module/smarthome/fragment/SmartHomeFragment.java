package com.quavador.companionapp.module.smarthome.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavador.companionapp.module.smarthome.R;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;

import butterknife.BindView;
import unnamed.RxEventBus;
import unnamed.SmartHomeContract;
import unnamed.SmartHomePresenterImpl;

/**
 * The main screen's smart-home tab: the cloud's smart-home page of the current speaker. Whether the page is at its
 * top and whether it offers to add a device go to the main screen's title by the events it listens to.
 */
@Route(path = "/smartHome/fragment/SmartHomeFragment")
public class SmartHomeFragment extends BaseFragment<SmartHomeContract.SmartHomePresenter> implements SmartHomeContract.SmartHomeView {

    @BindView(R.id.no_service_layout)
    View mNoServiceLayout;

    @Override
    public SmartHomeContract.SmartHomePresenter initPresenter() {
        return new SmartHomePresenterImpl(this, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_home;
    }

    @Override
    protected void initData() {
        loadH5Fragment();
    }

    @Override
    public void loadH5Fragment() {
        mPresenter.getData(R.id.fl_smart_home);
    }

    @Override
    public void setTitle(String title, boolean isBack) {
        RxEventBus.getDefault().sendRxEvent(7903, isBack);
    }

    @Override
    public void setData(String info) {
    }

    @Override
    public void hideOrShowAddDeviceBtn(boolean isBack) {
        RxEventBus.getDefault().sendRxEvent(7904, isBack);
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        return mPresenter.goBack();
    }
}
