/*
 * Declares the smart-home screen's view calls (title, web content, add-device button, no-service
 * layout) and presenter actions (load, back, skill page, login).
 */
package unnamed;

public interface SmartHomeContract {

    interface SmartHomeView extends IView {

        void setTitle(String title, boolean isBack);

        void setData(String info);

        void loadH5Fragment();

        void hideOrShowAddDeviceBtn(boolean isBack);

        void showNoServiceLayout();

    }
    interface SmartHomePresenter extends BasePresenter {

        void getData(int type);

        boolean goBack();

        void getSmartHomeSkillPage();

        void login();


    }
}
