/*
 * Copies the intent's "id", "title" and "menuType" string extras into the category-detail screen's
 * fields, so any extra missing from the intent leaves its field null. It first looks up the
 * router's serialization service.
 */
package com.quavador.companionapp.module.home.hifi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HifiCategoryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HifiCategoryDetailActivity substitute = (HifiCategoryDetailActivity)target;
    // The extra keys differ from the field names: "id" feeds categoryId and "title" feeds
    // pageTitle.
    substitute.categoryId = substitute.getIntent().getStringExtra("id");
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.menuType = substitute.getIntent().getStringExtra("menuType");
  }
}
