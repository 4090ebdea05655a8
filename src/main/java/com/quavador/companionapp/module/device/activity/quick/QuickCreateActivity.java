/*
 * Screen for creating or editing a scene made of spoken sentences (claims) and operation commands.
 * Both lists live in GlobalInfo, so screens opened from the operation dialog, such as
 * QuickAudioActivity, add entries there directly. A "QUICKDATA" extra switches it into edit mode:
 * GlobalInfo is seeded from that record, and submit calls updateInstruction instead of submit.
 * Every onResume asks the presenter to update, so items added by child screens appear on return.
 * onDestroy empties both global lists.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyan.dragrecyclerview.DragRecyclerView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CommonDialog;
import unnamed.GlobalInfo;
import unnamed.OperateItem;
import unnamed.QuickCreateContract;
import unnamed.QuickCreatePresenter;

@Route(path = "/device/activity/QuickCreateActivity")
public class QuickCreateActivity extends BaseActivity<QuickCreateContract.Presenter> implements QuickCreateContract.View {
    /**
     * True only when opened with a "QUICKDATA" record; reported to the presenter through
     * isEditing.
     */
    private boolean editing = false;
    @BindView(R2.id.ct_quick_create)
    CommonTitle ctQuickCreate;
    @BindView(R2.id.tv_add_claim)
    TextView tvAddClaim;
    @BindView(R2.id.ll_add_claim)
    LinearLayout llAddClaim;
    @BindView(R2.id.ll_add_operation)
    LinearLayout llAddOperation;
    @BindView(R2.id.rl_quick_create)
    DragRecyclerView mRecyclerView;
    @BindView(R2.id.rl_quick_add_claim)
    RecyclerView mRecyclerViewAddClaim;
    private QuickListResultV2 quickData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws IllegalArgumentException if the theme string is not a parsable
        // color.
        ctQuickCreate.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        presenter.initView();
        quickData = (QuickListResultV2) getIntent().getSerializableExtra("QUICKDATA");
        // Without a record this is create mode: it returns early, leaving editing false and the
        // global lists untouched.
        if (quickData == null) {
            Log.d("QuickCreateActivity", "onCreate resultBean null !! ");
            return;
        }
        editing = true;
        ctQuickCreate.getTitle().setText("编辑场景模式");

        // A null or empty sentence list leaves the global claim list as it is.
        if (quickData.getSentences() != null && quickData.getSentences().size() > 0) {
            GlobalInfo.setListClaim(quickData.getSentences());//添加 语句 数据
        }
        if (quickData.getCommands() != null && quickData.getCommands().size() > 0) {
            // Commands are wrapped as OperateItems, the same type that child screens such as
            // QuickAudioActivity add.
            GlobalInfo.setListOperate(OperateItem.fromCommand(quickData.getCommands()));//添加 命令 数据
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and after each child screen finishes, picking up changes
        // they made to the global lists.
        presenter.update();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_create;
    }

    @Override
    public QuickCreateContract.Presenter initPresenter() {
        return new QuickCreatePresenter(this, this);
    }

    /**
     * Intentionally empty; the list views are driven through the getters below.
     */
    @Override
    public void setData() {
    }

    @Override
    public TextView getTvAddClaim() {
        return tvAddClaim;
    }

    @Override
    public LinearLayout getLlAddClaim() {
        return llAddClaim;
    }

    @Override
    public DragRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView getRecyclerViewAddClaim() {
        return mRecyclerViewAddClaim;
    }

    @Override
    public LinearLayout getLlAddOperation() {
        return llAddOperation;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {
        // quickData is non-null exactly when editing, so an existing scene is updated rather than
        // created again.
        if (quickData != null) {
            presenter.updateInstruction(quickData);
        } else {
            presenter.submit();
        }
    }

    //语句说话点击编辑
    @OnClick(R2.id.tv_add_claim)
    public void onTvClaimViewClicked() {
        // Opens the sentence dialog prefilled with the current, trimmed sentence text.
        presenter.initCustomDialog(tvAddClaim.getText().toString().trim());
    }

    //添加 语句
    @OnClick(R2.id.ll_add_claim)
    public void onAddClaimViewClicked() {
        // An empty prefill opens the dialog for a new sentence.
        presenter.initCustomDialog("");
    }

    //添加 动作
    @OnClick(R2.id.ll_add_operation)
    public void onAddOperationViewClicked() {
        showOperateDialog();
    }

    @Override
    public void showOperateDialog() {
        // Inflated without a parent, since CommonDialog hosts the view.
        View dialogView = LayoutInflater.from(QuickCreateActivity.this).inflate(R.layout.dialog_operation, null);
        CommonDialog dialog = new CommonDialog(QuickCreateActivity.this).builderQuickCreateOper(dialogView);
        // Each option below opens its screen through ARouter and closes the dialog. The opened
        // screen writes into GlobalInfo's lists, and onResume then shows the result.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.unShow());
        dialogView.findViewById(R.id.ll_customize).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickAddOperationActivity").navigation();
            dialog.unShow();
        });
        dialogView.findViewById(R.id.ll_reply).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickReplyActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_music).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickMusicActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_news).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickNewsActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_audio).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickAudioActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_weather).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/WeatherSelActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_smarthome).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/QuickSmartHomeActivity").navigation();
            dialog.unShow();
        });

        dialogView.findViewById(R.id.ll_playtime).setOnClickListener(v -> {
            ARouter.getInstance().build("/device/activity/PlaySettingActivity").navigation();
            dialog.unShow();
        });
        // Defaults to "" when there is no current device, which leaves the play-time option
        // hidden.
        String productId = "";
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            productId = GlobalInfo.getCurrentDeviceBean().getProductId();
        }
        Log.d("QuickCreateActivity", "productId is " + productId);
        // The play-time option is shown only for this one product id; its click listener is
        // attached either way.
        if (productId.equals("278587921")) {
            dialogView.findViewById(R.id.ll_playtime).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.ll_playtime).setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are shared static state, so clearing them keeps one session's items out of the
        // next create or edit.
        GlobalInfo.getListOperate().clear();
        GlobalInfo.getListClaim().clear();
    }
}
