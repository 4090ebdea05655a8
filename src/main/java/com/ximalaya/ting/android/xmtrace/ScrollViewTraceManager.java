/*
 * Finds configured scrollable views on a Fragment or Activity page and reports exposure of their
 * visible clickable items whenever scrolling stops. scheduleScan queues a PageExposureTask on a
 * single background thread. That task resolves the page's PageScrollModel, marks the page visited
 * and, 500 ms later, hands the root view to DelayedScrollTask, which posts scanScrollViews back to
 * the view's thread. The scan attaches a listener to each visible AbsListView, RecyclerView or
 * ViewPager whose id the model lists. On idle, those listeners call traceScrollItems, which
 * reports matching children through PluginAgent.wrapEvent.
 */
package com.ximalaya.ting.android.xmtrace;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ximalaya.ting.android.xmtrace.log.Logger;
import com.ximalaya.ting.android.xmtrace.log.ViewTraceUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 滚动视图埋点
 */
public class ScrollViewTraceManager {
    /**
     * Holds ids from ViewTraceUtils.buildObjectId for pages already scanned, so scheduleScan runs
     * once per page object until unmarkVisited removes it. The values are unused placeholders.
     */
    private static Map<String, String> visitedKeys = Collections.synchronizedMap(new HashMap<String, String>());
    private static Map<String, String> targetKeys;

    /**
     * With zero core threads, one maximum thread and an unbounded queue, tasks run one at a time
     * on at most one thread. That thread ends after 200 ms without work.
     */
    private static ThreadPoolExecutor scrollExecutor = new ThreadPoolExecutor(0, 1,
            200, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "thread_handle_scroll_view_track");
        }
    });

    private static void markVisited(Object obj) {
        String instanceId = ViewTraceUtils.buildObjectId(obj);
        visitedKeys.put(instanceId, "");
    }

    static void unmarkVisited(Object obj) {
        String instanceId = ViewTraceUtils.buildObjectId(obj);
        visitedKeys.remove(instanceId);
    }

    private static boolean isVisited(Object obj) {
        String instanceId = ViewTraceUtils.buildObjectId(obj);
        String s = visitedKeys.get(instanceId);
        return s != null;
    }

    /**
     * The visited mark is set inside PageExposureTask, not here. Calls made before the first
     * queued task runs therefore each queue a task.
     */
    static void scheduleScan(Object target) {
        if (isVisited(target)) {
            return;
        }
        scrollExecutor.execute(new PageExposureTask(target));
    }

    /**
     * Runs on the scan executor only to post the scan back to the view's own thread, where the
     * view tree may be read. The weak reference lets a discarded view be collected while the task
     * waits.
     */
    static class DelayedScrollTask implements Runnable {
        WeakReference<View> viewRef;
        String pageName;
        ConfigDataModel.PageScrollModel model;


        DelayedScrollTask(View view, String pageName, ConfigDataModel.PageScrollModel model) {
            this.viewRef = new WeakReference<>(view);
            this.pageName = pageName;
            this.model = model;
        }

        @Override
        public void run() {
            final View view = viewRef.get();
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    scanScrollViews(view, pageName, model);
                }
            });
        }
    }

    /**
     * Breadth-first walk over the descendant ViewGroups of view, not view itself. A scrollable
     * view that fails id creation, or whose id the model does not list, is skipped together with
     * its whole subtree. Views that are matched, or not visible, still have their children
     * scanned, so nested scroll views are found.
     */
    private static void scanScrollViews(View view, String pageName, ConfigDataModel.PageScrollModel model) {
        if (model == null) {
            return;
        }
        Queue<View> pendingViews = new LinkedList<>();
        collectChildViews(pendingViews, view);
        View aView;
        while ((aView = pendingViews.poll()) != null) {
            if (ViewTraceUtils.isScrollableTraceTarget(aView)) {
                Rect rect = new Rect();
                if (aView.getLocalVisibleRect(rect)) {
                    String viewName = "";
                    try {
                        // Views with no positive id keep an empty name. A lookup failure is
                        // printed and the empty name is used.
                        if (aView.getId() > 0) {
                            viewName = aView.getContext().getResources().getResourceEntryName(aView.getId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String viewId;
                    try {
                        ViewTraceUtils.ViewIdResult result = ViewTraceUtils.createViewId(aView, viewName, new SpecialProperty());
                        viewId = result.id;
                    } catch (Exception e) {
                        continue;
                    }
                    if (model.existScrollview(viewId) == false) {
                        continue;
                    }
                    try {
                        if (aView instanceof AbsListView) {
                            attachAbsListListener(aView, pageName, viewId);
                        } else if (aView instanceof RecyclerView) {
                            attachRecyclerListener(aView, pageName, viewId);

                        } else if (aView instanceof ViewPager) {
                            attachViewPagerListener(aView, pageName, viewId);

                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                }
            }
            collectChildViews(pendingViews, aView);
        }

    }

    /**
     * Only child ViewGroups are queued, because the scan looks for scrollable containers. Leaf
     * views are never visited.
     */
    private static void collectChildViews(@NonNull Queue<View> pendingViews, View nextView) {
        if (nextView instanceof ViewGroup) {
            int count = ((ViewGroup) nextView).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) nextView).getChildAt(i);
                if (childView instanceof ViewGroup) {
                    pendingViews.offer(childView);
                }
            }
        }
    }

    /**
     * Runs on the scan executor. For a Fragment, the model key is the canonical class name with
     * the fragment title appended when a model exists for that combination. Example: HomeFragment
     * titled "Hot" first tries "HomeFragmentHot", and pageName becomes that key only if it is
     * found, otherwise "HomeFragment" is used.
     */
    static class PageExposureTask implements Runnable {
        WeakReference<Object> targetRef;

        PageExposureTask(Object target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Object target = targetRef.get();
            if (target == null) {
                return;
            }
            View view = null;
            String pageName;
            ConfigDataModel.PageScrollModel model;
            if (target instanceof Fragment) {
                Fragment fragment = (Fragment) target;
                view = fragment.getView();
                String title = ViewTraceUtils.getFragmentTitle(fragment.getView());
                pageName = fragment.getClass().getCanonicalName();
                if (!TextUtils.isEmpty(title)) {
                    model = ConfigDataModel.pageScrollModels.get(pageName + title);
                    if (model != null) {
                        pageName += title;
                    } else {
                        model = ConfigDataModel.pageScrollModels.get(pageName);
                    }

                } else {
                    model = ConfigDataModel.pageScrollModels.get(pageName);
                }
                // A fragment without a model returns before markVisited, so a later scheduleScan
                // tries it again.
                if (model == null) {
                    return;
                }


            } else if (target instanceof Activity) {
                Activity activity = (Activity) target;
                view = activity.getWindow().getDecorView();
                pageName = activity.getClass().getCanonicalName();
                model = ConfigDataModel.pageScrollModels.get(pageName);

            } else {
                return;
            }
            // Reached for both fragments and activities. An activity is marked visited even when
            // it has no model, so it is not retried.
            markVisited(target);
            if (view == null || model == null) {
                return;
            }

            // Waits 500 ms on the view's thread before the scan, then goes back through the
            // executor.
            final View decorView = view;
            final String finalPageName = pageName;
            final ConfigDataModel.PageScrollModel pageModel = model;

            //延时500ms后在主线程中扫描页面的可滚动视图
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollExecutor.execute(new DelayedScrollTask(decorView, finalPageName, pageModel));
                }
            }, 500);

        }
    }


    /**
     * Reflection walks up the class hierarchy to find the list's single mOnScrollListener field.
     * If that listener is already an AbsListScrollListener, nothing changes, whatever its viewId.
     * Otherwise the existing listener is wrapped, so app callbacks keep firing.
     */
    private static void attachAbsListListener(final View aView, String pageName, String viewId) throws IllegalAccessException {
        Logger.debug("ScrollViewTraceManager", "handleView: " + aView + "" + " " + viewId);
        AbsListView absListView = (AbsListView) aView;
        AbsListView.OnScrollListener onScrollListener = null;
        Field field = null;
        Class clazz = absListView.getClass();

        while (field == null && clazz != null) {
            try {
                field = clazz.getDeclaredField("mOnScrollListener");
            } catch (NoSuchFieldException e) {
            }
            clazz = clazz.getSuperclass();
        }

        if (field != null) {
            field.setAccessible(true);
            Object object = field.get(absListView);
            if (object instanceof AbsListView.OnScrollListener) {
                onScrollListener = (AbsListView.OnScrollListener) object;
            }
        }

        if (onScrollListener instanceof AbsListScrollListener) {
            return;
        }

        onScrollListener = new AbsListScrollListener(onScrollListener, pageName, viewId);

        absListView.setOnScrollListener(onScrollListener);
    }

    /**
     * Forwards every callback to the wrapped listener first, then traces on idle.
     */
    static class AbsListScrollListener implements AbsListView.OnScrollListener {
        AbsListView.OnScrollListener delegate;
        String pageName;
        String viewId;

        public AbsListScrollListener(AbsListView.OnScrollListener onScrollListener, String pageName, String viewId) {
            this.delegate = onScrollListener;
            this.pageName = pageName;
            this.viewId = viewId;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            if (delegate != null) {
                delegate.onScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                final ConfigDataModel.PageScrollModel model = ConfigDataModel.pageScrollModels.get(pageName);

                // The model is looked up at idle time, so a null model makes traceScrollItems
                // return. Later rescans then receive the same null and stop at scanScrollViews.
                // After 200 ms the list is rescanned, so scroll views that have just come into
                // view also get listeners.
                traceScrollItems(pageName, model, view, viewId, new SpecialProperty());


                //延时后重新扫描可滚动视图
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollExecutor.execute(new DelayedScrollTask(view, AbsListScrollListener.this.pageName, model));
                    }
                }, 200);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegate != null) {
                delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * The class walk stops at RecyclerView itself, because mScrollListeners is declared there and
     * getDeclaredField does not search superclasses. A listener with the same viewId means the
     * view is already attached. If reflection fails, a listener is added anyway.
     */
    private static void attachRecyclerListener(View aView, String pageName, String viewId) {
        RecyclerView recyclerView = (RecyclerView) aView;
        try {

            Class clazz = recyclerView.getClass();
            while (clazz != null && clazz != RecyclerView.class) {
                clazz = clazz.getSuperclass();
            }

            Field field = clazz.getDeclaredField("mScrollListeners");
            if (field != null) {
                field.setAccessible(true);
                Object object = field.get(recyclerView);
                if (object instanceof List) {
                    for (RecyclerView.OnScrollListener onScrollListener : (List<RecyclerView.OnScrollListener>) object) {
                        if (onScrollListener instanceof RecyclerScrollListener) {
                            if (((RecyclerScrollListener) onScrollListener).viewId.equals(viewId)) {
                                return; //return if found scrolllistener instance
                            }
                        }
                    }
                }
            }


        } catch (IllegalAccessException | NoSuchFieldException e) {

        }

        recyclerView.addOnScrollListener(new RecyclerScrollListener(pageName, viewId));
    }

    /**
     * Creates a new listener per attach, and it is added beside any listeners the app registered,
     * not wrapped around them.
     */
    static class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        //拖动时重置为-10，静止时置0；之后的非静止状态会累加，延时任务中大于0则跳过本次统计
        int scrollOffset = -10;
        String pageName;
        String viewId;

        public RecyclerScrollListener(String pageName, String viewId) {
            this.pageName = pageName;
            this.viewId = viewId;
        }

        /**
         * The idle state is 0, dragging is 1 and settling is 2. Example: after a drag, the offset
         * is -10, settling leaves it at -10, and idle turns it into 0, so the delayed check
         * traces. A settle that starts at rest goes from 0 to 2, idle keeps it at 2, and the
         * delayed check resets it to -10 and skips tracing.
         */
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.debug("ScrollViewTraceManager", "rvstate: " + newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollOffset = -10;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollOffset == -10) {
                scrollOffset = 0;
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollOffset >= 0) {
                scrollOffset += newState;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A positive offset means movement happened without a preceding drag, so
                        // this idle is not traced. Resetting to -10 lets the next idle trace
                        // again.
                        if (scrollOffset > 0) {
                            scrollOffset = -10;
                            return;
                        }

                        final ConfigDataModel.PageScrollModel model = ConfigDataModel.pageScrollModels.get(pageName);

                        traceScrollItems(pageName, model, recyclerView, viewId, new SpecialProperty());

                        // Rescans inside the list, so nested scrollable views that have come into
                        // view get listeners.
                        scrollExecutor.execute(new DelayedScrollTask(recyclerView, pageName, model));
                    }
                }, 200);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

    }

    /**
     * Same approach as the RecyclerView case: the walk stops at ViewPager, where
     * mOnPageChangeListeners is declared, and a listener with the same viewId is treated as
     * already attached.
     */
    private static void attachViewPagerListener(View aView, String pageName, String viewId) {
        ViewPager viewPager = (ViewPager) aView;

        try {

            Class clazz = viewPager.getClass();
            while (clazz != null && clazz != ViewPager.class) {
                clazz = clazz.getSuperclass();
            }

            Field field = clazz.getDeclaredField("mOnPageChangeListeners");
            if (field != null) {
                field.setAccessible(true);
                Object object = field.get(viewPager);
                if (object instanceof List) {
                    for (ViewPager.OnPageChangeListener onPageListener : (List<ViewPager.OnPageChangeListener>) object) {
                        if (onPageListener instanceof ViewPagerScrollListener) {
                            if (((ViewPagerScrollListener) onPageListener).viewId.equals(viewId)) {
                                return; //return if found scrolllistener instance
                            }
                        }
                    }
                }
            }


        } catch (IllegalAccessException | NoSuchFieldException e) {

        }

        viewPager.addOnPageChangeListener(new ViewPagerScrollListener(pageName, viewId, viewPager));
    }

    /**
     * Holds the pager weakly so the listener does not keep it alive. Only the idle state triggers
     * tracing, and unlike the list listeners it does not rescan.
     */
    static class ViewPagerScrollListener implements ViewPager.OnPageChangeListener {

        String pageName;
        String viewId;
        WeakReference<ViewPager> pagerRef;

        public ViewPagerScrollListener(String pageName, String viewId, ViewPager pager) {
            super();
            this.pageName = pageName;
            this.viewId = viewId;
            this.pagerRef = new WeakReference<>(pager);
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                Logger.debug("ScrollViewTraceManager", "viewpager idle: " + state);
                if (pagerRef != null && pagerRef.get() != null) {
                    traceScrollItems(pageName, ConfigDataModel.pageScrollModels.get(pageName), pagerRef.get(), viewId, new SpecialProperty());
                }
            }
        }

    }

    /**
     * Drops every targetKeys entry whose value is the id built for obj. It does nothing when the
     * map is null or empty.
     */
    static void clearTargetKey(Object obj) {
        if (targetKeys == null || targetKeys.size() == 0) {
            return;
        }
        String instanceId = ViewTraceUtils.buildObjectId(obj);

        for (Map.Entry<String, String> item : targetKeys.entrySet()) {
            if (instanceId.equals(item.getValue())) {
                targetKeys.remove(item.getKey());
            }
        }

    }

    /**
     * Returns early when there is no model, no Scroll items for the container's viewId, or the
     * view is not a ViewGroup. An empty exploreType defaults to "0".
     */
    private static void traceScrollItems(String pageName, ConfigDataModel.PageScrollModel model, View view, String viewId, SpecialProperty property) {
        if (model == null) {
            return;
        }

        List<ConfigModel.Scroll> scrollItems = model.scrIncludeTrace.get(viewId);

        if (scrollItems == null || scrollItems.size() == 0) {
            return;
        }

        if (!(view instanceof ViewGroup)) {
            return;
        }

        if (TextUtils.isEmpty(property.exploreType)) {
            property.exploreType = "0";
        }
        ViewGroup viewGroup = (ViewGroup) view;
        Queue<View> queue = new LinkedList<>();
        ViewTraceUtils.enqueueChildren(queue, viewGroup);

        View activeView;
        while ((activeView = queue.poll()) != null) {
            // Only clickable or item-clickable views that pass isViewVisible are checked, but
            // every view's children are still queued. An exception for one view is printed and the
            // walk continues.
            if ((ViewTraceUtils.isClickableView(activeView) || ViewTraceUtils.isItemClickable(activeView)) && isViewVisible(activeView)) {
                try {
                    String viewName = ViewTraceUtils.getViewResourceName(activeView);
                    ViewTraceUtils.ViewIdResult viewIdResult = ViewTraceUtils.createViewId(activeView, viewName, property);
                    String curViewId = viewIdResult.id;
                    // Each Scroll item whose viewId equals the child's id fires an event with type
                    // 2 and the container's viewId. Two matching items therefore produce two
                    // events.
                    for (ConfigModel.Scroll item : scrollItems) {
                        if (!item.viewId.equals(curViewId)) {
                            continue;
                        }
                        PluginAgent.wrapEvent(activeView, viewIdResult, property, 2, pageName, viewId, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ViewTraceUtils.enqueueChildren(queue, activeView);
        }


    }

    private static boolean isViewVisible(View view) {
        // Screen size is loaded lazily from the trace context the first time either dimension is
        // still 0.
        if ((PluginAgent.screenHeight == 0 || PluginAgent.screenWidth == 0)
                && XmTraceManager.getInstance().getContext() != null
                && XmTraceManager.getInstance().getContext().getResources() != null) {
            PluginAgent.initScreenValue(XmTraceManager.getInstance().getContext());
        }
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        // The global rectangle must overlap the screen on both axes. A view entirely off-screen
        // fails even if its local rectangle was reported visible.
        view.getGlobalVisibleRect(rect);
        if (rect.right <= 0 || rect.left >= PluginAgent.screenWidth) {
            return false;
        }
        if (rect.bottom <= 0 || rect.top >= PluginAgent.screenHeight) {
            return false;
        }
        // At least half the view's area must be visible, using integer division. Example: a
        // 100×200 view needs 10000 px²; 100×90 visible gives 9000 and returns false.
        return Math.abs(rect.bottom - rect.top) * Math.abs(rect.right - rect.left) >= view.getWidth() * view.getHeight() / 2;
    }
}
