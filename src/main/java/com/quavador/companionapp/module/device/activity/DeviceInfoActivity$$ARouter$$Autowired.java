/*
 * Fills the activity's deviceBean field from the launching intent: inject casts the target to
 * DeviceInfoActivity and reads the serializable extra stored under "PARAM_DEVCIE", leaving the
 * field null when that extra is absent.
 */
package com.quavador.companionapp.module.device.activity;

import com.quavador.dca.device.bean.DeviceBean;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceInfoActivity substitute = (DeviceInfoActivity)target;
    substitute.deviceBean = (DeviceBean) substitute.getIntent().getSerializableExtra("PARAM_DEVCIE");
  }
}
