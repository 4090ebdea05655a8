/*
 * Presenter that hands its view to the base class constructor.
 */
package unnamed;

public class StubPresenter extends BasePresenterImpl<StubContract.View2> implements StubContract.Presenter {

    public StubPresenter(StubContract.View2 view) {
        super(view);
    }

    /**
     * The body is empty, so requesting data never calls back into the view.
     */
    @Override
    public void getData() {
    }
}
