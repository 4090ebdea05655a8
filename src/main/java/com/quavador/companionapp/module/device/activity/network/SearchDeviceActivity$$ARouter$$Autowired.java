/*
 * Fills SearchDeviceActivity's router fields from its launching Intent: the "wifiName" and
 * "wifiPsw" string extras become wifiName and wifiPassword, and each is null when its extra is
 * absent.
 */
package com.quavador.companionapp.module.device.activity.network;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDeviceActivity substitute = (SearchDeviceActivity)target;
    substitute.wifiName = substitute.getIntent().getStringExtra("wifiName");
    substitute.wifiPassword = substitute.getIntent().getStringExtra("wifiPsw");
  }
}
