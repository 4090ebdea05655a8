/*
 * Runs when ARouter injects SongListActivity: it casts the target and copies the parcelable intent
 * extra "albumCore" into the activity's albumCore field.
 */
package com.quavador.companionapp.module.home.xmly;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SongListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target of another type makes this cast throw.
    SongListActivity substitute = (SongListActivity)target;
    substitute.albumCore = substitute.getIntent().getParcelableExtra("albumCore");
  }
}
