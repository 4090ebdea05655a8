package com.quavador.companionapp;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteRegister;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dev.qplay2.QplayClient;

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
    }
}
