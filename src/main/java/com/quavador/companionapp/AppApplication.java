package com.quavador.companionapp;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteRegister;
import com.bumptech.glide.Glide;
import com.jaltalor.platform.JaltalorPlatform;
import com.netease.nimlib.sdk.NIMClient;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dev.qplay2.QplayClient;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import unnamed.NimLoginCache;

/** The app's Application: sets up at start what the screens expect to be there. */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        RouteRegister.register();
        DcaSdk.init(this);
        // a session the server refuses goes back to the start, which asks to log in
        DcaSdk.setOnNeedLoginListener(() -> startActivity(new Intent(this, LaunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
        MqttManager.getInstance().initMqtt(this);
        QplayClient.init(new QplayClient.Builder(this));
        // the Hi-Fi pages' Tangram lists load their images with Glide
        TangramBuilder.init(this, new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                Glide.with(view).load(url).into(view);
            }
        }, ImageView.class);
        // the IM SDK that family calls and chats log in to, with the account saved at the last login
        NIMClient.init(this, NimLoginCache.getLoginInfo(this), null);
        // the content platform of the home tab, with the app key, secret and SN of the manifest's meta-data
        JaltalorPlatform.init(this);
    }
}
