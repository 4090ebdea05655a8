/*
 * Holds its view and the given Activity; getData has an empty body, so calling it changes nothing.
 */
package unnamed;

import android.app.Activity;

public class VoiceMemosPresenter extends BasePresenterImpl<VoiceMemosContract.View2> implements VoiceMemosContract.Presenter {
    private Activity activity;

    public VoiceMemosPresenter(VoiceMemosContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }
}
