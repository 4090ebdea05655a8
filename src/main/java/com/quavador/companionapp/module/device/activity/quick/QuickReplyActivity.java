/*
 * Edits a fixed text reply. A TextWatcher normalises the field on every change and shows its
 * length in the counter. On submit the trimmed text becomes a REPLY command under
 * QuickCategory.REPLY. The command is written into GlobalInfo's operate list at commandIndex, or
 * appended when the index is -1.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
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
import unnamed.ScreenUtils;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.OperateItem;

/**
 * 固定文字回复
 */
@Route(path = "/device/activity/QuickReplyActivity")
public class QuickReplyActivity extends BaseTitleActivity {

    @BindView(R2.id.et)
    EditText editText;
    @BindView(R2.id.number)
    TextView tv;

    private Command command;
    /**
     * Index of the edited reply in GlobalInfo.getListOperate(), or -1 when adding.
     */
    private int commandIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupEditText();
    }

    private void readIntentExtras(){
        command = (Command) getIntent().getSerializableExtra("command");
        // -1代表新添加Command
        commandIndex = getIntent().getIntExtra("index", -1);
    }

    private void setupEditText() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs InputUtils.clearLimitStr, strips leading whitespace, and writes the result
                // back. The listener is removed while editable.replace runs, because that edit would
                // otherwise re-enter afterTextChanged. For example, if clearLimitStr leaves " ab "
                // unchanged, the field becomes "ab " and the counter gets 2.
                String str = editable.toString();
                str = InputUtils.clearLimitStr(str);
                editText.removeTextChangedListener(this);
                editable.replace(0, editable.length(), str.replaceAll("^\\s+", ""));
                editText.addTextChangedListener(this);
                int num = str.trim().length();
                tv.setText(getString(R.string.lib_window_edit_number2, num));
            }
        });

        // Set after the watcher is attached, so the prefilled text is normalised and counted too.
        if (command != null) {
            editText.setText(command.getText());
        }

    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_reply;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        ScreenUtils.hideKeyboard(editText);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {
        // Trimmed again, so whitespace-only input counts as empty.
        String input = editText.getText().toString().trim();

        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        ScreenUtils.hideKeyboard(editText);
        // Saved as a REPLY command under QuickCategory.REPLY.
        Command item = new Command(input, CommandType.REPLY);
        OperateItem activeCommandItem = new OperateItem(item, QuickCategory.REPLY);

        // Remove then add at the same index replaces in place; commandIndex must be a valid
        // position.
        if (commandIndex != -1) {// 更新
            GlobalInfo.getListOperate().remove(commandIndex);
            GlobalInfo.getListOperate().add(commandIndex, activeCommandItem);
        } else { // 添加
            GlobalInfo.getListOperate().add(activeCommandItem);
        }


        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
