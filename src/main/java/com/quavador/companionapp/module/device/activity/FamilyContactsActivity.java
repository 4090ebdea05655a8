/*
 * Lists family contacts under a title bar whose right-hand button changes role with isInvite. In
 * invite mode the list is loaded once and the button reads Confirm. It stays disabled until at
 * least one contact item is checked, and tapping it asks for a group name and has the presenter
 * create a group chat. Otherwise the button reads Add, the list reloads on every resume, and
 * tapping it offers adding a member directly or by QR code invitation. rightTextDisabled is the
 * gate shared by the color helpers and the click handler.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.family.FamilyContactsAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.CommonDialog;
import unnamed.OkCancelDialog;
import unnamed.ListItem;
import unnamed.ContactItem;
import unnamed.FamilyContactsContract;
import unnamed.FamilyContactsPresenter;
import unnamed.GlobalInfo;
import unnamed.SpUtils;

@Route(path = "/device/activity/FamilyContactsActivity")
public class FamilyContactsActivity extends BaseActivity<FamilyContactsContract.Presenter> implements FamilyContactsContract.View2 {
    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R2.id.right_img)
    ImageView mRightImageView;
    @BindView(R2.id.right_text)
    TextView mRightText;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @Autowired(name = "IS_INVITE")
    boolean isInvite;

    private FamilyContactsAdapter adapter;
    /**
     * Changed only through disableRightText and updateRightTextColor, so the shown color and the
     * click gate move together.
     */
    private boolean rightTextDisabled = false;//添加按钮是否失效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // In invite mode the data is fetched once here, while the other mode loads in onResume
        // instead.
        if (isInvite) {
            mPresenter.getContactsDataWhenInvite();
            mRightText.setText("确认");
            mRightText.setTextColor(getResources().getColor(R.color.white));
            mRightImageView.setVisibility(View.GONE);
            // Starts disabled because no contact is checked yet.
            disableRightText();
        } else {
            mRightText.setText("添加");
            mRightText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInvite) {
            // Runs on the first show and on every return, for example after coming back from the
            // add screen, so new members appear.
            mPresenter.getContactsData();
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_contacts;
    }

    @Override
    public FamilyContactsPresenter initPresenter() {
        return new FamilyContactsPresenter(this);
    }

    private void initViews() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FamilyContactsAdapter();
        mRecyclerView.setAdapter(adapter);

        // Rescans the whole list on each check change: any checked ContactItem enables the button,
        // none disables it, and other ListItem kinds are skipped.
        adapter.setOnCheckedChangeListener(new FamilyContactsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                List<ListItem> dataList = adapter.getDataList();
                boolean isChecked = false;
                for (ListItem data : dataList) {
                    if (data instanceof ContactItem) {
                        if (((ContactItem) data).isChecked()) {
                            isChecked = true;
                            break;
                        }
                    }
                }
                if (isChecked) {
                    updateRightTextColor();
                } else {
                    disableRightText();
                }
            }
        });
    }

    @Override
    public void refreshRecyclerView(List<ListItem> data) {
        adapter.refresh(data);
    }


    @Override
    public void disableRightText() {
        rightTextDisabled = true;
        // The greyed color together with the flag makes onAddClicked return without effect.
        mRightText.setTextColor(getResources().getColor(R.color.text_color10));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showGroupExistDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        // A one-button tip saying a group with the same members already exists and cannot be
        // created again; its button only closes the dialog.
        dialog.builderTipContenOneBtn(GlobalInfo.getThemeColor(), "提示", "您已经创建了相同成员的群组，无法重复创建", "确定", new CommonDialog.OneBtnListener() {
            @Override
            public void onClick() {
                dialog.unShow();
            }
        });
        dialog.show();
    }

    private void updateRightTextColor() {
        rightTextDisabled = false;
        // The color follows the stored "skin_child" preference, which is false when unset: white
        // if true, text_color6 otherwise.
        if (SpUtils.getValueForever(this, "skin_child", false)) {
            mRightText.setTextColor(getResources().getColor(R.color.white));
        } else {
            mRightText.setTextColor(getResources().getColor(R.color.text_color6));
        }
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * Bound by numeric resource id, and returns at once while the button is disabled.
     */
    @OnClick(2131493494)
    void onAddClicked() {
        if (rightTextDisabled) return;
        if (isInvite) {
            final OkCancelDialog dialog = new OkCancelDialog(this, 10);
            dialog.showDialog();
            dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            dialog.setListener(new OkCancelDialog.CommonDialogListener() {
                @Override
                public void onClickOk() {
                    // An empty or blank group name leaves the dialog open and creates nothing.
                    String groupName = dialog.getEditText().toString().trim();
                    if (!TextUtils.isEmpty(groupName)) {
                        dialog.dismiss();
                        // The full data list is passed, not just the checked items.
                        mPresenter.createChat(adapter.getDataList(), groupName);
                    }
                }

                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }
            });

        } else {
            final CommonDialog dialog = new CommonDialog(this);
            // Three choices: the top button opens the add-member screen, the middle one the QR
            // code invitation screen, and the bottom one closes the dialog.
            dialog.builderThreeBtnTitle(getString(R.string.device_family_contact_add_dialog_msg),
                    getString(R.string.device_family_contact_add_dialog_msg1),
                    getString(R.string.reminders_cancel), new CommonDialog.ThreeBtnListener() {

                        @Override
                        public void onUpClick() {
                            ARouter.getInstance().build("/device/activity/FamilyAddActivity").navigation();
                        }

                        @Override
                        public void onCenterClick() {
                            ARouter.getInstance().build("/device/activity/FamilyQrCodeInvitationActivity").navigation();
                        }

                        @Override
                        public void onDownClick() {
                            dialog.unShow();
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
