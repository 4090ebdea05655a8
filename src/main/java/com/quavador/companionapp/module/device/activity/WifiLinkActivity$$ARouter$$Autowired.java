/*
 * Copies the ssid, password and targetApSsid string extras from WifiLinkActivity's intent into its
 * matching fields, leaving a field null when its extra is absent. It also fetches a
 * SerializationService through ARouter.
 */
package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WifiLinkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WifiLinkActivity substitute = (WifiLinkActivity)target;
    substitute.ssid = substitute.getIntent().getStringExtra("ssid");
    substitute.password = substitute.getIntent().getStringExtra("password");
    substitute.targetApSsid = substitute.getIntent().getStringExtra("targetApSsid");
  }
}
