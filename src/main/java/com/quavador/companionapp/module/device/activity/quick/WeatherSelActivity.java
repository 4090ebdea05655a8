/*
 * Offers a fixed list of weather question phrases. Tapping one saves it as a WEATHER operation in
 * GlobalInfo's shared list and closes the screen. Optional "command" and "index" extras are read:
 * the command's text preselects a row, and the index chooses which entry to replace, with -1
 * meaning append.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickSelAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.OperateItem;

/**
 * 天气操作词选择页面
 */
@Route(path = "/device/activity/WeatherSelActivity")
public class WeatherSelActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Rows are shown in this order, and the chosen string itself is what gets saved.
     */
    private String[] options = {
            "今天天气怎么样",
            "今天的空气质量",
            "明天的天气怎么样",
            "今天多少度",
            "明天会下雨吗",
            "明天多少度",
            "明天会起风吗",
            "明天的日出和日落时间",
            "未来几天天气情况"
    };

    private QuickSelAdapter adapter;
    /**
     * Text of the incoming command, or null when creating a new entry.
     */
    private String text;

    private Command command;
    private int index = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first so that text is set before initViews passes it to the adapter.
        readIntent();
        initViews();
    }

    private void readIntent() {
        command = (Command) getIntent().getSerializableExtra("command");
        index = getIntent().getIntExtra("index", -1);
        if(command!=null){
            text =command.getText();
        }
    }

    private void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuickSelAdapter(options);

        recyclerView.setAdapter(adapter);

        adapter.setSelectedItem(text);

        adapter.setListener(content -> {
            OperateItem operateItem = new OperateItem(new Command(content, CommandType.OPERATION), QuickCategory.WEATHER);
            // When editing, the entry is replaced in place, so order and list size stay the same;
            // a new choice goes to the end.
            if(index != -1) {
                GlobalInfo.getListOperate().remove(index);
                GlobalInfo.getListOperate().add(index, operateItem);
            }else{
                GlobalInfo.getListOperate().add(operateItem);
            }
            finish();
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_weather_sel;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
