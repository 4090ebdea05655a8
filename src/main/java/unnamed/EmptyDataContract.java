package unnamed;

public interface EmptyDataContract {


    interface FillInCallView extends IView {

        void setData();
    }


    interface FillInCallPresenter extends BasePresenter {
        void getData();
    }
}
