/*
 * The presenter turns the Bluetooth state on or off; the view sets its title.
 */
package unnamed;

public interface BluetoothContract {


    interface View extends IView {


       void setTitleName(String titleName);
    }

    interface Presenter extends BasePresenter {
        void setBluetoothState(boolean isActive);
    }
}
