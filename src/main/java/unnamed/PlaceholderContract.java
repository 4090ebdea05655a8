package unnamed;

public interface PlaceholderContract {

    interface SimpleDataView extends IView {
        void setData();
    }


    interface SimpleDataPresenter extends BasePresenter {

        void getData();


    }
}
