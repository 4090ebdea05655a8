/*
 * Fills the chat message activity's chatId from the launching intent's long extra "chatId",
 * keeping the field's current value when the extra is absent; each injection also fetches the
 * router's SerializationService.
 */
package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyChatMessageActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FamilyChatMessageActivity substitute = (FamilyChatMessageActivity)target;
        substitute.chatId = substitute.getIntent().getLongExtra("chatId", substitute.chatId);

    }
}
