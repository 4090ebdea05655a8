package unnamed;

public interface FamilyQrCodeContract {

    interface FamilyQrCodeView extends IView {

        void setData(String object);
    }


    interface FamilyQrCodePresenter extends BasePresenter {

        void getData();

    }
}
