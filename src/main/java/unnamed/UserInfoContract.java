/*
 * View and presenter pair for loading data and user info.
 */
package unnamed;

public interface UserInfoContract {
    interface View2 extends IView {
        void setData();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void getUserInfo();
    }
}
