/*
 * Declares the web screen's view calls and its token-invalid presenter action.
 */
package unnamed;

public interface WebContract {

    interface WebView2 extends IView {
        void showNoServiceLayout();
        void reloadWeb();
    }

    interface WebPresenter extends BasePresenter {
        void dealTokenInvalid();
    }

}
