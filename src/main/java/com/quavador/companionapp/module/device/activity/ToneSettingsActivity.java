/*
 * Tone settings screen. bindFloatListener tints the title, sets up a non-scrolling vertical list
 * backed by a SettingItemAdapter, and asks ToneSettingsPresenter for data, which comes back through
 * setData. Item clicks come back to this activity as the adapter's ItemClickListener and only move
 * the adapter's selection.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.SettingItemAdapter;
import com.quavador.companionapp.module.device.utils.CustomLinearLayoutManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.DeviceListBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.ToneSettingsContract;
import unnamed.ToneSettingsPresenter;
import unnamed.GlobalInfo;

/**
 * 提示音设置
 */
@Route(path = "/device/activity/ToneSettingsActivity")
public class ToneSettingsActivity extends BaseActivity<ToneSettingsContract.Presenter> implements SettingItemAdapter.ItemClickListener, ToneSettingsContract.View2 {
    private static final String TAG = "ToneSettingsActivity";

    @BindView(R.id.ct_tone_settings)
    CommonTitle ctToneSettings;
    @BindView(R.id.rl_tone)
    RecyclerView rlTone;

    private SettingItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();
    }

    private void bindFloatListener() {
        // Color.parseColor throws IllegalArgumentException if the theme color string is not in a
        // format it accepts.
        ctToneSettings.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is switched off on this list's own layout manager; the orientation is set
        // separately on the next line.
        layoutManager.setScrollEnabled(false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rlTone.setLayoutManager(layoutManager);
        // The activity is passed twice: once as context and once as the listener that receives
        // onItemClickUsing.
        adapter = new SettingItemAdapter(ToneSettingsActivity.this, ToneSettingsActivity.this, 1);
        rlTone.setAdapter(adapter);
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tone_settings;
    }

    @Override
    public ToneSettingsContract.Presenter initPresenter() {
        return new ToneSettingsPresenter(this);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void setData(List<DeviceListBean> list) {
        // A null or empty list is ignored, so the adapter keeps whatever it showed before.
        if (list != null && list.size() > 0) {
            adapter.setArraylist(list);
        }
    }

    @Override
    public void onItemClickUsing(int position) {
        Log.d(TAG, "onItemClickUsing = " + position);
        // Only the adapter's selected position changes; nothing is sent to the presenter.
        adapter.setSelectedPos(position);
    }
}
