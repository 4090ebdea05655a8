/*
 * Lets the user pick an audio item and turns it into an operation command with "播放" in front of
 * it, stored in the shared operate list that GlobalInfo holds. When launched with a "command"
 * extra, it removes "播放" from that command's text to prefill the choice, and it uses the "index"
 * extra to replace that entry in place. Without those extras it appends a new entry. The choice
 * itself comes back from AudioSelActivity in a "param" extra. Submitting with nothing chosen shows
 * a toast and keeps the screen open.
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
 * 音频
 */
@Route(path = "/device/activity/QuickAudioActivity")
public class QuickAudioActivity extends BaseTitleActivity {

    /**
     * Holds the audio choice without the "播放" prefix. It is shown in tvType, sent to and read back
     * from AudioSelActivity, and prefixed again on submit.
     */
    private String audioParam;
    @BindView(R2.id.rl_type)
    RelativeLayout rlType;
    @BindView(R2.id.tv_type)
    TextView tvType;
    private Command command;
    /**
     * Position in GlobalInfo's operate list being edited; -1 means a new item is appended.
     */
    private int editIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCommand();
    }

    private void loadCommand() {
        command = (Command) getIntent().getSerializableExtra("command");
        editIndex = getIntent().getIntExtra("index", -1);
        if (command != null) {
            String text = command.getText();
            // Removes every occurrence, so "播放新闻" becomes "新闻"; submit adds the prefix back,
            // giving the same text when it appeared only at the start.
            text = text.replace("播放", "");
            audioParam = text;
            tvType.setText(text);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_audio;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R2.id.rl_type)
    public void onSelTypeClicked() {
        Intent intent = new Intent(this, AudioSelActivity.class);
        if (!TextUtils.isEmpty(audioParam)) {
            intent.putExtra("param", audioParam);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent with data is taken, whatever the request or result code. A missing
        // "param" extra yields null, which submit treats as no choice.
        if (data != null) {
            audioParam = data.getStringExtra("param");
            tvType.setText(audioParam);
        }
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {
        String content = "";
        if (!TextUtils.isEmpty(audioParam)) {
            content = "播放" + audioParam;
        }
        // Empty only when no audio was chosen, since the prefix is added only to a non-empty
        // choice.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
        } else {
            Command command = new Command(content, CommandType.OPERATION);
            OperateItem operateItem = new OperateItem(command, QuickCategory.AUDIO);
            // Removing and re-adding at the same index replaces the item in place. For example,
            // editing index 2 of a 4-item list keeps the size at 4 and the order unchanged.
            if (editIndex != -1) {
                GlobalInfo.getListOperate().remove(editIndex);
                GlobalInfo.getListOperate().add(editIndex, operateItem);
            } else {
                GlobalInfo.getListOperate().add(operateItem);
            }
            // Returning here lets QuickCreateActivity's onResume refresh from the updated list.
            finish();
        }
    }
}
