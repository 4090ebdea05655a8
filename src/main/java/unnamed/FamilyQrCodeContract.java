/*
 * Pairs a presenter getData with a view that takes one string.
 */
package unnamed;

public interface FamilyQrCodeContract {

    interface View extends IView {

        void setData(String object);
    }


    interface Presenter extends BasePresenter {

        void getData();

    }
}
