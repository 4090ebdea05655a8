package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the presenters: the screen's view (null once detached) and the list of calls in flight
 * (Retrofit or OkHttp), all cancelled by detach().
 */
public abstract class BasePresenterImpl<V> implements BasePresenter {
    protected V view;
    protected V mView;
    protected List<Object> calls = new ArrayList<>();

    public BasePresenterImpl(V view) {
        this.view = view;
        this.mView = view;
    }

    @Override
    public void detach() {
        for (Object call : calls) {
            if (call instanceof retrofit2.Call) {
                ((retrofit2.Call<?>) call).cancel();
            } else if (call instanceof okhttp3.Call) {
                ((okhttp3.Call) call).cancel();
            }
        }
        calls.clear();
        view = null;
        mView = null;
    }
}
