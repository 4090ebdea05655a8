package unnamed;

@Deprecated
public interface LifecycleActivityView extends ComponentContainer {
    Lifecycle getLifecycle();
}
