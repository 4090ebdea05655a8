/*
 * Its view takes a title and refresh calls, and its presenter loads data.
 */
package unnamed;

public interface VoiceMemosContract {

    interface View2 extends IView {
        void setTitle(String title);

        void setData();
    }


    interface Presenter extends BasePresenter {

        void getData();

    }
}
