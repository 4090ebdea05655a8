/*
 * Fills BannerDetailActivity's carousel field from the serializable intent extra named mCarousel,
 * the name its Autowired annotation gives; the object passed to inject must be that activity or
 * the cast fails.
 */
package com.quavador.companionapp.module.home.activity;

import com.quavador.dca.entity.home.Carousel;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BannerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BannerDetailActivity substitute = (BannerDetailActivity)target;
    substitute.carousel = (Carousel)substitute.getIntent().getSerializableExtra("mCarousel");
  }
}
