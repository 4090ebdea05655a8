/*
 * Copies launch extras from the activity's Intent into its autowired fields during injection. The
 * "id" extra goes to albumId, and "title", "coverUrl" and "type" go to the fields of the same
 * names. A missing extra leaves its field null.
 */
package com.quavador.companionapp.module.home.hifi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HifiSongListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HifiSongListActivity substitute = (HifiSongListActivity)target;
    substitute.albumId = substitute.getIntent().getStringExtra("id");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.coverUrl = substitute.getIntent().getStringExtra("coverUrl");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
