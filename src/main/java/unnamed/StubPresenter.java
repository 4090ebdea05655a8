package unnamed;

public class StubPresenter extends BasePresenter2<StubContract.View2> implements StubContract.Presenter {

    public StubPresenter(StubContract.View2 view) {
        super(view);
    }

    @Override
    public void getData() {
    }
}
