/*
 * Shows one contact's details and offers edit, phone, chat, voice-call and video-call actions.
 * showContact fills the views and first calls showViewByConfig, which reads the current device's
 * configuration to decide which of chat, voice and video are enabled, and gives disabled buttons
 * alternate backgrounds. Chat asks the presenter to create a chat and continues in goToChat. Voice
 * and video record callType and ask the presenter for the contact's devices.
 * setQueryDeviceByUserIdRequests then lets the user pick a device and requests permissions, and
 * permissionSuccess asks the presenter to log in. Results from the edit screen either redraw the
 * updated contact or close this screen.
 */
package com.quavador.companionapp.module.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.DialogDeviceAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.device.FunctionsBean;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityImageTransform;
import unnamed.ScreenUtils;
import unnamed.AppContext;
import unnamed.ChatCreateContract;
import unnamed.CommonDialog;
import unnamed.ContactsInfoPresenter;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.ProductConfigCache;
import unnamed.ToastUtils;

@Route(path = "/device/activity/ContactsInfoActivity")
public class ContactsInfoActivity extends BaseActivity<ChatCreateContract.Presenter> implements ChatCreateContract.View2 {

    private static final String TAG = "ContactsInfoActivity";

    /**
     * 联系人model
     */
    @Autowired(name = "CONTACTS")
    ContactsBean contacts;

    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R2.id.iv_avatar)
    ImageView mAvatar;

    @BindView(R2.id.tv_nick_name)
    TextView mNickNameTv;
    @BindView(R2.id.tv_nick_name2)
    TextView mNickNameTv2;
    @BindView(R2.id.tv_phone)
    TextView mPhoneTv;
    @BindView(R2.id.tv_relation)
    TextView mRelaTv;


    @BindView(R2.id.btn_chat)
    Button mChatBtn;
    @BindView(R2.id.btn_internet_phone)
    Button mNetPhoneBtn;
    @BindView(R2.id.btn_video_phone)
    Button mVideoPhoneBtn;

    @BindView(R2.id.tv_edit)
    TextView mEditTv;


    /**
     * Shared avatar options: nav_avatar shows while loading and on failure, and
     * DiskCacheStrategy.ALL caches both the source and the transformed image on disk. Because this
     * is a field initialiser, AppContext.get() is called when the activity object is constructed,
     * before onCreate.
     */
    RequestOptions avatarOptions = new RequestOptions()
            .placeholder(R.drawable.nav_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.nav_avatar)
            .fitCenter()
            .transform(new ActivityImageTransform(AppContext.get().getContext()));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the views are bound by then. A null contacts still gets
        // the title colour and the config-based button backgrounds.
        showContact(contacts);
    }

    /**
     * 展示联系人
     */
    private void showContact(ContactsBean contacts) {


        //修改头部颜色
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        // Must run before the state check below, because that check reads chatEnabled to choose
        // the chat background.
        showViewByConfig();


        //将联系人信息填充数视图
        if (contacts != null) {
            mNickNameTv.setText(contacts.getNickname());
            mNickNameTv2.setText(contacts.getNickname());
            mPhoneTv.setText(contacts.getPhone());
            mRelaTv.setText(contacts.getRelation());
            //加载头像
            if (!TextUtils.isEmpty(contacts.getHead())) {
                Log.i(TAG, "load icon : " + contacts.getHead());
                Glide.with(AppContext.get().getContext()).load(contacts.getHead()).apply(avatarOptions)
                        .into(mAvatar);
            }

            //状态 1：对方还没同意
            if (contacts.getState() == 1) {
                // In state 1 the edit action is hidden. The chat background changes only when chat
                // is enabled, so a disabled chat button keeps the btn_chat_d set by
                // showViewByConfig. For example, with state 0 and chat enabled the button becomes
                // btn_chat_blue.
                mEditTv.setVisibility(View.GONE);
                if (chatEnabled)
                    mChatBtn.setBackgroundResource(R.drawable.btn_chat_d);
            } else {
                mEditTv.setVisibility(View.VISIBLE);
                if (chatEnabled)
                    mChatBtn.setBackgroundResource(R.drawable.btn_chat_blue);
            }
        }

    }

    /**
     * Filled by showViewByConfig and read by showContact and the click handlers. The page loop
     * only ever sets these to true, so a flag enabled on one call stays enabled when showContact
     * runs again after an edit.
     */
    boolean chatEnabled = false;
    boolean voiceEnabled = false;
    boolean videoEnabled = false;

    /**
     * The configuration source is the current device's StandardDeviceTypeBean, or failing that the
     * cached default product config. odmConfig takes precedence over productConfig.scope, and if
     * neither exists all three flags are cleared.
     */
    private void showViewByConfig() {
        Log.i(TAG, "showViewByConfig");

        StandardDeviceTypeBean standardDeviceTypeBean = null;

        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigCache.getDefaultProductConfig() != null) {
            standardDeviceTypeBean = ProductConfigCache.getDefaultProductConfig();
        }
        if (standardDeviceTypeBean != null && standardDeviceTypeBean.getOdmConfig() != null) {
            List<PagesBean> pagesBeans = standardDeviceTypeBean.getOdmConfig().getPages();
            // A missing or empty page list clears all three flags. A page 2 with no matching
            // function names leaves them as they were.
            if (pagesBeans != null && pagesBeans.size() > 0) {
                for (PagesBean pagesBean : pagesBeans) {
                    if (2 == pagesBean.getPage()) {
                        List<FunctionsBean> functionsBeans = pagesBean.getFunctions();
                        // Only page number 2 is examined, and its getFunctions() must not be null,
                        // because it is iterated directly.
                        for (FunctionsBean functionsBean : functionsBeans) {
                            // Names are compared with string resources, so a function name must
                            // equal the text of device_function_1, _2 or _3 in the current
                            // resources. For example, a page 2 listing only the device_function_3
                            // text enables chat alone.
                            if (getString(R.string.device_function_1).equals(functionsBean.getName())) {
                                voiceEnabled = true;
                            } else if (getString(R.string.device_function_2).equals(functionsBean.getName())) {
                                videoEnabled = true;
                            } else if (getString(R.string.device_function_3).equals(functionsBean.getName())) {
                                chatEnabled = true;
                            }
                        }
                    }
                }
            } else {
                chatEnabled = false;
                voiceEnabled = false;
                videoEnabled = false;
            }

        } else if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null && standardDeviceTypeBean.getProductConfig().getScope() != null) {
            Log.i(TAG, "showViewByConfig : " + standardDeviceTypeBean);
            ProductConfig.ScopeBean scopeBean = standardDeviceTypeBean.getProductConfig().getScope();
            chatEnabled = scopeBean.isDev_contact_chat();
            voiceEnabled = scopeBean.isDev_contact_voice();
            videoEnabled = scopeBean.isDev_contact_video();
        } else {
            chatEnabled = false;
            voiceEnabled = false;
            videoEnabled = false;
        }


        // Only disabled buttons change background. Enabled ones keep the layout's background,
        // apart from chat, which showContact may set right after this.
        if (!chatEnabled) {
            mChatBtn.setBackgroundResource(R.drawable.btn_chat_d);
        }
        if (!voiceEnabled) {
            mNetPhoneBtn.setBackgroundResource(R.drawable.btn_internet_phone_d);
        }
        if (!videoEnabled) {
            mVideoPhoneBtn.setBackgroundResource(R.drawable.btn_video_d);
        }

    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_contacts_info;
    }

    @Override
    public ChatCreateContract.Presenter initPresenter() {
        // The presenter gets this activity for both constructor arguments. goToChat and
        // setQueryDeviceByUserIdRequests are the View2 callbacks implemented here.
        return new ContactsInfoPresenter(this, this);
    }


    /**
     * 点击了返回按钮
     */
    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * 点编辑
     */
    @OnClick(R2.id.tv_edit)
    void onEditClicked() {
        // Passes the current bean to the edit screen. onActivityResult reacts to result codes 1
        // and 2 coming back from it.
        ARouter.getInstance().build("/device/activity/ContactsEditActivity")
                .withSerializable("CONTACTS", contacts)
                .navigation(this, 100);
    }

    /**
     * 电话
     */
    @OnClick(R2.id.btn_phone)
    void onPhoneClicked() {
        // Shows the number from mPhoneTv, the same text permissionSuccess later dials.
        new CommonDialog(this).builderContentTwoBtn(GlobalInfo.getThemeColor(), "是否拨打" + mPhoneTv.getText().toString(),
                "取消", "确认", new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        //请求码 3：拨打电话
                        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 3);
                    }
                }).setCancelable(false).show();

    }

    /**
     * 点聊天
     */
    @OnClick(R2.id.btn_chat)
    void onChatClicked() {
        // A disabled chat ignores the click without feedback, while a contact in state 1 gets a
        // toast. Both the state check and the userId read require contacts to be non-null.
        if (!chatEnabled) {
            return;
        }
        if (contacts.getState() == 1) {
            ToastUtils.show(this, "对方还没同意，请等对方同意后才能进行微聊");
            return;
        }
        // Sends a one-element list with the contact's userId, together with the nickname. The
        // presenter's answer arrives through goToChat.
        List<String> friendIds = new ArrayList<>();
        friendIds.add(contacts.getUserId());
        presenter.createChat(friendIds, contacts.getNickname());
    }


    /**
     * Records which call button started the device lookup: 0 for voice, 1 for video, -1 before
     * either. The device-list item handler reads it to choose the permissions to request.
     */
    private int callType = -1;

    /**
     * 点网络电话
     */
    @OnClick(R2.id.btn_internet_phone)
    void onNetworkPhoneClicked() {
        // The click goes on only when ScreenUtils.isFastClick() returns true. After that, voice
        // must be enabled.
        if (!ScreenUtils.isFastClick()) {
            return;
        }
        if (!voiceEnabled) {
            return;
        }
        callType = 0;
        // callType is already set when the lookup starts, so the device-list callback sees the
        // right call type. A contact without a userId only logs.
        if (contacts != null && !TextUtils.isEmpty(contacts.getUserId())) {
            presenter.queryDeviceByUserId(contacts.getUserId());
        } else {
            Log.e(TAG, "onNetworkPhoneClicked mContactsBean null ");
        }
    }

    /**
     * 点视频电话
     */
    @OnClick(R2.id.btn_video_phone)
    void onVideoPhoneClicked() {
        if (!ScreenUtils.isFastClick()) {
            return;
        }
        if (!videoEnabled) {
            return;
        }
        // Same flow as the voice button, but callType 1 makes the device-list handler also request
        // CAMERA.
        callType = 1;
        if (contacts != null && !TextUtils.isEmpty(contacts.getUserId())) {
            presenter.queryDeviceByUserId(contacts.getUserId());
        } else {
            Log.e(TAG, "onVideoPhoneClicked mContactsBean null ");
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void permissionSuccess(int requestCode) {
        // Codes 1 and 2 come from the device-list handler and are passed unchanged to
        // presenter.login. Any other code, such as the 3 from onPhoneClicked, places a direct call
        // to the text in mPhoneTv.
        super.permissionSuccess(requestCode);
        Log.d(TAG, "permissionSuccess: " + requestCode);
        //请求码 1：网络电话，2：视频电话
        if (1 == requestCode || 2 == requestCode) {
            //登录网络电话
            presenter.login(requestCode);
        } else {
            //电话
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneTv.getText().toString()));
            // ACTION_CALL starts the call immediately and needs CALL_PHONE, which this success
            // callback is reached for.
            startActivity(call);
        }

    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Codes 1 and 2 share one generic failure toast. Any other code is reported as a failed
        // phone call.
        if (1 == requestCode || 2 == requestCode) {
            ToastUtils.show(this, "权限获取失败");
        } else {
            ToastUtils.show(this, "权限申请失败，无法播打电话");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 with data replaces contacts with the edited bean and redraws, which reruns
        // showViewByConfig. Result 2, sent after the edit screen's
        // finishActivityAndParentActivity, closes this screen too. Neither branch checks
        // requestCode.
        if (resultCode == 1 && data != null) {
            contacts = (ContactsBean) data.getSerializableExtra("CONTACTS");
            showContact(contacts);
        }
        if (2 == resultCode) {
            finish();
        }
    }


    @Override
    public void goToChat(ChatItem chatItem) {
        // Opens the chat screen with the chat id under "chatId". This screen does not finish, so
        // back returns here.
        long cid = chatItem.getId();
        ARouter.getInstance().build("/device/activity/FamilyChatMessageActivity")
                .withLong("chatId", cid).navigation();

    }

    @Override
    public void setQueryDeviceByUserIdRequests(List<QueryDeviceByUserIdRequest> queryDeviceByUserIdRequests) {
        // With no devices, builderPhoneCreate(true) shows a dialog whose two buttons only dismiss
        // it.
        if (queryDeviceByUserIdRequests == null || queryDeviceByUserIdRequests.size() <= 0) {
            CommonDialog commonDialog = new CommonDialog(this);

            commonDialog.builderPhoneCreate(true, new CommonDialog.PhoneCreateClickListener() {
                @Override
                public void onUpClick() {
                    commonDialog.unShow();
                }

                @Override
                public void onDownClick() {
                    commonDialog.unShow();
                }
            });
            commonDialog.setCancelable(false);
            commonDialog.show();

        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            // Otherwise the device list appears in the dialog's RecyclerView with a vertical
            // layout.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            DialogDeviceAdapter mDialogDeviceAdapter = new DialogDeviceAdapter(this);
            mDialogDeviceAdapter.setOnItemClickListener(new DialogDeviceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.d(TAG, "onItemClick position : " + pos);
                    // A tap at position 0 only closes the dialog. Other positions index
                    // queryDeviceByUserIdRequests directly, so the adapter's positions must match
                    // that list. Every tap closes the dialog.
                    if (pos != 0) {
                        if (contacts.getState() == 1) {
                            ToastUtils.show(ContactsInfoActivity.this, "对方还没同意，请等对方同意后才能进行通话");
                        } else {
                            QueryDeviceByUserIdRequest queryDeviceByUserIdRequest = queryDeviceByUserIdRequests.get(pos);
                            Log.d(TAG, "onItemClick: " + queryDeviceByUserIdRequest.toString());
                            // The chosen device reaches the presenter before the permission
                            // request, so it is already set when permissionSuccess calls login.
                            presenter.setDeviceId(queryDeviceByUserIdRequest);

                            // Voice (callType 0) requests RECORD_AUDIO with code 1. Video
                            // (callType 1) requests RECORD_AUDIO and CAMERA with code 2. A
                            // callType of -1 requests nothing.
                            if (0 == callType) {
                                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                                requestPermission(permissions, 1);
                            } else if (1 == callType) {
                                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                                requestPermission(permissions, 2);
                            }
                        }
                    }
                    commonDialog.unShow();
                }
            });
            commonDialog.builderPhoneCreate(false, new CommonDialog.PhoneCreateClickListener() {
                @Override
                public void onUpClick() {
                    commonDialog.unShow();
                }

                @Override
                public void onDownClick() {
                    commonDialog.unShow();
                }
            });
            commonDialog.setCancelable(false);
            commonDialog.show();
            commonDialog.getRecyclerView().setLayoutManager(linearLayoutManager);
            commonDialog.getRecyclerView().setAdapter(mDialogDeviceAdapter);
            // The adapter gets the same list that the item handler indexes by position.
            mDialogDeviceAdapter.setArrayList(queryDeviceByUserIdRequests);
        }
    }
}
