/*
 * Copies the launching intent's "param_bean" and "param_theme" extras into the detail activity's
 * recommendBook and theme fields when ARouter injection runs.
 */
package com.quavador.companionapp.module.home.activity;

import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HuibenDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HuibenDetailActivity substitute = (HuibenDetailActivity)target;
    // getSerializableExtra returns null when the extra is absent, and the cast passes null
    // through, so recommendBook can stay null.
    substitute.recommendBook = (RecommendDetail.ContentBean.RecommendBooksListBean)substitute.getIntent().getSerializableExtra("param_bean");
    substitute.theme = substitute.getIntent().getStringExtra("param_theme");
  }
}
