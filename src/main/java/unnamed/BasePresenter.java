package unnamed;

/** A screen's presenter as its screen holds it: detached when the screen goes. */
public interface BasePresenter {
    void detach();
}
