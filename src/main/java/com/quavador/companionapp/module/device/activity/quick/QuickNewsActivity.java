/*
 * Creates or edits a news shortcut. The user picks a news type in NewsSelActivity, and
 * onActivityResult stores it in selectedParam and shows it. On submit, the phrase "播放"+type
 * becomes an OPERATION command under QuickCategory.NEWS. The command is stored in GlobalInfo's
 * operate list, replacing the entry at commandIndex or appended when the index is -1. An existing
 * command from the intent prefills the label and the selected type.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.OperateItem;

/**
 * 信息和新闻速操作
 */
@Route(path = "/device/activity/QuickNewsActivity")
public class QuickNewsActivity extends BaseTitleActivity {


    @BindView(R2.id.rl_type)
    RelativeLayout rlType;
    @BindView(R2.id.tv_type)
    TextView tvType;

    private Command command;
    private String selectedParam;
    /**
     * Index of the edited command in GlobalInfo.getListOperate(), or -1 for a new one.
     */
    private int commandIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
    }

    /**
     * Writes tvType, so this must run after the views are bound.
     */
    private void readIntentExtras(){
        command = (Command) getIntent().getSerializableExtra("command");
        // -1代表新添加Command
        commandIndex = getIntent().getIntExtra("index", -1);

        if (command != null) {
            // 显示新闻类型
            String text =  command.getText();
            // Removes every "播放" so only the type shows; selectedParam is set from it.
            text = text.replace("播放", "");
            selectedParam = text;
            tvType.setText(text);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_news;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }


    @OnClick(R2.id.rl_type)
    public void onSelTypeClicked(){
        // Passes the current choice as "param" when there is one; request code 1.
        Intent intent = new Intent(this, NewsSelActivity.class);
        if (!TextUtils.isEmpty(selectedParam)) {
            intent.putExtra("param", selectedParam);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request and result codes are ignored; any returned Intent replaces the choice, and a
        // missing extra gives null.
        if (data != null) {
            selectedParam = data.getStringExtra("param");
            tvType.setText(selectedParam);
        }

    }


    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {

        String text = "";
        // Only a non-empty choice yields a phrase; otherwise the toast below fires and nothing is
        // saved.
        if (!TextUtils.isEmpty(selectedParam)) {
            text = "播放" + selectedParam;
        }

        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }

        OperateItem item = new OperateItem(new Command(text, CommandType.OPERATION), QuickCategory.NEWS);


        // Replace in place keeps list order; commandIndex must be within the list.
        if (commandIndex != -1) {// 更新
            GlobalInfo.getListOperate().remove(commandIndex);
            GlobalInfo.getListOperate().add(commandIndex, item);
        } else { // 添加
            GlobalInfo.getListOperate().add(item);
        }



        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
