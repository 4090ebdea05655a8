package unnamed;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/** The app's name for SmartRefreshLayout's OnLoadmoreListener. */
public interface LoadmoreListener extends OnLoadmoreListener {
}
