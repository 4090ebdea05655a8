/*
 * Lets the user pick a play duration and writes it into the shared operation list from GlobalInfo
 * instead of returning an activity result. loadCommand must run before initView: it reads the
 * "command" and "index" extras and recovers the current choice for the adapter to mark. A tap
 * builds a new command, wraps it as a PLAYSETTING OperateItem, and either replaces the entry at
 * index or appends it.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.QuickSelAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.OperateItem;

@Route(path = "/device/activity/PlaySettingActivity")
public class PlaySettingActivity extends BaseTitleActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private QuickSelAdapter adapter;
    private String selected;
    private Command command;

    /**
     * Duration labels. The chosen one is appended to the command prefix, and an existing command
     * is marked only if removing that prefix leaves exactly one of these.
     */
    private String[] items = {"3分钟", "5分钟", "10分钟", "15分钟", "半小时"};

    /**
     * -1 means a new entry is being added; any other value is the list position being edited.
     */
    private int index = -1;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCommand();
        initView();
    }

    private void loadCommand() {
        command = (Command) getIntent().getSerializableExtra("command");
        index = getIntent().getIntExtra("index", -1);
        if (command != null) {
            // Example: a command text of the prefix followed by "5分钟" gives selected "5分钟".
            // Without a command, selected stays null.
            selected = command.getText().replace("组合指令设置播放", "");
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuickSelAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedItem(selected);
        adapter.setListener(item -> {
            String commandText = "组合指令设置播放" + item;
            OperateItem operateItem = new OperateItem(new Command(commandText, CommandType.OPERATION), QuickCategory.PLAYSETTING);
            // Removing and then adding at the same index replaces the entry in place and keeps the
            // other entries in order. The index must be a valid position in the list.
            if (index != -1) {
                GlobalInfo.getListOperate().remove(index);
                GlobalInfo.getListOperate().add(index, operateItem);
            } else {
                GlobalInfo.getListOperate().add(operateItem);
            }
            // No result is set; the caller reads the change from GlobalInfo's list.
            finish();
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_play_setting;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
