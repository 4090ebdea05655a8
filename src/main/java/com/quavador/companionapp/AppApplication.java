package com.quavador.companionapp;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteRegister;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.mqtt.MqttManager;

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
        MqttManager.getInstance().initMqtt(this);
    }
}
