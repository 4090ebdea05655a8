package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

/** The app's name for ARouter's launcher (a final class): Router.getInstance() is ARouter.getInstance(). */
public final class Router {
    private Router() {
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
