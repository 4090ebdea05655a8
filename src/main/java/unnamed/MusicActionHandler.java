package unnamed;

import android.view.View;

/** The music detail screens: each hands its list to the header scroll view that scrolls it. */
public class MusicActionHandler {
    public interface MusicActionCallback {
        View getScrollableView();
    }
}
