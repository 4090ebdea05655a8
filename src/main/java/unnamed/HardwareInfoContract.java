/*
 * Pairs a presenter getData with a view that takes a name and an id.
 */
package unnamed;

public interface HardwareInfoContract {

    interface View extends IView {
        void setData(String name, String id);
    }


    interface Presenter extends BasePresenter {
        void getData();

    }
}
