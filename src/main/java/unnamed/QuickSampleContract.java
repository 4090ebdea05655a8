package unnamed;

public interface QuickSampleContract {

    interface SimpleDataView extends IView {
        void setData();
    }


    interface SimpleDataPresenter extends BasePresenter {

        void getData();


    }

    interface View2 extends SimpleDataView {
    }

    interface Presenter extends SimpleDataPresenter {
    }
}
