/*
 * Copies the launching intent's string extras into HifiAlbumListActivity's autowired fields when
 * ARouter injection runs for that activity.
 */
package com.quavador.companionapp.module.home.hifi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HifiAlbumListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HifiAlbumListActivity substitute = (HifiAlbumListActivity)target;
    // Extra keys differ from field names: "id" fills albumId and "title" fills pageTitle. An
    // absent extra leaves the field null.
    substitute.albumId = substitute.getIntent().getStringExtra("id");
    substitute.menuType = substitute.getIntent().getStringExtra("menuType");
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
  }
}
