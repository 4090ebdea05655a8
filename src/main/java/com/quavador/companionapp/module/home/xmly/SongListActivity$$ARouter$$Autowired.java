package com.quavador.companionapp.module.home.xmly;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.Router;

public class SongListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    SongListActivity substitute = (SongListActivity)target;
    substitute.albumCore = substitute.getIntent().getParcelableExtra("albumCore");
  }
}
