package unnamed;

public class EmptyDataPresenter extends BasePresenter2<EmptyDataContract.View>
        implements EmptyDataContract.Presenter {


    public EmptyDataPresenter(EmptyDataContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
    }

}
