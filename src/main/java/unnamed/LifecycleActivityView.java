package unnamed;

import android.arch.lifecycle.Lifecycle;

@Deprecated
public interface LifecycleActivityView extends ComponentContainer {
    Lifecycle getLifecycle();
}
