/*
 * Pairs a view that can be titled with or without a back option, or can show a no-service layout,
 * with a presenter that loads data, handles back by returning a boolean and opens the create page.
 */
package unnamed;

public interface CustomAnswerContract {

    interface View2 extends IView {

        void setData();
        void setTitle(String title, boolean canBack);
        void showNoServiceLayout();
    }

    interface Presenter extends BasePresenter {
        void getData();
        boolean goBack();
        void gotoCreatePage();
    }
}
