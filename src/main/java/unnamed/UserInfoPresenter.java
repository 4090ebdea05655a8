/*
 * Binds a user-info view to the base presenter, and both contract methods have empty bodies, so
 * calling them has no effect.
 */
package unnamed;

public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View2> implements UserInfoContract.Presenter {

    private static final String TAG = "lr";

    public UserInfoPresenter(UserInfoContract.View2 view) {
        super(view);
    }

    @Override
    public void getData() {

    }

    @Override
    public void getUserInfo() {
    }


}
