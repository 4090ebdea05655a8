/*
 * The presenter fetches records, and its view either redraws the list with them or shows the
 * no-record layout.
 */
package unnamed;

import com.quavador.companionapp.module.device.entity.AvRecordItemBean;

import java.util.List;

public interface AvRecordContract {
 interface Presenter extends BasePresenter{

  void getRecordData();
 }
 interface View extends IView {
  void refreshRecyclerView(List<AvRecordItemBean> datas);
  void showNoRecordLayout();
 }
}
