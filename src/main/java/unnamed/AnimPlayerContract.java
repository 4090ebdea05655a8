package unnamed;

import android.widget.ImageView;

public interface AnimPlayerContract {

    interface SoundWavesNetView extends IView {
        ImageView getIvAnim();

        void setData(String dAnim);

    }


    interface SoundWavesNetPresenterContract extends BasePresenter {

        void setPlayer(String model, String url);

        void onDestroy();

        void onStop();

    }
}
