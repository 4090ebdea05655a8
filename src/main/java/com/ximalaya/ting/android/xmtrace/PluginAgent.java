/*
 * Turns UI interactions and page, dialog and popup appearances into trace events. AspectJ advice
 * runs before listener callbacks and after Dialog, DialogFragment and PopupWindow show calls, and
 * static hooks receive fragment and activity lifecycle calls. Interaction hooks go through
 * getViewIdAndWrapEvent, which filters repeat taps, builds a view id and passes it to wrapEvent to
 * build an Event. Page hooks build show and hide page events, and dialog hooks post a delayed
 * exposure event. Every event ends in sendEvent, which buffers events until XmTraceManager
 * finishes initializing. Only getSeq is synchronized; the other static fields are read and written
 * without locks.
 */
package com.ximalaya.ting.android.xmtrace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.ximalaya.ting.android.base.ServerClock;
import com.ximalaya.ting.android.xmtrace.log.Logger;
import com.ximalaya.ting.android.xmtrace.log.ViewTraceUtils;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class PluginAgent {
    private static final String TAG = "PluginAgent";

    /**
     * Seek bar whose drag is in progress. startTrackingTouch sets it and stopTrackingTouch clears
     * it, and it is held weakly so a closed screen's bar can still be collected.
     */
    static WeakReference<SeekBar> wSeekBar;
    /**
     * Progress captured at drag start and at drag end. getViewIdAndWrapEvent copies both into the
     * SpecialProperty of the next SeekBar event and then nulls them, so each pair is used once.
     */
    static Integer seekBarStartValue;
    static Integer seekBarStopValue;

    public static final String SUB_WINDOW_PAGE_NAME = "sub_window";
    /**
     * Events raised before XmTraceManager finished initializing. addNonInitCache caps this list at
     * 500, and sendEvent drains it after initialization.
     */
    private static List<Event> nonInitCacheEventes = new ArrayList<Event>();
    /**
     * Holds at most 10 Debounce entries keyed by event key; LruCache evicts the least recently
     * used entry when an eleventh is put.
     */
    private static LruCache<String , Debounce> debounces = new LruCache<String,Debounce>(10);

    /**
     * Event built with nowait set, which wrapEvent stores here instead of sending. The next type 0
     * event for the same view object reuses its client time, seq and page data and then clears
     * this field.
     */
    private static PuppetEvent puppetEvent;

    /**
     * Record of an event key and type with its creation time from ServerClock; isRepeatEvent
     * compares only the key and type.
     */
    static class Debounce{
        public long createTime = ServerClock.currentTimeMillis();
        public String eventKey;
        public int eventType;

        public Debounce(@NonNull String eventKey, int eventType) {
            this.eventKey = eventKey;
            this.eventType = eventType;
        }
    }

    /**
     * Pairs a view, held weakly, with the event built for it, so that wrapEvent can match a later
     * call by view identity through viewRef.get() == view.
     */
    static class PuppetEvent{
        WeakReference<View> viewRef;
        Event event;

        public PuppetEvent(View view, Event event) {
            this.viewRef = new WeakReference<View>(view);
            this.event = event;
        }
    }

    /**
     * Runs before the body of any OnClickListener.onClick; args[0] is the clicked view.
     */
    @Before("execution(void onClick(android.view.View)) && target(android.view.View.OnClickListener)")
    public void onClick(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        View v = (View) args[0];
        click(v);
    }

    /**
     * Runs before any OnLongClickListener.onLongClick and shares the repeat filter with clicks.
     */
    @Before("execution(boolean onLongClick(android.view.View)) && target(android.view.View.OnLongClickListener)")
    public void onLongClick(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        View v = (View) args[0];
        longClick(v);
    }

    /**
     * Unpacks the four onItemClick arguments; only the row view is used further down, by
     * itemClick.
     */
    @Before("execution(void onItemClick(android.widget.AdapterView,android.view.View,"
            + "int,long)) && target(android.widget.AdapterView.OnItemClickListener)")
    public void onItemLick(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        AdapterView parent = (AdapterView) args[0];
        View v = (View) args[1];
        int position = (int) args[2];
        long id = (long) args[3];
        itemClick(target, parent, v, position, id);
    }

    /**
     * Before a CompoundButton listener runs; the listener is passed as target along with the
     * button and its new state.
     */
    @Before("execution(void onCheckedChanged(android.widget.CompoundButton,boolean)) "
            + "&& target(android.widget.CompoundButton.OnCheckedChangeListener)")
    public void onCheckedChanged(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        CompoundButton buttonView = (CompoundButton) args[0];
        boolean isChecked = (boolean) args[1];
        checkedChanged(target, buttonView, isChecked);
    }

    /**
     * Before a RadioGroup listener runs; checkedChanged resolves checkedId to the button inside
     * the group.
     */
    @Before("execution(void onCheckedChanged(android.widget.RadioGroup,int)) "
            + "&& target(android.widget.RadioGroup.OnCheckedChangeListener)")
    public void rGOnCheckedChanged(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        RadioGroup group = (RadioGroup) args[0];
        int checkedId = (int) args[1];
        checkedChanged(target, group, checkedId);
    }

    /**
     * This pointcut matches any onStartTrackingTouch(SeekBar) method without a listener target, so
     * the argument count and type are checked before the cast.
     */
    @Before("execution(void onStartTrackingTouch(android.widget.SeekBar)) ")
    public void seekBarStartTrack(JoinPoint joinPoint) {
        if (joinPoint.getArgs().length == 1 && joinPoint.getArgs()[0] instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) joinPoint.getArgs()[0];
            startTrackingTouch(seekBar);
        }
    }

    /**
     * Guarded in the same way as the start hook before it hands the bar to stopTrackingTouch.
     */
    @Before("execution(void onStopTrackingTouch(android.widget.SeekBar))")
    public void seekBarStopTrack(JoinPoint joinPoint) {
        if (joinPoint.getArgs().length == 1 && joinPoint.getArgs()[0] instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) joinPoint.getArgs()[0];
            stopTrackingTouch(seekBar);
        }
    }

    /**
     * Click and long click both pass nowait false, so they share one repeat filter. A long click
     * and a click on the same view within 500 ms count as one repeat.
     */
    public static void click(View view) {
        getViewIdAndWrapEvent(view, false);
    }

    public static void longClick(View view) {
        getViewIdAndWrapEvent(view, false);
    }

    public static void click(Object target, DialogInterface dialog, int which) {

    }

    public static void childClick(Object target, ExpandableListView parent, View v, int groupPosition,
                                  int childPosition, long id) {

    }

    public static void groupClick(Object target, ExpandableListView parent, View v, int groupPosition, long id) {

    }

    /**
     * Only the row view v is traced; a null v makes getViewIdAndWrapEvent return at once.
     */
    public static void itemClick(Object target, AdapterView parent, View v, int position, long id) {
        getViewIdAndWrapEvent(v, false);
    }

    /**
     * A selection is traced exactly like an item click on the same row view.
     */
    public static void itemSelected(Object target, AdapterView parent, View v, int position, long id){
        itemClick(target, parent, v, position, id);
    }

    /**
     * Looks up the checked button by id. The event is deferred as a puppet (nowait true) when the
     * button is unchecked, not visible on screen, or has its own click listener. Otherwise it is
     * sent right away through the repeat filter. If no button is found, the else branch passes
     * null and getViewIdAndWrapEvent returns at its null check.
     */
    public static void checkedChanged(Object target, RadioGroup group, int checkedId) {
        CompoundButton buttonView = (CompoundButton) group.findViewById(checkedId);
        if (buttonView != null && (!buttonView.isChecked() || !buttonView.getGlobalVisibleRect(new Rect())
                || buttonView.hasOnClickListeners())) {
            getViewIdAndWrapEvent(buttonView, true);
        } else {
            getViewIdAndWrapEvent(buttonView, false);
        }
    }

    /**
     * Sends right away only when the button is checked, visible and has no click listener.
     * Otherwise the event is stored as a puppet. For example, a visible CheckBox with its own
     * OnClickListener toggled on is stored first; when that listener's onClick reaches wrapEvent
     * for the same view, the sent click event takes the puppet's client time and seq.
     */
    public static void checkedChanged(Object target, CompoundButton buttonView, boolean isChecked) {
        if(isChecked && buttonView.getGlobalVisibleRect(new Rect()) && !buttonView.hasOnClickListeners()) {
            getViewIdAndWrapEvent(buttonView, false);
        }else{
            getViewIdAndWrapEvent(buttonView, true);
        }

    }

    public static void ratingChanged(Object target, RatingBar ratingBar, float rating, boolean fromUser) {

    }

    /**
     * Starts a drag record; stopTrackingTouch only produces an event for this same bar.
     */
    public static void startTrackingTouch(SeekBar seekBar){
        seekBarStartValue = seekBar.getProgress();
        wSeekBar = new WeakReference<>(seekBar);
    }

    public static void stopTrackingTouch(Object target, SeekBar seekBar) {

    }



    /**
     * A stop with no matching start, or from another bar, is ignored. Clearing wSeekBar makes a
     * second stop a no-op. The stop value set here is consumed with the start value in
     * getViewIdAndWrapEvent.
     */
    public static void stopTrackingTouch(SeekBar seekBar) {
        if (wSeekBar != null && wSeekBar.get() == seekBar) {
            seekBarStopValue = seekBar.getProgress();
            wSeekBar = null;
            getViewIdAndWrapEvent(seekBar, false);
        }
    }

    /**
     * Finds the tab at childIndex under a tab strip. Starting at the scroll view's first child, it
     * keeps descending through first children until a container has more than childIndex children.
     * For example, with childIndex 3, a wrapper holding one child that holds five tabs fails (1 is
     * not above 3), descends, then stops at the five-tab container and picks its fourth child.
     */
    public static void onTabScroll(HorizontalScrollView horizontalScrollView, int childIndex) {
        if (horizontalScrollView.getChildCount() == 0)
            return;
        View firstChild = horizontalScrollView.getChildAt(0);
        if (!(firstChild instanceof ViewGroup)) {
            return;
        }

        ViewGroup firstChildGroup = (ViewGroup) firstChild;
        ViewGroup tabContainer = firstChildGroup;
        // The loop stops at an empty container with tabContainer still set; getChildAt then
        // returns null and the method returns.
        while (tabContainer != null && tabContainer.getChildCount() > 0) {
            if (tabContainer.getChildCount() > childIndex) {
                break;
            } else if (tabContainer.getChildAt(0) instanceof ViewGroup) {
                tabContainer = (ViewGroup) tabContainer.getChildAt(0);
            } else {
                tabContainer = null;
                break;
            }
        }
        if (tabContainer == null) return;
        View target = tabContainer.getChildAt(childIndex);
        if (target == null) return;

        // A clickable tab is traced directly. Otherwise a FIFO queue filled by
        // ViewTraceUtils.enqueueChildren walks the tab's descendants, and only the first clickable
        // one found gets an event.
        if (ViewTraceUtils.isClickableView(target)) {
            getViewIdAndWrapEvent(target, false);
        } else if (target instanceof ViewGroup) {
            ViewGroup targetChildGroup = (ViewGroup) target;
            Queue<View> groupQueue = new LinkedList<>();
            ViewTraceUtils.enqueueChildren(groupQueue, targetChildGroup);
            View nextView;
            while (null != (nextView = groupQueue.poll())) {
                if (ViewTraceUtils.isClickableView(nextView)) {
                    getViewIdAndWrapEvent(nextView, false);
                    break;
                }

                ViewTraceUtils.enqueueChildren(groupQueue, nextView);
            }
        }
    }


    /**
     * Skips a hidden fragment or one under a hidden or not-user-visible parent; realVisible also
     * requires the user visible hint and the resumed state.
     */
    public static void onFragmentResume(Object fragment) {
        if (!(fragment instanceof Fragment)) {
            return;
        }
        Fragment fragment1 = (Fragment) fragment;
        if (fragment1.isHidden() || !isParentFraVisible(fragment1)) {
            return;
        }
        realVisible(fragment1);
    }

    /**
     * Only a fragment that realVisible could have counted as shown (visible hint set, not hidden)
     * gets a hide event on pause. A background ViewPager page therefore emits nothing.
     */
    public static void onFragmentPause(Object fragment) {
        if (!(fragment instanceof Fragment)) {
            return;
        }

        Fragment fragment1 = (Fragment) fragment;

        if (!fragment1.getUserVisibleHint() || fragment1.isHidden()) {
            return;
        }

        realHidden(fragment1);
    }

    /**
     * A true hint goes through realVisible's checks. realHidden has no visibility check of its
     * own, so every false hint yields a hide event while tracing is on.
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (!(fragment instanceof Fragment)) {
            return;
        }
        Fragment fragment1 = (Fragment) fragment;

        if (isVisibleToUser) {
            realVisible(fragment1);
        } else {
            realHidden(fragment1);
        }
    }

    /**
     * Showing goes through realVisible's resumed and parent checks; hiding goes straight to
     * realHidden.
     */
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        if (!(fragment instanceof Fragment)) {
            return;
        }

        Fragment fragement = (Fragment) fragment;
        if (!hidden) {
            realVisible(fragement);
        } else {
            realHidden(fragement);
        }
    }

    /**
     * Drops per-page records keyed by the canonical class name and by buildObjectId, and unmarks
     * the scroll visit. The destroy hooks below also clear the scroll target key.
     */
    public static void onFragmentDetach(Object fragment) {
        if (fragment != null) {
            Event.removeSrcModule(fragment.getClass().getCanonicalName());
            Event.removePageShowInfo(ViewTraceUtils.buildObjectId(fragment));
            ScrollViewTraceManager.unmarkVisited(fragment);
        }
    }

    public static void onFragmentDestroy(Object fragment) {
        if (fragment != null) {
            Event.removeSrcModule(fragment.getClass().getCanonicalName());
            Event.removePageShowInfo(ViewTraceUtils.buildObjectId(fragment));
            ScrollViewTraceManager.unmarkVisited(fragment);
            ScrollViewTraceManager.clearTargetKey(fragment);
        }
    }

    /**
     * Activity teardown removes the same records as onFragmentDestroy, keyed the same way.
     */
    public static void onActivityDestroy(Object activity) {
        if (activity != null) {
            Event.removeSrcModule(activity.getClass().getCanonicalName());
            Event.removePageShowInfo(ViewTraceUtils.buildObjectId(activity));
            ScrollViewTraceManager.unmarkVisited(activity);
            ScrollViewTraceManager.clearTargetKey(activity);
        }
    }

    /**
     * The hide event is built without checking checkIsAutoTrace here; sendEvent applies that check
     * before handing the event off.
     */
    public static void onActivityPause(Activity activity) {
        createPageHideEvent(activity);
    }

    /**
     * When the manager is ready, only a check message with the page name goes to the background
     * handler; otherwise a page show event is built. The show is recorded with onPageShow in both
     * cases.
     */
    public static void onActivityResume(Activity activity) {
        XmTraceManager traceManager = XmTraceManager.getInstance();
        if (null != traceManager && traceManager.isReady())
            sendCheckEvent(activity.getClass().getCanonicalName());
        else createPageShowEvent(activity);
        onPageShow(activity);
    }

    /**
     * Display size in pixels from initScreenValue; both stay 0 until it is called with a usable
     * context.
     */
    public static int screenWidth ;
    public static int screenHeight ;

    public static void initScreenValue(Context context){
        if (context == null){
            return;
        }
        Resources resources = context.getResources();
        if (resources == null){
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Tags a page's root view with the layout entry name, the page-root marker that
     * findNearestPageView searches for, and the page class. For support fragments it also adds the
     * fragment id, using "" when that id is null. Nothing is tagged if any argument is null or
     * layoutId is not positive.
     */
    public static void setBuryPageAndLayoutTag(Object pageObj, Context context, View view, int layoutId){
        if (pageObj == null || context == null || view == null || layoutId<=0){
            return;
        }
        String layoutResourceName = getResourceEntryName(context,layoutId);
        view.setTag(R.id.trace_record_layout_file_id, layoutResourceName);
        view.setTag(R.id.trace_mark_view_is_page_root_view, true);
        view.setTag(R.id.trace_record_page_class_current, pageObj.getClass().getCanonicalName());
        if (pageObj instanceof Fragment) {
            Fragment fragment1 = (Fragment) pageObj;
            String fragmentId = ViewTraceUtils.getFragmentId(fragment1);
            if (fragmentId == null) fragmentId = "";
            view.setTag(R.id.trace_record_fragment_id, fragmentId);
        }
    }

    /**
     * A null or empty title returns early, so any earlier title tag on the view stays in place.
     */
    public static void setFragmentTitle(View view, String title){
        if (view == null || TextUtils.isEmpty(title)){
            return;
        }
        view.setTag(R.id.trace_record_fragment_title,title == null?"":title);
    }

    /**
     * Returns "" when the lookup throws, for example Resources.NotFoundException for an unknown
     * id.
     */
    private static String getResourceEntryName(Context context,int layoutId) {
        String layoutName = "";
        try {
            layoutName = context.getResources().getResourceEntryName(layoutId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return layoutName;
    }

    /**
     * True until initialization finishes, so early events are still collected and buffered; after
     * that it follows isTraceEnabled.
     */
    private static boolean checkIsAutoTrace() {
        return !XmTraceManager.getInstance().isInitFinished() || XmTraceManager.getInstance().isTraceEnabled();
    }

    private static void realVisible(Fragment fragment1) {
        if (!checkIsAutoTrace()) {
            return;
        }
        // All three conditions must hold, so a fragment resumed behind a hidden parent, or one
        // whose hint is false, emits no show event.
        if (fragment1.getUserVisibleHint() && fragment1.isResumed() && isParentFraVisible(fragment1)) {
            XmTraceManager traceManager = XmTraceManager.getInstance();
            // When ready, the background handler gets a check message instead of a show event.
            // Only the other path schedules a scroll scan.
            if (null != traceManager && traceManager.isReady())
                sendCheckEvent(fragment1.getClass().getCanonicalName());
            else {
                createPageShowEvent(fragment1);
                ScrollViewTraceManager.scheduleScan(fragment1);
            }
            onPageShow(fragment1);
        }
    }

    /**
     * Records the show time from ServerClock with getName, the binary class name (nested classes
     * use $), unlike the canonical names used elsewhere. It does nothing without a trace config or
     * page recorder.
     */
    private static void onPageShow(Object fragment1) {
        if (fragment1 == null) {
            return;
        }
        if (null != XmTraceManager.getInstance().getTraceConfig()) {
            PageRecorder recorder = XmTraceManager.getInstance().getTraceConfig().getPageRecorder();
            if (null != recorder)
                recorder.recordPageShow(ServerClock.currentTimeMillis(), fragment1.getClass().getName());
        }
    }

    /**
     * Walks up through every ancestor fragment and fails on the first one that is hidden or has a
     * false user visible hint. A top-level fragment always passes.
     */
    private static boolean isParentFraVisible(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (null == parentFragment) {
            return true;
        }

        while (null != parentFragment) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    private static boolean checkFragment(Fragment fragment) {
        return true;
    }

    private static boolean checkFragment(android.app.Fragment fragment) {
        return true;
    }

    private static void realHidden(Fragment fragment1) {
        if (!checkIsAutoTrace()) {
            return;
        }
        // 发送Event
        createPageHideEvent(fragment1);
    }

    /**
     * Returns v itself or the nearest ancestor carrying the page-root tag set by
     * setBuryPageAndLayoutTag. It returns null once the parent chain reaches a parent that is not
     * a ViewGroup without finding one.
     */
    private static View findNearestPageView(View v) {
        if (v == null)
            return null;

        if (null != v.getTag(R.id.trace_mark_view_is_page_root_view)) {
            return v;
        }

        ViewGroup parent = null;

        while (null != v) {
            parent = null;
            if (null != v.getParent() && v.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) v.getParent();
            }
            v = parent;

            if (null == v) {
                return null;
            }
            if (null != v.getTag(R.id.trace_mark_view_is_page_root_view)) {
                return v;
            }
        }

        return null;
    }

    /**
     * Page data depends on the kind of page. A support Fragment gives its view, arguments, id,
     * title and data provider. An Activity gives its intent extras and the provider found from its
     * decor view; title and id stay null.
     */
    private static void createPageShowEvent(@NonNull Object fragment) {
        // 发送Event
        String pageClass = fragment.getClass().getCanonicalName();

        Logger.debug(TAG, "createPageShow------- \npageName: " + pageClass);

        Bundle args = null;
        String fragmentId = null;
        String fragmentTitle = null;
        View fragmentView = null;
        AutoTraceHelper.IDataProvider dataProvider = null;
        if (fragment instanceof Fragment) {
            fragmentView = ((Fragment) fragment).getView();
            args = ((Fragment) fragment).getArguments();
            fragmentId = ViewTraceUtils.getFragmentId((Fragment) fragment);
            fragmentTitle = ViewTraceUtils.getFragmentTitle(fragmentView);
            dataProvider = ViewTraceUtils.getDataProvider(fragmentView);
        } else if (fragment instanceof Activity) {
            Activity activity = (Activity) fragment;
            View decorView = activity.getWindow().getDecorView();
            dataProvider = ViewTraceUtils.getRootDataProvider(decorView);

            Intent intent = ((Activity) fragment).getIntent();
            if (intent != null)
                args = intent.getExtras();
        }
        // The object id from buildObjectId is the same key removed on detach and destroy. The
        // final argument 0 here is 1 in createPageHideEvent.
        Event event = Event.createPageEvent(ViewTraceUtils.buildObjectId(fragment), args, pageClass,
                fragmentTitle, fragmentId, getFragmentSP(fragmentView), 1, getSeq(), 0);
        // A provider whose getData returns null is attached to the event as a provider; non-null
        // data is attached directly.
        if (null != dataProvider) {
            Object data = dataProvider.getData();
            if (data == null) {
                event.setDataProvider(dataProvider);
            } else {
                event.setPageAppendData(data);
            }
        }
        sendEvent(event);
    }

    /**
     * For activities only the class name and object id are set, with no intent extras, unlike the
     * show event.
     */
    private static void createPageHideEvent(Object fragment) {
        if (fragment == null) {
            return;
        }
        String pageClass = fragment.getClass().getCanonicalName();
        Bundle args = null;
        String fragmentId = null;
        String fragmentTitle = null;
        View fragmentView = null;
        AutoTraceHelper.IDataProvider dataProvider = null;
        if (fragment instanceof Fragment) {
            fragmentView = ((Fragment) fragment).getView();
            args = ((Fragment) fragment).getArguments();
            fragmentId = ViewTraceUtils.getFragmentId((Fragment) fragment);
            fragmentTitle = ViewTraceUtils.getFragmentTitle(fragmentView);
            dataProvider = ViewTraceUtils.getDataProvider(fragmentView);
        }
        Event event = Event.createPageEvent(ViewTraceUtils.buildObjectId(fragment), args, pageClass,
                fragmentTitle, fragmentId, getFragmentSP(fragmentView), 1, getSeq(), 1);
        // Unlike the show event, a provider returning null data attaches nothing.
        if (null != dataProvider) {
            Object data = dataProvider.getData();
            if (null != data) {
                event.setPageAppendData(data);
            }
        }
        sendEvent(event);
        Logger.debug("PluginAgent页面曝光：", event.exposureEvent.toString());

    }


    /**
     * Does nothing without a parent view, which covers a PopupWindow with no content view. The po
     * argument is not read.
     */
    private static void createDialogShowEvent(final Object po, final View parent, final String dialogClassName) {
        if (null == parent) {
            return;
        }

        // 延时600ms后再生成弹窗曝光事件
        parent.postDelayed(new Runnable() {
            public void run() {
                // buildLayoutViewId returns the page class string in slot 0 and the view id in
                // slot 1. An empty class means no exposure event is sent.
                Object[] pair = ViewTraceUtils.buildLayoutViewId(parent, dialogClassName);
                String pageClass = (String) pair[0];
                if (TextUtils.isEmpty(pageClass)) {
                    return;
                }
                Object viewId = pair[1];
                Event dialogExposureEvent = Event.createDialogExposureEvent(viewId, pageClass, 4, getSeq());
                sendEvent(dialogExposureEvent);
            }
        }, 600l);
    }

    /**
     * Before initialization the event is buffered. After it, buffered events are posted ahead of
     * the current one so they reach the handler first. The buffer is cleared in every
     * post-initialization call, whether or not it was posted.
     */
    private static void sendEvent(Event event) {

        XmTraceManager traceManager = XmTraceManager.getInstance();
        if (!traceManager.isInitFinished()) {
            addNonInitCache(event);
        } else {

            // Each buffered event is posted with message code 4, the same code used for the
            // current event below.
            if (checkIsAutoTrace() && traceManager.getHandler() != null && nonInitCacheEventes.size() > 0) {
                for (int i = 0; i < nonInitCacheEventes.size(); i++) {
                    Event event2 = nonInitCacheEventes.get(i);
                    Message msg2 = traceManager.getHandler().obtainMessage(4, event2);
                    traceManager.getHandler().sendMessage(msg2);
                }
            }
            // 清空
            nonInitCacheEventes.clear();
        }

        if (checkIsAutoTrace() && traceManager.getHandler() != null) {
            Message msg = traceManager.getHandler().obtainMessage(4, event);
            traceManager.getHandler().sendMessage(msg);
            // Copies logTag into a new map before adding step, viewId and time, so the event's own
            // map is left unchanged; the copy is logged as a clickEvent record.
            if(event.logTag != null){
                Map<String, String> map = new HashMap<>();
                for(Map.Entry<String,String> entry : event.logTag.entrySet()){
                    map.put(entry.getKey(), entry.getValue());
                }
                map.put("step","sendEvent");
                map.put("viewId", event.getViewId());
                map.put("time",""+ServerClock.currentTimeMillis());
                XmTraceManager.getInstance().recordEvent("clickEvent", "click", map);
            }
        }
    }

    /**
     * At 500 buffered events further ones are dropped without notice.
     */
    private static void addNonInitCache(Event event) {
        if (nonInitCacheEventes.size() >= 500) return;
        nonInitCacheEventes.add(event);
    }

    /**
     * Per-process event sequence starting at 0; getSeq returns the current value and then
     * increments it under the class lock, so each caller gets a distinct number.
     */
    private static long seq = 0l;

    /**
     * Recreates the cache if it is null. put replaces an earlier entry with the same key and may
     * evict the least recently used one beyond 10. Exceptions are printed and swallowed.
     */
    private static void createAndCacheADebounce(String eventKey, int eventType){
        try{
            Debounce debounce = new Debounce(eventKey, eventType);
            if(debounces == null) {
                debounces = new LruCache<String,Debounce>(10);
            }
            debounces.put(eventKey,debounce);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when a cached entry for the key has the same type. For example, with key "a"
     * cached as type 0, ("a", 0) is true and ("a", 2) is false. A missing cache, a missing entry
     * or an exception all give false.
     */
    private static boolean isRepeatEvent(String eventKey, int eventType){
        if(debounces == null) {
            return false;
        }
        try{
            Debounce debounce = debounces.get(eventKey);
            if(debounce == null) return false;
            else if(!debounce.eventKey.equals(eventKey) || eventType != debounce.eventType){
                return false;
            }else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static void removeExitEvent(String eventKey){
        if(debounces == null) {
            return;
        }
        try{
            debounces.remove(eventKey);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The lock is on PluginAgent.class because the counter is static.
     */
    public static long getSeq() {
        synchronized (PluginAgent.class) {
            return seq++;
        }
    }

    /**
     * Climbs the ancestors of the page view to the first ViewPager and stores its current item as
     * a string. For example, a pager showing item 2 gives vpIndex "2". This is the pager's current
     * item, not necessarily the page holding originView. The property stays empty for a null view
     * or when there is no pager.
     */
    private static SpecialProperty getFragmentSP(View originView) {
        SpecialProperty fragmentSP = new SpecialProperty();
        if (originView == null) {
            return fragmentSP;
        }
        View v = originView;
        while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) v.getParent();
            if (parentView instanceof ViewPager) {
                ViewPager parent = (ViewPager) parentView;
                int currentItem = parent.getCurrentItem();
                fragmentSP.vpIndex = currentItem + "";
                break;
            }
            v = parentView;
        }
        return fragmentSP;
    }

    /**
     * Posts message code 4's sibling code 16 with the page name to the background handler; nothing
     * is sent if that handler is absent.
     */
    private static void sendCheckEvent(String pageName) {
        XmTraceManager traceManager = XmTraceManager.getInstance();
        if (traceManager.getBackgroundHandler() != null) {
            Message msg = traceManager.getBackgroundHandler().obtainMessage(16, pageName);
            traceManager.getBackgroundHandler().sendMessage(msg);
        }
    }

    /**
     * Time and view of the last click that was not a repeat, used only by checkIfRepeat.
     */
    private static long latestTime;
    private static WeakReference<View> weakView;
    /**
     * A repeat is the same view as the last recorded one within 500 ms. A repeat clears the record
     * without refreshing it. For example, taps on one view at 0, 300 and 600 ms give false, true,
     * false: at 600 the record is empty, so that tap is recorded anew. A different view, or the
     * same view after 500 ms, just re-records.
     */
    private static boolean checkIfRepeat(View v) {
        //当前的clickListener的view和当前onClick的view是否是同一个
        if (weakView != null && weakView.get() != null && weakView.get() == v) {
            weakView = null;
            if (ServerClock.currentTimeMillis() - latestTime <= 500) {
                return true;
            }
        }
        weakView = new WeakReference<View>(v);
        latestTime = ServerClock.currentTimeMillis();
        return false;
    }

    /**
     * Returns the built view id, or null for a null view, a filtered repeat or an exception.
     * nowait skips the repeat filter, so deferred checked-change events never touch its state.
     */
    private static String getViewIdAndWrapEvent(View view, boolean nowait) {
        if (view == null) {
            return null;
        }
        if(!nowait){
            if(checkIfRepeat(view)){
                return null;
            }
        }
        // Diagnostic record of this step; the step value "getId" is followed by the
        // checkIsAutoTrace result.
        Map<String, String> logTag = ViewTraceUtils.getTraceLogMap(view);
        if(logTag != null){
            Map<String, String> map = new HashMap<>();
            for(Map.Entry<String,String> entry : logTag.entrySet()){
                map.put(entry.getKey(), entry.getValue());
            }
            map.put("step", "getId"+checkIsAutoTrace());
            map.put("time",""+ServerClock.currentTimeMillis());
            XmTraceManager.getInstance().recordEvent("clickEvent", "click", map);
        }
        SpecialProperty sp = new SpecialProperty();
        // Drag values are attached only when both exist, that is after a matched start and stop,
        // and are consumed here.
        if (view instanceof SeekBar && seekBarStopValue != null && seekBarStartValue != null) {
            sp.dragStartValue = seekBarStartValue + "";
            sp.dragStopValue = seekBarStopValue + "";
            seekBarStartValue = null;
            seekBarStopValue = null;
        }
        String entryName = "";
        try {
            // Only positive ids are looked up; a view without an id (View.NO_ID is -1) leaves
            // entryName "".
            if (view.getId() > 0) {
                Context ctx = view.getContext();
                entryName = ctx.getResources().getResourceEntryName(view.getId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            ViewTraceUtils.ViewIdResult viewIdResult = ViewTraceUtils.createViewId(view, entryName, sp);
            // The event type is 3 when createViewId reports a popup, else 0.
            if (!viewIdResult.isPopup) {
                wrapEvent(view, viewIdResult, sp, 0, null, null, nowait);
            } else {
                wrapEvent(view, viewIdResult, sp, 3, null, null, nowait);
            }
            return viewIdResult.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when tracing is disabled or there is no handler. Unlike checkIsAutoTrace, this
     * requires isTraceEnabled even before initialization finishes. Types 0, 2 and 3 each use a
     * different Event factory; any other type gives null. Exceptions are printed and give null.
     */
    static String wrapEvent(View view, ViewTraceUtils.ViewIdResult result, SpecialProperty sp, int eventType, String scrollX, String scrollY, boolean nowait) {

        XmTraceManager traceManager = XmTraceManager.getInstance();
        if (!traceManager.isTraceEnabled() || null == traceManager.getHandler()) {
            return null;
        }

        try {

            Object traceData = ViewTraceUtils.getTraceData(view);
            Event event = null;
            if (eventType == 0) {
                // A puppet is consumed only by a type 0 event for the identical view object;
                // otherwise it stays until another nowait event replaces it.
                if(puppetEvent != null && puppetEvent.viewRef.get() == view){
                    event = Event.createViewEvent(puppetEvent.event.getClientTime(),result.pageClass, result.id,result.fragmentTitle, result.fragmentId, traceData, sp, eventType, puppetEvent.event.getSeq());
                    event.setPageDataObj(puppetEvent.event.getPageDataObj());
                    event.setPageAppendData(puppetEvent.event.getPageAppendData());
                    event.setCurrPage(puppetEvent.event.getCurrPage());
                    puppetEvent = null;
                }else {
                    // A fresh event gets client time 0 and a new seq; provider data is appended
                    // only when non-null.
                    event = Event.createViewEvent(0,result.pageClass, result.id,result.fragmentTitle, result.fragmentId, traceData, sp, eventType, getSeq());
                    if (null != result.dataProvider) {
                        Object data = result.dataProvider.getData();
                        if (null != data) {
                            event.setPageAppendData(data);
                        }
                    }
                }

            } else if (eventType == 2) {
                event = Event.createScrollEvent(scrollX, result.id,result.fragmentTitle, result.fragmentId, scrollY, traceData, sp, eventType, getSeq());
            } else if (eventType == 3) {
                event = Event.createDialogTraceEvent(result.pageClass, result.id, traceData, sp, eventType, getSeq());
                if (null != result.data) {
                    event.setDialogData(result.data);
                }
            }

            if (null == event) return null;

            if (ViewTraceUtils.getTraceLogMap(view) != null) {
                event.logTag = ViewTraceUtils.getTraceLogMap(view);
            }

            // With nowait the event is stored as the puppet, replacing any earlier one, and not
            // sent; otherwise it goes to sendEvent.
            if(nowait){
                puppetEvent = new PuppetEvent(view,event);
            } else {
                sendEvent(event);
            }

            return result.id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs after Dialog.show() calls outside support library packages. It tags the decor view with
     * the dialog's class name and schedules the delayed exposure event. A dialog without a window
     * is skipped.
     */
    @After("call(public void show()) && target(android.app.Dialog) && !within(android.support..*)")
    public void afterDialogShow(JoinPoint joinPoint) {
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());

        if (joinPoint.getTarget() instanceof Dialog){
            Dialog dialog = (Dialog) joinPoint.getTarget();
            Window window = dialog.getWindow();
            if (window == null){
                return;
            }
            View decorView = window.getDecorView();
            String canonicalName = getDialogClassName(dialog);
            if (decorView != null) {
                decorView.setTag(R.id.trace_id_key_pop_class_name, canonicalName);
            }
            createDialogShowEvent(dialog,decorView,canonicalName);
        }
    }

    /**
     * Uses the simple class name. An anonymous class has an empty simple name, so it falls back to
     * the superclass's simple name and then to "pop". For example, an anonymous subclass of Dialog
     * yields "Dialog".
     */
    private String getDialogClassName(Object object){
        String canonicalName = object.getClass().getSimpleName();
        if(TextUtils.isEmpty(canonicalName)){
            if(object.getClass().getSuperclass() != null){
                //使用父类
                canonicalName = object.getClass().getSuperclass().getSimpleName();
                if (TextUtils.isEmpty(canonicalName)){
                    //父类为空
                    canonicalName = "pop";
                }
            }else {
                canonicalName = "pop";
            }
        }
        return canonicalName;
    }

    /**
     * Registers the shared callbacks non-recursively on the manager passed to show; they
     * unregister themselves when a fragment view under that manager is destroyed.
     */
    @After("call(public void show(android.support.v4.app.FragmentManager,String)) && target(android.support.v4.app.DialogFragment)")
    public void afterDFShow(JoinPoint joinPoint) {
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());

        if (joinPoint.getTarget() instanceof DialogFragment){
            Object[] args = joinPoint.getArgs();
            if (args[0] instanceof FragmentManager){
                FragmentManager fragmentManager = (FragmentManager) args[0];
                fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,false);
            }
        }
    }

    /**
     * Same registration for showNow, which also takes the manager as its first argument.
     */
    @After("call(public void showNow(android.support.v4.app.FragmentManager,String)) && target(android.support.v4.app.DialogFragment)")
    public void afterDFShowNow(JoinPoint joinPoint){
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());

        if (joinPoint.getTarget() instanceof DialogFragment){
            Object[] args = joinPoint.getArgs();
            if (args[0] instanceof FragmentManager){
                FragmentManager fragmentManager = (FragmentManager) args[0];
                fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,false);
            }
        }
    }

    /**
     * This overload receives a transaction, not a manager, so it uses the dialog fragment's own
     * manager; nothing is registered when that is null.
     */
    @After("call(public int show(android.support.v4.app.FragmentTransaction,String)) && target(android.support.v4.app.DialogFragment)")
    public void afterDFShowT(JoinPoint joinPoint) {
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());

        if (joinPoint.getTarget() instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) joinPoint.getTarget();
            FragmentManager fragmentManager = dialogFragment.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
            }
        }
    }


    /**
     * Tags the root of the popup's content view rather than the content view itself. A null
     * content view reaches createDialogShowEvent as null, which returns early.
     */
    @After("call(void showAtLocation(android.view.View,int,int,int)) && target(android.widget.PopupWindow)")
    public void afterShowAtLocation(JoinPoint joinPoint){
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow){
            PopupWindow popupWindow = (PopupWindow) joinPoint.getTarget();
            View contentView = popupWindow.getContentView();
            String canonicalName = getDialogClassName(popupWindow);
            if (contentView != null){
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name,canonicalName);
            }
            createDialogShowEvent(popupWindow,contentView,canonicalName);
        }
    }

    /**
     * Same handling as afterShowAtLocation for the three-argument showAsDropDown.
     */
    @After("call(public void showAsDropDown(android.view.View,int,int)) && target(android.widget.PopupWindow)")
    public void popShowAsDrop(JoinPoint joinPoint){
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow){
            PopupWindow popupWindow = (PopupWindow) joinPoint.getTarget();
            View contentView = popupWindow.getContentView();
            String canonicalName = getDialogClassName(popupWindow);
            if (contentView != null){
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name,canonicalName);
            }
            createDialogShowEvent(popupWindow,contentView,canonicalName);
        }
    }

    /**
     * Same handling for the four-argument showAsDropDown with gravity.
     */
    @After("call(public void showAsDropDown(android.view.View,int,int,int)) && target(android.widget.PopupWindow)")
    public void popShowAsDrop4Args(JoinPoint joinPoint){
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow){
            PopupWindow popupWindow = (PopupWindow) joinPoint.getTarget();
            View contentView = popupWindow.getContentView();
            String canonicalName = getDialogClassName(popupWindow);
            if (contentView != null){
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name,canonicalName);
            }
            createDialogShowEvent(popupWindow,contentView,canonicalName);
        }
    }

    /**
     * Same handling for the one-argument showAsDropDown.
     */
    @After("call(public void showAsDropDown(android.view.View)) && target(android.widget.PopupWindow)")
    public void afterShowAsDrop1Args(JoinPoint joinPoint){
        Logger.error(TAG," "+joinPoint.getThis()+"  "+joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow){
            PopupWindow popupWindow = (PopupWindow) joinPoint.getTarget();
            View contentView = popupWindow.getContentView();
            String canonicalName = getDialogClassName(popupWindow);
            if (contentView != null){
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name,canonicalName);
            }
            createDialogShowEvent(popupWindow,contentView,canonicalName);
        }
    }



    /**
     * When a DialogFragment's activity is created, the root view of its view is tagged with the
     * class name and a delayed exposure event is scheduled; other fragments are ignored. When any
     * fragment view under the manager is destroyed, these callbacks unregister themselves, so
     * later dialogs rely on another show call to register them again.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            if (!(f instanceof DialogFragment)) {
                return;
            }
            View originView = f.getView();
            String canonicalName = getDialogClassName(f);
            if (originView != null) {
                originView = originView.getRootView();
                originView.setTag(R.id.trace_id_key_pop_class_name, canonicalName);
            }
            createDialogShowEvent(f, originView, canonicalName);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            fm.unregisterFragmentLifecycleCallbacks(this);
        }
    };
}
