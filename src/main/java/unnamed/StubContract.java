/*
 * Pairs a view with a no-argument setData with a presenter getData.
 */
package unnamed;

public interface StubContract {


    interface View2 extends IView {
        void setData();
    }


    interface Presenter extends BasePresenter {
        void getData();
    }
}
