/*
 * Copies the launching intent's Serializable extra "PARAM" into HuibenMoreActivity.recommendBean
 * during ARouter injection. initViews reads that field at once, so the extra must be present.
 */
package com.quavador.companionapp.module.home.activity;

import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HuibenMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HuibenMoreActivity substitute = (HuibenMoreActivity)target;
    substitute.recommendBean = (PicBookRecommend.ContentBean.RecommendListBean)substitute.getIntent().getSerializableExtra("PARAM");
  }
}
