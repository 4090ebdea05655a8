package unnamed;

public interface LoginContract {

    interface View2 extends IView {
    }

    interface Presenter extends BasePresenter {
        void login(int loginType);
    }
}
