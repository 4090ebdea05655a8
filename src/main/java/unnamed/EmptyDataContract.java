/*
 * Pairs a view with an argument-free setData with a presenter getData.
 */
package unnamed;

public interface EmptyDataContract {


    interface View extends IView {

        void setData();
    }


    interface Presenter extends BasePresenter {
        void getData();
    }
}
