/*
 * Copies the ContactsBean passed under the intent extra key "CONTACTS" into the target activity's
 * contacts field. An absent extra leaves the field null, and a target that is not a
 * ContactsEditActivity fails the cast.
 */
package com.quavador.companionapp.module.device.activity;

import com.quavador.dca.entity.contacts.ContactsBean;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsEditActivity substitute = (ContactsEditActivity)target;
    substitute.contacts = (ContactsBean) substitute.getIntent().getSerializableExtra("CONTACTS");
  }
}
