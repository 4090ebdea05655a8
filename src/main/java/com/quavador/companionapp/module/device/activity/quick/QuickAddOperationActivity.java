/*
 * Screen for entering a custom quick operation; loading and saving are delegated to a presenter.
 * onCreate styles the views and installs the input cleanup before presenter.getData(). The
 * presenter reaches the list and the edit field through getRlQuickAdd and getEetQuickAdd. Save
 * calls quickAddOperateSave, and the sample text opens the sample screen and closes this one.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.QuickAddOperateContract;
import unnamed.QuickAddOperatePresenter;

@Route(path = "/device/activity/QuickAddOperationActivity")
public class QuickAddOperationActivity extends BaseActivity<QuickAddOperateContract.Presenter> implements QuickAddOperateContract.View {

    @BindView(R2.id.ct_quick_add)
    CommonTitle ctQuickAdd;
    @BindView(R2.id.eet_quick_add)
    EmojiEditText eetQuickAdd;
    @BindView(R2.id.rl_quick_add)
    RecyclerView rlQuickAdd;
    @BindView(R2.id.tv_quick_add_sample)
    TextView tvQuickAddSample;

    /**
     * Empty, so calls through the contract change nothing on this screen.
     */
    @Override
    public void setData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();
        presenter.getData();
    }

    private void bindFloatListener() {
        // The theme color string from GlobalInfo must be parseable by Color.parseColor, or both
        // this line and the span below throw.
        ctQuickAdd.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        SpannableString sampleH3 = new SpannableString(getString(R.string.quick_add_operation_sample));
        // Colors the sample text from character offset 12 to its end. The string resource must be
        // at least 12 characters long for setSpan to accept the range.
        sampleH3.setSpan(new ForegroundColorSpan(Color.parseColor(GlobalInfo.getThemeColor())),
                12, sampleH3.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvQuickAddSample.setText(sampleH3);
        // Optional prefill from the launching intent; a missing or empty value leaves the field
        // blank.
        String sampleRightItem = getIntent().getStringExtra("SampleRightItem");
        if (!TextUtils.isEmpty(sampleRightItem)) {
            eetQuickAdd.setText(sampleRightItem);
            // The cursor moves to the end only for text of 20 characters or fewer. Longer prefills
            // keep the selection that setText left.
            if (sampleRightItem.length() <= 20) {
                eetQuickAdd.setSelection(sampleRightItem.length());
            }
        }
        eetQuickAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is passed through InputUtils.clearLimitStr, and the result is trimmed
                // of leading whitespace.
                String trim = InputUtils.clearLimitStr(s.toString());
                // The watcher detaches itself while replacing the text. Editing the Editable here
                // would otherwise call afterTextChanged again and recurse.
                eetQuickAdd.removeTextChangedListener(this);
                s.replace(0, s.length(), trim.replaceAll("^\\s+", ""));
                eetQuickAdd.addTextChangedListener(this);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_add_operation;
    }

    @Override
    public QuickAddOperateContract.Presenter initPresenter() {
        return new QuickAddOperatePresenter(this, this);
    }

    @Override
    public RecyclerView getRlQuickAdd() {
        return rlQuickAdd;
    }

    @Override
    public EmojiEditText getEetQuickAdd() {
        return eetQuickAdd;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // The keyboard tied to the edit field is hidden before finishing so it does not stay open
        // over the previous screen.
        hideKeyboard(this, eetQuickAdd);
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSaveViewClicked() {
        presenter.quickAddOperateSave();
    }

    @OnClick(R2.id.tv_quick_add_sample)
    public void onSampleViewClicked() {
        ARouter.getInstance().build("/device/activity/QuickSampleActivity").navigation();
        // Finishing after navigation means leaving the sample screen does not return here.
        finish();
    }
}
