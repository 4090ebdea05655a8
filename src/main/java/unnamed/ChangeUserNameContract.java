/*
 * Pairs a view that exposes its name field as an EmojiEditText with a presenter that sends a new
 * nickname.
 */
package unnamed;

import com.quavador.companionapp.module.commonui.EmojiEditText;

public interface ChangeUserNameContract {
    interface View2 extends IView {
        EmojiEditText etName();
    }

    interface Presenter extends BasePresenter {
        void updateNickName(String nickName);
    }
}
