/*
 * Copies the "url" intent extra into AdDetailActivity's url field when ARouter injects the
 * activity.
 */
package com.quavador.companionapp.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AdDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service, which is needed only for object-typed extras.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdDetailActivity substitute = (AdDetailActivity)target;
    // Null when the intent has no "url" extra.
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
