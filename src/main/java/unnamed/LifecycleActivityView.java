/*
 * Restates getLifecycle from LifecycleOwner as a view interface and marks it deprecated.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

@Deprecated
public interface LifecycleActivityView extends LifecycleOwner {
    Lifecycle getLifecycle();
}
