/*
 * Copies the "collect" boolean extra from the launching intent into PlayerActivity.isCollect, and
 * looks up a SerializationService through ARouter first.
 */
package com.quavador.companionapp.module.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayerActivity substitute = (PlayerActivity)target;
    // When the extra is missing, isCollect keeps its current value, which is false unless
    // something set it earlier.
    substitute.isCollect = substitute.getIntent().getBooleanExtra("collect", substitute.isCollect);
  }
}
