package unnamed;

import android.arch.lifecycle.LifecycleOwner;

/** The app's name for arch lifecycle's LifecycleOwner. */
public interface ComponentContainer extends LifecycleOwner {
}
