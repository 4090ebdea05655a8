package unnamed;

public class EmptyDataPresenter extends BasePresenter2<EmptyDataContract.FillInCallView>
        implements EmptyDataContract.FillInCallPresenter {


    public EmptyDataPresenter(EmptyDataContract.FillInCallView view) {
        super(view);
    }

    @Override
    public void getData() {
    }

}
