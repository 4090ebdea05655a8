package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.home.Carousel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomePresenter extends BasePresenterImpl<HeaderContract.HeaderView> implements HeaderContract.HeaderPresenter {
    /**
     * Gains one handle per getHeaderData call, so detach can reach every request still running.
     */
    private List<Call> carouselCalls = new ArrayList<>();

    public HomePresenter(HeaderContract.HeaderView view) {
        super(view);
    }

    @Override
    public void getHeaderData() {
        // Asks the SDK for the carousel of the "index" position; the returned handle is kept for
        // cancelling.
        Call carousel = DcaSdk.getAppManager().getCarouselData("index", new Callback<List<Carousel>>() {
            @Override
            public void onSuccess(List<Carousel> carousels) {
                if (carousels != null) {
                    Log.d("HomePresenter", "onSuccess carousels = " + carousels.toString());
                }
                // The answer can arrive after the screen is gone, so the view is checked first; a
                // null list is still handed on.
                if (view != null) {
                    view.setHeaderData(carousels);
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
        carouselCalls.add(carousel);
    }

    @Override
    public void detach() {
        for (Call call : carouselCalls) {
            if (call != null && !call.isCanceled()) call.cancel();
        }
        // Running requests are cancelled before the base class detaches.
        super.detach();
    }
}
