package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.Router;

public class FamilyContactsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        FamilyContactsActivity substitute = (FamilyContactsActivity)target;
        substitute.isInvite = substitute.getIntent().getBooleanExtra("IS_INVITE", substitute.isInvite);
    }
}
