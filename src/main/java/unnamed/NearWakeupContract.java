/*
 * Pairs a presenter that switches a state on or off with a view that takes a title.
 */
package unnamed;

public interface NearWakeupContract {

    interface View2 extends IView {
        void setTitleName(String title);
    }

    interface Presenter extends BasePresenter {

        void setNearWakeupState(boolean isOpen);
    }
}
