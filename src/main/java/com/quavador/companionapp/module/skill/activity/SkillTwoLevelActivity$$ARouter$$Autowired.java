/*
 * Fills the url field of a SkillTwoLevelActivity from the "url" string extra of the intent that
 * started it. inject has to run before the activity reads url, and a missing extra leaves url
 * null.
 */
package com.quavador.companionapp.module.skill.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkillTwoLevelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkillTwoLevelActivity substitute = (SkillTwoLevelActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");

  }
}
