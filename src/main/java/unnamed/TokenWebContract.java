/*
 * Declares the token web screen's presenter actions and the view calls they drive.
 */
package unnamed;

public interface TokenWebContract {
    interface TokenWebPresenter extends BasePresenter {

        void refreshToken();

        void dealTokenInvalid();

    }

    interface TokenWebView extends IView {
        void loadWeb();
        void showNoServiceLayout();
        void reloadWeb();
    }
}
