/*
 * The presenter deletes or saves a contact; the view closes with that contact, or closes both
 * itself and its parent.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ContactsBean;

public interface ContactEditContract {

 interface Presenter extends BasePresenter {
  void delete(ContactsBean bean);

  void save(ContactsBean bean);
 }

 interface View2 extends IView {

  void finishActivity(ContactsBean bean);

  void finishActivityAndParentActivity();
 }
}
