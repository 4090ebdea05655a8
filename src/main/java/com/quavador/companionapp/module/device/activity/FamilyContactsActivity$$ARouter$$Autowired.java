/*
 * Sets the contacts activity's isInvite from the boolean extra "IS_INVITE", keeping the field's
 * current value (false unless changed) when the extra is missing; it also looks up the router's
 * SerializationService on each call.
 */
package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyContactsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FamilyContactsActivity substitute = (FamilyContactsActivity)target;
        substitute.isInvite = substitute.getIntent().getBooleanExtra("IS_INVITE", substitute.isInvite);
    }
}
