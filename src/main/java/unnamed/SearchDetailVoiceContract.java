/*
 * Declares a view given a title and a string list, and a presenter adding no methods.
 */
package unnamed;

import java.util.List;

public interface SearchDetailVoiceContract {
    interface View extends IView {
        void setData(List<String> list);

        void setTitleName(String title);
    }

    interface Presenter extends BasePresenter {
    }
}
