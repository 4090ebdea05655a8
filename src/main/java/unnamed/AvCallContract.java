/*
 * Contract whose presenter offers a single login call taking an integer type.
 */
package unnamed;

public interface AvCallContract {

    interface View extends IView {
    }

    interface Presenter extends BasePresenter {
        void login(int loginType);
    }
}
