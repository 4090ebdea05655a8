package unnamed;

/** What every screen of a contract does for its presenter: the loading dialog while a call runs. */
public interface IView {
    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
}
