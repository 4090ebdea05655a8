/*
 * Binds an EmptyDataContract view to the base presenter and answers getData with no work.
 */
package unnamed;

public class EmptyDataPresenter extends BasePresenterImpl<EmptyDataContract.View>
        implements EmptyDataContract.Presenter {


    public EmptyDataPresenter(EmptyDataContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
    }

}
