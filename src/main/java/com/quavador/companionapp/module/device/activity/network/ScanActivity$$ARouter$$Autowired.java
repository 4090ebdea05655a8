/*
 * Fills ScanActivity.swipeFamily from the boolean intent extra isSwipeFamily and keeps the field's
 * current value when the extra is absent. This must run before the activity builds its capture
 * fragment.
 */
package com.quavador.companionapp.module.device.activity.network;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ScanActivity substitute = (ScanActivity) target;
        substitute.swipeFamily = substitute.getIntent().getBooleanExtra("isSwipeFamily", substitute.swipeFamily);

    }
}
