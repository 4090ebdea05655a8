/*
 * Declares a view that takes data and a presenter that loads it.
 */
package unnamed;

public interface QuickSampleContract {

    interface SimpleDataView extends IView {
        void setData();
    }


    interface SimpleDataPresenter extends BasePresenter {

        void getData();


    }
}
