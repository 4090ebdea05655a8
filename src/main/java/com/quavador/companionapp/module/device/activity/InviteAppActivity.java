/*
 * An invitation prompt with two buttons: ignore closes the screen, and invite shares a webpage
 * link to a WeChat chat through the WeChat open SDK. onCreate colours the ignore text with the
 * theme colour and styles the invite button. shareToWeChat checks that the WeChat client is
 * available and builds a message whose description starts with the current user's nickname. It
 * then sends the message through the API instance held by WxApiManager.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import unnamed.BasePresenter;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.NetworkUtils;
import unnamed.WxApiManager;

@Route(path = "/device/activity/InviteAppActivity")
public class InviteAppActivity extends BaseActivity {

    @BindView(R2.id.ignore_btn)
    Button mIgnoreBtn;
    @BindView(R2.id.invite_btn)
    Button mInviteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIgnoreBtn.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        CommonUtil.setDrawable(mInviteBtn);
    }

    @Override
    protected void onResume() {
        // onResume only logs before deferring to the superclass.
        Log.d("InviteAppActivity", "onResume hideInput : ");
        super.onResume();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_invite_app;
    }


    @OnClick({R2.id.ignore_btn})
    void ignore() {
        finish();
    }

    @OnClick(R2.id.invite_btn)
    void invite() {
        shareToWeChat();
    }


    private void shareToWeChat() {
        if (!NetworkUtils.isWeiXinClientAvailable(this)) {
            // Without the client the share is abandoned, and a long toast asks the user to install
            // WeChat.
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        String userName = GlobalInfo.getCurrentUserInfo().getNickName();
        // The nickname is prepended directly to a fixed invitation sentence, with no separator.
        String dicrpt = userName+"想邀请你一起加入家庭聊天，请先下载并注册星河助手APP";
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "https://m.appstore.example/storecenter/cstore/#/appDownload";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "星河助手";
        msg.description = "网页描述";
        msg.description = dicrpt;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "text" followed by the current time in milliseconds. For example,
        // a clock reading of 12345 gives "text12345", so requests made in different milliseconds
        // get distinct tags.
        req.transaction = createTransaction("text");
        req.message = msg;
        // WXSceneSession sends the message to a single chat chosen in WeChat, rather than to
        // moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WxApiManager.getInstance().getWxApi().sendReq(req);
    }

    private String createTransaction(String type) {
        // A null type yields just the millisecond count; any other type is used as a prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public BasePresenter initPresenter() {
        // This screen creates no presenter, and nothing in it calls one.
        return null;
    }

}
