package unnamed;

public interface HardwareInfoContract {

    interface HardwareInfoView extends IView {
        void setData(String name, String id);
    }


    interface HardwareInfoPresenter extends BasePresenter {
        void getData();

    }
}
