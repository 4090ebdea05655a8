package com.ximalaya.ting.android.xmtrace.model;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.ximalaya.ting.android.base.ServerClock;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XmTraceManager;
import com.ximalaya.ting.android.xmtrace.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @detail Event实体类
 */
public class Event {

    // 默认值
    public static final int EVENT_TYPE_TRACE_EVENT = 0;
    // 曝光事件
    public static final int EVENT_TYPE_EXPOSURE_EVENT = 1;
    /**
     * Types 2–4 are scroll, dialog click and dialog exposure. Only types 0 and 2 inherit
     * current-page data in initPageData. Only types 3 and 4 make pageData expressions read
     * dialogData in parseTraceProperties.
     */
    public static final int EVENT_TYPE_SCROLL_EVENT = 2;
    public static final int EVENT_TYPE_DIALOG_TRACE_EVENT = 3;
    public static final int EVENT_TYPE_DIALOG_VIEW_EVENT = 4;
    /**
     * Last page-show event, replaced in parsePageTraceData each time a show (exposure eventType 0)
     * is parsed. Later events read its page name, Bundle and append data as their page context.
     */
    private static CachePageEvent currPageEvent;
    /**
     * Used as a LIFO through putPageShow and popPageShowStack: page shows push an entry, and
     * previous-page resolution pops the top.
     */
    public static List<PageShowStack> pageShowStacks = new ArrayList<>();
    /*************************** 页面信息 *****************************/
    private transient String currPage;
    /**
     * 用于缓存外部打点的页面名称
     */
    private static transient String externalCurrPage;
    /**
     * 点击事件事件属性key的前缀
     */
    public static final String DATA_TYPE_NORMAL = "datas";
    /**
     * Expressions starting with this prefix are resolved by parseSpecialValue against the
     * SpecialProperty fields, not against the event data.
     */
    public static final String DATA_TYPE_SPECIAL = "special";
    /**
     * 页面数据 API
     */
    public static final String DATA_TYPE_PAGE = "pageData";
    /**
     * Inside a pageData expression, this prefix redirects the lookup to pageAppendData. For
     * example, "pageData.append#data.album.id" is cut to "album.id" and then walked field by field
     * on the append data.
     */
    public static final String DATA_PRE_PAGE = "append#data";
    /**
     * Page arguments. For click and scroll events built without one, initPageData copies the
     * current page event's Bundle.
     */
    private transient Bundle pageDataObj;
    /**
     * 页面附加数据
     */
    private transient Object pageAppendData;
    // 页面对象的字符串标识
    private transient String pageObjStringValue = null;
    /**
     * Starts null for every factory and is overwritten with the matched config's pageName when a
     * click, scroll or page config is found.
     */
    @Expose
    private String pageName;
    /**
     * May be rewritten during matching. findPageConfig replaces it with the title-qualified config
     * id, and click and scroll matching replace it with the config's pageId.
     */
    private transient String pageId;
    private transient String pageTitle;
    private transient String appendPageId;
    /**
     * For clicks, the text before the first '-' is taken as the common page id used to pick
     * configs.
     */
    private transient String viewId;
    /**
     * Sequence number passed in by every factory except createEmptyEvent, readable through getSeq
     * and setSeq.
     */
    private long seq;
    @Expose
    private int dataId = 0;
    /**
     * 正式曝光事件
     */
    @Expose
    public ConfigModel.ExposureEvent exposureEvent;
    /**
     * 弹窗曝光
     */
    @Expose
    public ConfigModel.DialogExposure dialogExposure;
    /**
     * 正式埋点事件
     */
    @Expose
    public ConfigModel.TrackEvent trackEvent;
    /**
     * Either the list built by parseGSrc from the matched config's resources, or the shared
     * ConfigModel.GRes.greses left by an earlier parse.
     */
    @Expose
    public List<ConfigModel.GRes> greses;
    /**
     * 实际数据
     */
    private transient Object data;
    /**
     * Milliseconds from ServerClock. Every factory except createViewEvent passes 0, so the
     * constructor fills in the current server time.
     */
    @Expose
    private long clientTime;
    /**
     * 客户端的相对时间
     */
    private transient long cpuTime;
    /**
     * 当前事件的类型：曝光事件、埋点事件、滚动事件等等
     */
    private transient int eventType = -1;

    /**
     * Assigned only through setServiceId.
     */
    @Expose
    private String serviceId;

    /**
     * The constructor creates an empty map. Every parse method replaces it wholesale with its
     * result map rather than merging into it.
     */
    @Expose
    private HashMap<String, String> properties;

    /**
     * 模块信息
     */
    private static SrcModule srcModule;
    /**
     * 页面上一页
     */
    private static String prePageStr;
    /**
     * 外部的上一页参数
     */
    private static String externalPrePageStr;

    /**
     * Key/value pair for the source module. saveSrcModule keeps the attribute name as the key;
     * setSrcModuleStr uses the key "srcModule".
     */
    public static class SrcModule {
        public String moduleName;
        public String moduleValue;

        public SrcModule(String moduleName, String moduleValue) {
            this.moduleName = moduleName;
            this.moduleValue = moduleValue;
        }
    }

    /**
     * 其他的特殊属性
     */
    private transient SpecialProperty specialProperty;
    /**
     * 滚动视图的id
     */
    private transient String scrollViewId;

    /**
     * When non-null, it wins over every other source in checkPrePageLeftEvent and also overwrites
     * the static prePageStr.
     */
    private transient String prePage;//参数维度的上一页

    /**
     * Attribute list of the matched config, kept so the parse step can read it. The constructor
     * resets it to null.
     */
    private transient List<ConfigModel.Attr> attrs = null;

    /**
     * Compared with DialogView.path to find the dialog's configuration.
     */
    private transient String dialogId;

    public transient Map<String, String> logTag;

    /**
     * Held weakly so the event does not keep the provider alive. getDataProvider yields null once
     * the provider has been collected.
     */
    private transient WeakReference<AutoTraceHelper.IDataProvider> dataProviderWeakReference;

    /**
     * 当前事件配置的metaId
     */
    private transient int metaId;

    /**
     * Stays null unless createErrorInfo is called. While it is null, setError does nothing and
     * show counting is still performed.
     */
    private transient ErrorInfo error;

    /**
     * For dialog event types, pageData expressions read from this object instead of the page
     * Bundle.
     */
    private transient Object dialogData;

    /**
     * A null provider is ignored, so any earlier provider stays in place.
     */
    public void setDataProvider(AutoTraceHelper.IDataProvider dataProvider) {
        if (dataProvider != null) {
            this.dataProviderWeakReference = new WeakReference<>(dataProvider);
        }
    }

    public AutoTraceHelper.IDataProvider getDataProvider() {
        return dataProviderWeakReference != null ? dataProviderWeakReference.get() : null;
    }

    /**
     * Click config lookup. Configs whose logicPagesSet contains the common page id go to a
     * low-priority list. Configs that contain only commonPageId+pageTitle go to a high-priority
     * list; a config holding both keys lands only in the low list because of the else-if. The
     * title list is searched first with a title-qualified view id, then the plain list with the
     * raw viewId. The first match in configModels order wins and its pageName and pageId are
     * written onto this event.
     */
    public ConfigModel.TrackEvent findViewTraceConfig(ConfigDataModel configDataModel) {
        if (configDataModel == null) {
            return null;
        }
        if (!(configDataModel.configModels != null)) {
            return null;
        }

        // A viewId without '-' becomes the common page id in full. A null viewId makes split throw
        // NullPointerException.
        String commPageId = viewId.split("-")[0];
        String pagekey = commPageId + pageTitle;
        List<ConfigModel> pagesList1 = new ArrayList<>();//用于存放命中公共页面的配置，优先级低
        List<ConfigModel> pagesList2 = new ArrayList<>();//用于存放命中带页面标题的配置，优先级高

        for (ConfigModel mtmp : configDataModel.configModels) {
            if (mtmp.logicPagesSet != null) {
                if (mtmp.logicPagesSet.get(commPageId) != null) {
                    pagesList1.add(mtmp);
                } else if (mtmp.logicPagesSet.get(pagekey) != null) {
                    pagesList2.add(mtmp);
                }
            }
        }

        String viewIdStr = null;
        if (!TextUtils.isEmpty(pageTitle)) {

            // The title is inserted after the common page id. For example, viewId "Main-btn_play"
            // with title "Album" gives commPageId "Main", pagekey "MainAlbum" and viewIdStr
            // "MainAlbum-btn_play".
            viewIdStr = commPageId + pageTitle + viewId.substring(commPageId.length());
        }

        ConfigModel.TrackEvent trackEvent = null;

        //拼接页面标题的配置优先
        if (pagesList2.size() > 0) {
            // With an empty page title, viewIdStr stays null and the title-keyed configs are never
            // consulted.
            if (!TextUtils.isEmpty(viewIdStr)) {
                for (ConfigModel config : pagesList2) {
                    for (ConfigModel.TrackEvent tme : config.trackEvens) {

                        if (viewIdStr.equals(tme.viewId)) {
                            trackEvent = tme;
                            pageName = config.pageName;
                            pageId = config.pageId;
                            // Only a title-qualified match rewrites viewId, so the event then
                            // carries the configured id such as "MainAlbum-btn_play".
                            viewId = tme.viewId;
                            break;
                        }
                    }
                    // Stops the outer loop as soon as a match is found, so earlier configs take
                    // precedence.
                    if (trackEvent != null) {
                        break;
                    }
                }
            }
        }

        // Fallback: the low-priority common-page configs are searched with the unmodified viewId.
        if (trackEvent == null && pagesList1.size() > 0) {

            for (ConfigModel config : pagesList1) {
                for (ConfigModel.TrackEvent tme : config.trackEvens) {

                    if (viewId.equals(tme.viewId)) {

                        trackEvent = tme;
                        pageName = config.pageName;
                        pageId = config.pageId;

                        break;
                    }
                }
                if (trackEvent != null) {
                    break;
                }
            }
        }

        Logger.debug("FindConfig", "寻找配置项：\n" + (trackEvent == null ? "没有找到相关的配置项 viewid: " + viewId : trackEvent.toString()));

        return trackEvent;
    }

    /**
     * 用于滚动事件的析取
     */
    public void findAndParseScrollEvent(ConfigDataModel configDataModel) {

        // The lookup goes through findScrollEventConfig, which reads the static
        // ConfigDataModel.pageScrollModels keyed by pageId. A hit is then packed exactly like a
        // click.
        ConfigModel.TrackEvent trackEvent = findScrollEventConfig();

        if (trackEvent == null) {
            return;
        }

        parseViewTraceData(trackEvent);
    }

    public void findAndParseDialogTraceEvent(ConfigDataModel configDataModel) {

        ConfigModel.TrackEvent trackEvent = findDialogTrace(configDataModel);

        if (trackEvent == null) {
            return;
        }

        parseViewTraceData(trackEvent);
    }

    /**
     * Finds the dialog whose path equals dialogId, then the track event whose viewId equals this
     * viewId. If the first path match has no track events, the search ends with null. If a path
     * match has track events but none for this view, the search continues with later dialogs.
     */
    private ConfigModel.TrackEvent findDialogTrace(ConfigDataModel configDataModel) {


        if (configDataModel.dialogs == null || configDataModel.dialogs.size() == 0) {
            return null;
        }

        for (ConfigModel.DialogView dialog : configDataModel.dialogs) {

            if (dialog.path.equals(dialogId)) {
                if (dialog.trackEvens == null) {
                    return null;
                }

                for (ConfigModel.TrackEvent trackEvent : dialog.trackEvens) {

                    if (trackEvent.viewId.equals(viewId)) {
                        return trackEvent;
                    }
                }
            }
        }


        return null;
    }

    /**
     * Dialog exposure: the first dialog whose path matches and that has a dialogExposure is used,
     * and the loop breaks after it. Path matches without an exposure are passed over.
     */
    public void findAndParseDialogViewEvent(ConfigDataModel configDataModel) {
        if (configDataModel.dialogs == null || configDataModel.dialogs.size() == 0) {
            return;
        }

        for (ConfigModel.DialogView dialog : configDataModel.dialogs) {

            if (dialog.path.equals(dialogId)) {
                if (dialog.dialogExposure != null) {

                    // Only dataId, metaId and name are copied into a new DialogExposure, so the
                    // serialized object carries just these and does not share the config instance.
                    ConfigModel.DialogExposure exposure = new ConfigModel.DialogExposure();
                    exposure.dataId = dialog.dialogExposure.dataId;
                    exposure.metaId = dialog.dialogExposure.metaId;
                    exposure.name = dialog.dialogExposure.name;

                    this.metaId = exposure.metaId;
                    this.dialogExposure = exposure;

                    if (dialog.dialogExposure.exposureAttrs != null && dialog.dialogExposure.exposureAttrs.size() > 0) {
                        // Fills specialProperty.currPage before parsing so that "special.currPage"
                        // expressions resolve. Without exposure attrs, properties stays the empty
                        // map made by the constructor.
                        checkCurrPageEvent(this);

                        attrs = dialog.dialogExposure.exposureAttrs;

                        // Because this event has a dialog type, any pageData expressions in these
                        // attrs read from dialogData.
                        properties = (HashMap<String, String>) parseTraceProperties(attrs);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Scroll config lookup needs both scrollViewId and pageId. scrIncludeTrace maps a scroll
     * container id to its Scroll entries. The first entry with this viewId is returned and the
     * scroll model's pageName and pageId are copied onto the event; any empty link yields null.
     */
    public ConfigModel.TrackEvent findScrollEventConfig() {
        if (TextUtils.isEmpty(scrollViewId)) {
            return null;
        }

        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        ConfigDataModel.PageScrollModel scrollModel = ConfigDataModel.pageScrollModels.get(pageId);
        if (scrollModel == null) {
            return null;
        }

        List<ConfigModel.Scroll> tmeList = scrollModel.scrIncludeTrace.get(scrollViewId);
        if (tmeList == null || tmeList.size() == 0) {
            return null;
        }

        for (ConfigModel.Scroll tme : tmeList) {
            if (tme.viewId.equals(this.viewId)) {
                pageName = scrollModel.pageName;
                pageId = scrollModel.pageId;
                return tme;
            }
        }

        return null;
    }

    /**
     * 查找点击事件的配置并解析数据
     */
    public void findViewTraceConfigAndPackData(ConfigDataModel data) {
        // Drops any pending source module before this click is matched. Only a module stored by a
        // type-3 attribute of this click's own config (saveSrcModule) survives to the next page
        // show. The module is cleared even when no config matches.
        clearSrcModule();

        ConfigModel.TrackEvent trackEvent = findViewTraceConfig(data);
        if (trackEvent == null) {
            return;
        }

        parseViewTraceData(trackEvent);

    }

    /**
     * Packs a matched click or scroll config. Six descriptive fields are copied into a fresh
     * TrackEvent, while attrs stay in the transient field. specialProperty.currPage is set before
     * the attributes are evaluated. If the config has no extension resources, the list left by the
     * previous parse is reused.
     */
    public void parseViewTraceData(@NonNull ConfigModel.TrackEvent tmp) {

        attrs = tmp.attrs;
        trackEvent = new ConfigModel.TrackEvent();
        metaId = tmp.metaId;
        partCloneTraceEvent(tmp, trackEvent);

        checkCurrPageEvent(this);

        if (attrs != null && attrs.size() > 0) {

            properties = (HashMap<String, String>) parseTraceProperties(attrs);
        }

        if (tmp.greses != null) {
            parseGSrc(true, tmp.greses);
        } else if (ConfigModel.GRes.greses != null) {
            greses = ConfigModel.GRes.greses;
        }
    }

    /**
     * The argument is the exposure type from createPageEvent, not this.eventType. Value 0 makes an
     * Exposure (page show) and anything else makes a Departure (page leave). The stored eventType
     * later picks the show or leave branch in findPageConfig and parsePageTraceData.
     */
    private void createExposureEvent(int eventType) {
        if (eventType == EVENT_TYPE_TRACE_EVENT) {
            exposureEvent = new ConfigModel.Exposure();
        } else {
            exposureEvent = new ConfigModel.Departure();
        }
        exposureEvent.eventType = eventType;
    }

    private void partCloneTraceEvent(@NonNull ConfigModel.TrackEvent origin, @NonNull ConfigModel.TrackEvent clone) {
        clone.desc = origin.desc;
        clone.name = origin.name;
        clone.type = origin.type;
        clone.viewId = origin.viewId;
        clone.dataId = origin.dataId;
        clone.metaId = origin.metaId;
    }

    private void partCloneExposureEvent(@NonNull ConfigModel.ExposureEvent exposureEvent, ConfigModel.ExposureEvent clone) {
        clone.name = exposureEvent.name;
        clone.eventType = exposureEvent.eventType;
        clone.desc = exposureEvent.desc;
    }

    /**
     * Only valid for events from createPageEvent, because findPageConfig reads
     * exposureEvent.eventType.
     */
    public void findPageEventConfigAndParseValue(ConfigDataModel configDataModel) {

        ConfigModel.ExposureEvent pageEvent = findPageConfig(configDataModel);

        if (pageEvent == null) {
            return;
        }

        parsePageTraceData(pageEvent);
    }

    /**
     * 查找页面配置，带页面标题的配置优先，否则使用pageId相同的配置
     */
    @Nullable
    public ConfigModel.ExposureEvent findPageConfig(ConfigDataModel configDataModel) {
        if (configDataModel == null) {
            return null;
        }
        if (configDataModel.configModels == null) {
            return null;
        }

        int size = configDataModel.configModels.size();

        String pageKey = null;
        if (!TextUtils.isEmpty(pageTitle)) {
            pageKey = pageId + pageTitle;
        }

        ConfigModel target = null;
        ConfigModel fallback = null;

        for (int i = 0; i < size; i++) {
            ConfigModel config = configDataModel.configModels.get(i);

            if (pageKey == null) {
                if (config.pageId.equals(pageId)) {
                    target = config;
                    break;
                }
            } else {
                if (config.pageId.equals(pageKey)) {
                    pageId = config.pageId;
                    target = config;
                    break;
                }
                if (fallback == null && config.pageId.equals(pageId)) {
                    fallback = config;
                }
            }
        }

        if (target == null) {
            target = fallback;
        }

        if (target == null) {
            return null;
        }

        ConfigModel.ExposureEvent pageEvent;
        // A null exposureEvent fails here. The show or leave flag chooses between the config's
        // exposure and departure event, and pageName is copied from the config even when that
        // event is null.
        if (this.exposureEvent.eventType == 0) {
            pageEvent = target.exposureEvent;
        } else {
            pageEvent = target.departureEvent;
        }

        pageName = target.pageName;

        Logger.debug("FindConfig", "寻找页面：\n" + (pageEvent == null ? "没有找到相关的配置项 pageId: " + pageId : pageEvent.toString()));

        return pageEvent;
    }

    /**
     * Copies the config's name, dataId, desc and metaId onto the existing exposureEvent, keeping
     * its Exposure or Departure class and its eventType. The show path then runs a fixed sequence
     * that updates the shared page state. The leave path computes the stay time.
     */
    public void parsePageTraceData(ConfigModel.ExposureEvent tmp) {
        if (tmp == null) {
            return;
        }

        attrs = tmp.attrs;
        exposureEvent.name = tmp.name;
        exposureEvent.dataId = tmp.dataId;
        exposureEvent.desc = tmp.desc;
        exposureEvent.metaId = tmp.metaId;
        metaId = tmp.metaId;

        if (exposureEvent.eventType == 0) {
            // Makes this event the current page for later events and drops any external page name,
            // which only bridged the gap before a real page show.
            currPageEvent = new CachePageEvent(ServerClock.currentTimeMillis(), this);
            externalCurrPage = null;

            // The order matters. checkPrePageLeftEvent pops the previous page before putPageShow
            // pushes this one; otherwise it would pop this page itself. It also creates the
            // PageShowInfo (count 0) that updatePageShowNum then increments, so a first show
            // reports pageShowNum "1".
            checkSrcModule();
            savePageShowEventForStayTime();
            checkPrePageLeftEvent(this);
            updatePageShowNum();
            checkPageShowNum();
            putPageShow(new PageShowStack(pageObjStringValue, pageName, pageId, PageShowStack.PageState.PAGE_SHOWING));
            checkCurrPageEvent(this);
        } else {
            // A leave reports its own page as current and consumes the start time stored by the
            // matching show of the same page object.
            specialProperty.currPage = pageName;
            checkPageStayTime();
        }

        if (attrs != null && attrs.size() > 0) {
            if (specialProperty.currPage == null) {
                specialProperty.currPage = pageName;
            }

            AutoTraceHelper.IDataProvider dataProvider = getDataProvider();
            // Append data is requested lazily from the provider. If it is still null, the event is
            // flagged to wait, the show count incremented above is taken back, and the method
            // returns before properties and extension resources are parsed.
            if (pageAppendData == null && dataProvider != null) {
                pageAppendData = dataProvider.getData();
                if (pageAppendData == null) {
                    // 页面附加数据还未就绪，等待后续再解析
                    exposureEvent.setNeedWaiting(true);
                    letupPageShowNum();
                    return;
                }
            }
            exposureEvent.setNeedWaiting(false);

            properties = (HashMap<String, String>) parsePageProperties(attrs);
        }

        if (tmp.greses != null) {
            parseGSrc(false, tmp.greses);
        } else if (ConfigModel.GRes.greses != null) {
            greses = ConfigModel.GRes.greses;
        }
    }

    /**
     * clientTime 0 means server time now. pageName stays null until a config is found, and
     * exposureType chooses between show and leave.
     */
    public static Event createPageEvent(String pageObjStringValue, Bundle pageDataObj, String pageId, String pageTitle
            , String appendPageId, SpecialProperty specialProperty, int eventType, long seq, int exposureType) {
        Event event = new Event(0, pageObjStringValue, pageDataObj, null, pageId, pageTitle, appendPageId, null, null, null, specialProperty, eventType, seq);
        event.createExposureEvent(exposureType);
        return event;
    }

    /**
     * The only factory that forwards a caller-supplied clientTime. A value of 0 or less is still
     * replaced with server time.
     */
    public static Event createViewEvent(long clientTime, String pageId, String viewId,
                                        String pageTitle, String appendPageId, Object obj, SpecialProperty specialProperty,
                                        int eventType, long seq) {
        return new Event(clientTime, null, null, null, pageId, pageTitle, appendPageId, viewId, null, obj, specialProperty, eventType, seq);
    }

    public static boolean prePageIsNull() {

        return false;
    }

    public static CachePageEvent getPrePageLeftEvent() {

        return null;
    }

    /**
     * scrollViewId is what findScrollEventConfig uses to select the scroll model's entries.
     */
    public static Event createScrollEvent(String pageId, String viewId, String pageTitle, String appendPageId,
                                          String scrollViewId, Object dataWrap, SpecialProperty specialProperty, int eventType, long seq) {
        return new Event(0, null, null, null, pageId, pageTitle, appendPageId, viewId, scrollViewId, dataWrap, specialProperty, eventType, seq);
    }

    /**
     * The event carries no page or view ids and gets a fresh SpecialProperty. The dialog object is
     * kept as the source for pageData expressions.
     */
    public static Event createDialogExposureEvent(Object dialog, String dialogId, int eventType, long seq) {
        Event event = new Event(0, null, null, null, null, null, null, null, null, null, null, eventType, seq);

        event.dialogData = dialog;
        event.dialogId = dialogId;
        return event;
    }

    /**
     * Both dialogId and viewId are needed by findDialogTrace. dataWrap is resolved by datas
     * expressions like a click's data.
     */
    public static Event createDialogTraceEvent(String dialogId, String viewId, Object dataWrap, SpecialProperty specialProperty, int eventType, long seq) {
        Event event = new Event(0, null, null, null, null, null, null, viewId, null, dataWrap, specialProperty, eventType, seq);
        event.dialogId = dialogId;

        return event;
    }

    /**
     * Uses the no-argument constructor. properties and specialProperty stay null, eventType keeps
     * its default -1, and clientTime stays 0.
     */
    public static Event createEmptyEvent() {
        Event stub = new Event();
        return stub;
    }

    private Event() {
        super();
    }


    /**
     * The field assignments must come before initPageData, which reads eventType and the passed
     * pageDataObj.
     */
    private Event(long clientTime, String pageObjStringValue, Bundle pageDataObj, String pageName, String pageId, String pageTitle
            , String appendPageId, String viewId, String scrollViewId, Object data, SpecialProperty specialProperty
            , int eventType, long seq) {
        this.pageObjStringValue = pageObjStringValue;
        this.pageDataObj = pageDataObj;
        this.pageName = pageName;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.appendPageId = appendPageId;

        this.viewId = viewId;
        this.scrollViewId = scrollViewId;
        this.data = data;
        this.eventType = eventType;

        this.properties = new HashMap<String, String>();
        this.clientTime = clientTime;

        if (clientTime <= 0) {
            this.clientTime = ServerClock.currentTimeMillis();
        }

        // elapsedRealtime is monotonic and keeps counting through sleep, so stay times computed
        // from it are unaffected by wall-clock changes.
        this.cpuTime = SystemClock.elapsedRealtime();

        this.attrs = null;

        this.seq = seq;

        // A null SpecialProperty is replaced with a new instance, so the parse steps can write
        // into it.
        if (specialProperty == null) {
            this.specialProperty = new SpecialProperty();
        } else {
            this.specialProperty = specialProperty;
        }

        initPageData();
    }

    /**
     * Only click and scroll events inherit page context. A passed Bundle or append data is kept;
     * otherwise the current page event's value is taken.
     */
    private void initPageData() {
        if (eventType == EVENT_TYPE_TRACE_EVENT || eventType == EVENT_TYPE_SCROLL_EVENT) {
            this.currPage = getCurrPageStr();
            this.pageDataObj = getCurrPageDataObj();
            this.pageAppendData = getCurrPageAppendDataObj();
        }
    }

    /**
     * On returning to a page, the stack top is popped. If that page object has show info, its
     * prePage becomes pre for its next show. Otherwise the entry is renamed to pre and pushed
     * back, so the next previous-page lookup pops pre.
     */
    public static void setPrePageNameWhenFromBack(String pre) {

        PageShowStack showStack = popPageShowStack();

        if (showStack != null) {
            PageShowInfo info = pageShowInfoMap.get(showStack.getPageObjStringValue());
            if (info != null) {
                info.setPrePage(pre);
            } else {
                showStack.setPageName(pre);
                putPageShow(showStack);
            }
        }

    }

    /**
     * 依次根据参数、页面记录、外部参数和页面栈确定上一页
     */
    private void checkPrePageLeftEvent(Event event) {

        // A current page captured at construction wins over the event's own pageName.
        if (currPage != null) {
            specialProperty.currPage = currPage;
        } else {
            specialProperty.currPage = event.pageName;
        }

        // Info is keyed by the page object's identity string and starts with count 0. A HashMap
        // also accepts a null key here.
        PageShowInfo info = pageShowInfoMap.get(pageObjStringValue);

        if (info == null) {
            info = new PageShowInfo(null, 0);
            pageShowInfoMap.put(pageObjStringValue, info);
        }

        if (prePage != null) {
            //参数优先级最高
            prePageStr = specialProperty.prePage = prePage;
        } else if (info.getPrePage() != null) {
            // A stored prePage means this page object already resolved one, or it was set by
            // setPrePageNameWhenFromBack; the stack is then left untouched.
            specialProperty.prePage = info.getPrePage();
        } else if (!TextUtils.isEmpty(externalPrePageStr)) {
            // The external previous page is one-shot and is cleared after its first use.
            prePageStr = specialProperty.prePage = externalPrePageStr;
            externalPrePageStr = null;
        } else {
            // Only the stack branch stores the result into info, so a later show of the same page
            // object reuses it. If the stack is empty, specialProperty.prePage keeps whatever it
            // held.
            PageShowStack showStack = popPageShowStack();
            if (showStack != null) {

                specialProperty.prePage = showStack.getPageName();
                info.setPrePage(specialProperty.prePage);
            }
        }
        // Whichever branch ran, the static prePageStr ends up equal to specialProperty.prePage,
        // and getPrePageStr falls back to it.
        prePageStr = specialProperty.prePage;
    }

    /**
     * With a current page whose pageId has no ':' (for example pageId "Album", pageName
     * "AlbumPage"), cpid "Track" returns "AlbumPage" while cpid "Album" returns prePageStr. If
     * that pageId contains ':', an empty ptitle returns the current page's name and otherwise
     * prePageStr. With no current page, prePageStr is returned.
     */
    public static String getPrePageStr(String cpid, String ptitle) {

        String prePage = prePageStr;

        if (currPageEvent != null && currPageEvent.pageEvent != null && currPageEvent.pageEvent.pageId != null) {
            if (currPageEvent.pageEvent.pageId.contains(":")) {
                if (TextUtils.isEmpty(ptitle)) {
                    prePage = currPageEvent.pageEvent.pageName;
                } else {
                    prePage = prePageStr;
                }
            } else {
                if (!currPageEvent.pageEvent.pageId.equals(cpid)) {
                    prePage = currPageEvent.pageEvent.pageName;
                } else {
                    prePage = prePageStr;
                }

            }
        }
        return prePage;
    }

    public String getPageObjStringValue() {
        return pageObjStringValue;
    }

    /**
     * 设置外部上一页，这个便于从外部引入埋点
     */
    public static void setExternalPrePageStr(String externalPrePageStr) {
        Event.externalPrePageStr = externalPrePageStr;
    }

    /**
     * Name of the page from the last parsed page show, or null before any show.
     */
    public static String getCurrPageStr() {

        if (currPageEvent != null) {
            return currPageEvent.pageEvent.pageName;
        }

        return null;
    }

    /**
     * Read-once: returns the pending module value and clears it.
     */
    public static String getSrcModuleStr() {
        if (srcModule != null) {
            String val = srcModule.moduleValue;
            srcModule = null;
            return val;
        }
        return null;
    }

    /**
     * Replaces any pending module, or clears it when given null.
     */
    public static void setSrcModuleStr(String src) {
        if (src == null) {
            srcModule = null;
        } else {
            srcModule = new SrcModule("srcModule", src);
        }
    }

    private void checkAndHandleIfPageShowAheadOfLastPageExit(Event currEvent) {
        if (currPageEvent != null && currPageEvent.pageEvent != null) {
            if (!currPageEvent.pageEvent.pageName.equals(currEvent.pageName)) {
                currEvent.clientTime = currPageEvent.pageEvent.clientTime - 1;

            }

        }
    }

    /**
     * Priority: currPage, then the current page event's name, then this event's pageName, then
     * externalCurrPage. If all are null, specialProperty.currPage is left unchanged.
     */
    private void checkCurrPageEvent(Event event) {
        if (currPage != null) {
            specialProperty.currPage = currPage;
        } else {
            if (currPageEvent != null) {
                specialProperty.currPage = currPageEvent.pageEvent.pageName;
            } else {
                if (event.pageName != null) {
                    specialProperty.currPage = event.pageName;
                } else if (externalCurrPage != null) {
                    specialProperty.currPage = externalCurrPage;
                }
            }
        }
    }


    @NonNull
    private Bundle getCurrPageDataObj() {
        // An explicitly passed Bundle is preferred; otherwise the current page's Bundle is used.
        if (pageDataObj != null) {
            return pageDataObj;
        } else if (currPageEvent != null) {
            return currPageEvent.pageEvent.pageDataObj;
        }

        return null;
    }


    @NonNull
    private Object getCurrPageAppendDataObj() {
        // Same fallback as the Bundle, applied to the page append data.
        if (pageAppendData != null) {
            return pageAppendData;
        } else if (currPageEvent != null) {
            return currPageEvent.pageEvent.pageAppendData;
        }

        return null;
    }

    /**
     * Type "2": the express text itself is the value, stored under the attribute name.
     */
    private void getFinalAttValue(ConfigModel.Attr ttr, Map<String, String> proStr) {
        String att = ttr.name;
        String express = ttr.express;
        proStr.put(att, express);
    }

    /**
     * Type "3": the express text is stored both in this event's properties and as the pending
     * source module that the next page show binds in checkSrcModule. An empty express is ignored
     * entirely.
     */
    private void saveSrcModule(ConfigModel.Attr ttr, Map<String, String> proStr) {
        if (ttr == null) {
            return;
        }
        if (TextUtils.isEmpty(ttr.express)) {
            return;
        }

        srcModule = new SrcModule(ttr.name, ttr.express);

        proStr.put(ttr.name, ttr.express);
    }

    private void clearSrcModule() {
        srcModule = null;
    }

    /**
     * Pairs a page-show event with the server time at which it became current.
     */
    public static class CachePageEvent {
        public long leftTime;
        public Event pageEvent;

        public Event getPageEvent() {
            return pageEvent;
        }

        public CachePageEvent(long leftTime, Event event) {
            this.leftTime = leftTime;
            this.pageEvent = event;
        }
    }

    public static class PageStayTime {
        public String pageId;
        public long startTime;

        public PageStayTime(String pageId, long startTime) {
            this.pageId = pageId;
            this.startTime = startTime;
        }
    }

    /**
     * pageId to source module. A page keeps its module across later shows until removeSrcModule is
     * called.
     */
    private static Map<String, SrcModule> sSrcModuleMap = new HashMap<>();
    /**
     * 用于计算页面停留时间，key:pageObjStringValue
     */
    private static Map<String, Long> sPageStayTimeMap = new HashMap<>();

    /**
     * If the page has no stored module, or an empty one, and a module is pending, the pending one
     * is bound to the page and consumed. If the page already has a module, that one is reported
     * and any pending module stays pending. For example, after a click stored "banner", the first
     * show of page P binds "banner" to P.
     */
    private void checkSrcModule() {
        SrcModule src = sSrcModuleMap.get(pageId);

        if ((src == null || TextUtils.isEmpty(src.moduleValue)) && srcModule != null) {

            specialProperty.srcModule = srcModule.moduleValue;

            sSrcModuleMap.put(pageId, srcModule);

            srcModule = null;

        } else if (src != null && !TextUtils.isEmpty(src.moduleValue)) {

            specialProperty.srcModule = src.moduleValue;

        }
    }

    /**
     * Records the show's monotonic time under the page object's identity. A repeated show
     * overwrites the earlier start.
     */
    private void savePageShowEventForStayTime() {
        sPageStayTimeMap.put(this.pageObjStringValue, cpuTime);
    }

    /**
     * The stay time is written as whole seconds in string form; 0 means no recorded start.
     */
    private void checkPageStayTime() {
        long stayTime = computePageStayTime(this.pageObjStringValue, cpuTime);

        specialProperty.pageStayTime = String.valueOf(stayTime);

        Logger.debug("Event", "页面停留时间： " + this.pageObjStringValue + "  " + stayTime);
    }


    public static void removeSrcModule(String pageId) {
        sSrcModuleMap.remove(pageId);
    }

    /**
     * @detail 用于记录页面打开的相关信息
     */
    public static class PageShowInfo {
        /**
         * Set by previous-page resolution or by setPrePageNameWhenFromBack.
         */
        private String prePage;
        /**
         * Incremented on each page show of the object and decremented when the show has to wait
         * for append data.
         */
        private int showNum;

        public PageShowInfo(String prePage, int showNum) {
            this.prePage = prePage;
            this.showNum = showNum;
        }


        public String getPrePage() {
            return prePage;
        }

        public void setPrePage(String prePage) {
            this.prePage = prePage;
        }

        public int getShowNum() {
            return showNum;
        }

        public void setShowNum(int showNum) {
            this.showNum = showNum;
        }

        public void addShowNum() {
            this.showNum++;
        }

        /**
         * Floored at zero, so extra decrements never make the count negative.
         */
        public void letUp() {
            if (showNum > 0) {
                showNum--;
            }
        }
    }

    /**
     * 用于记录页面的上一页信息和页面出现的次数
     */
    private static Map<String, PageShowInfo> pageShowInfoMap = new HashMap<>();

    /**
     * The count is written as a string. With no info entry, the field is left untouched.
     */
    private void checkPageShowNum() {
        PageShowInfo info = pageShowInfoMap.get(pageObjStringValue);
        if (info != null) {
            specialProperty.pageShowNum = "" + info.getShowNum();
        }
    }

    /**
     * Counting is skipped for events that carry an ErrorInfo, that is, when createErrorInfo was
     * called.
     */
    private void updatePageShowNum() {
        PageShowInfo info = pageShowInfoMap.get(pageObjStringValue);
        if (info != null && error == null) {
            info.addShowNum();
        }
    }

    private void letupPageShowNum() {
        PageShowInfo info = pageShowInfoMap.get(pageObjStringValue);
        if (info != null) {
            info.letUp();
        }
    }

    /**
     * Removes and returns the most recently pushed entry, or null when the stack is empty.
     */
    @Nullable
    public static PageShowStack popPageShowStack() {
        if (pageShowStacks != null && pageShowStacks.size() > 0) {
            PageShowStack showStack = pageShowStacks.remove(pageShowStacks.size() - 1);
            return showStack;
        }

        return null;
    }

    public static void putPageShow(PageShowStack showStack) {
        if (pageShowStacks != null) {
            pageShowStacks.add(showStack);
        }
    }

    /**
     * After removal, the next show of that page object starts again at count 0 and resolves its
     * previous page anew.
     */
    public static void removePageShowInfo(String pageObjStringValue) {
        pageShowInfoMap.remove(pageObjStringValue);
    }

    /**
     * Stack entry for one page show. The show path passes pageId as pageClassName and PAGE_SHOWING
     * as the state.
     */
    public static class PageShowStack {
        private String pageObjStringValue;
        private String pageName;
        private String pageClassName;
        private int pageState;

        public PageShowStack(String pageObjStringValue, String pageName, String pageClassName, int pageState) {
            this.pageObjStringValue = pageObjStringValue;
            this.pageName = pageName;
            this.pageClassName = pageClassName;
            this.pageState = pageState;
        }


        public String getPageObjStringValue() {
            return pageObjStringValue;
        }

        public void setPageObjStringValue(String pageObjStringValue) {
            this.pageObjStringValue = pageObjStringValue;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageClassName() {
            return pageClassName;
        }

        public void setPageClassName(String pageClassName) {
            this.pageClassName = pageClassName;
        }

        public int getPageState() {
            return pageState;
        }

        public void setPageState(int pageState) {
            this.pageState = pageState;
        }

        /**
         * Source retention means these constants exist only at compile time, to group the allowed
         * pageState values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PageState {
            int PAGE_SHOWING = 0x1010;
            int PAGE_HIDDEN = 0x1011;
        }
    }

    /**
     * The key passed by callers is the page object string. For example, start 10000 ms and now
     * 12500 ms give 2.5 s, rounded up to 3. remove() consumes the start, so a second leave without
     * a new show yields 0, as does a missing or non-positive start.
     */
    public long computePageStayTime(String pageId, long cpuTime) {
        long useTime = 0;
        Long startTime = null;

        startTime = sPageStayTimeMap.remove(pageId);

        if (startTime != null && startTime > 0) {
            // 向上取整到秒
            useTime = (long) Math.ceil((cpuTime - startTime) / (1000.0));
        }


        return useTime;
    }


    @Nullable
    private Object getPropertyValue(Object obj, String key, @Nullable ErrorInfo errorInfo) throws NoSuchFieldException, IllegalAccessException {

        String propertyValue = null;

        Object value = null;

        Field propertyField;
        // A key such as "tracks[2]" becomes field "tracks" and index "2". A non-digit index like
        // "[a]" falls to the plain-field branch with the brackets already stripped.
        if (key.endsWith("]")) {

            String indexStr = key.substring(key.indexOf('[') + 1, key.indexOf(']'));

            key = key.substring(0, key.indexOf('['));

            propertyValue = indexStr;
        }

        if (propertyValue != null && TextUtils.isDigitsOnly(propertyValue)) {
            int index = Integer.valueOf(propertyValue);

            final Field field = getPropertyFiled(obj, key);

            field.setAccessible(true);

            Object result = field.get(obj);

            // An out-of-range index falls back to element 0, and an empty list or array yields
            // null. For example, "tracks[5]" on a 3-element list returns element 0. A field that
            // is neither a list nor an array also yields null.
            if (result instanceof List) {
                List<Object> results = (List) result;
                if (index >= 0 && index < results.size()) {
                    value = results.get(index);
                } else if (results.size() > 0) {//如果配置的index越界了，就尝试默认使用0位置上的值
                    value = results.get(0);
                }
            } else if (result.getClass().isArray()) {
                if (index >= 0 && index < Array.getLength(result)) {
                    value = Array.get(result, index);
                } else if (Array.getLength(result) > 0) {
                    value = Array.get(result, 0);
                }
            }

        } else {
            // Map objects are read by key, so a Map's fields are never reflected.
            if (obj instanceof Map) {
                value = ((Map) obj).get(key);
            } else {
                propertyField = getPropertyFiled(obj, key);
                if (propertyField != null) {
                    propertyField.setAccessible(true);
                    value = propertyField.get(obj);
                } else {
                    throw new NoSuchFieldException();
                }
            }
        }


        return value;
    }

    /**
     * getDeclaredField sees only fields declared by that exact class, private ones included. On a
     * miss, superclasses are searched upward, and null is returned if none declares the field.
     */
    @Nullable

    private Field getPropertyFiled(Object obj, String key) {
        try {
            return obj.getClass().getDeclaredField(key);

        } catch (NoSuchFieldException e) {

            Class<?> loopClass = obj.getClass();

            while (loopClass.getSuperclass() != null) {
                try {
                    return loopClass.getSuperclass().getDeclaredField(key);
                } catch (Exception e1) {
                    loopClass = loopClass.getSuperclass();
                }

            }

            return null;
        }
    }


    /**
     * Attribute types: "2" is a fixed value and "3" is a source module. Any other type is
     * evaluated as an expression.
     */
    public static final String VALUE_TYPE_FINAL_ATTR_VALUE = "2";
    public static final String VALUE_TYPE_SOURCE_MODULE = "3";

    /**
     * DataWrap is unwrapped first, and its index is stored in specialProperty before any attribute
     * runs, so "special.index" resolves. Each failure records a code on the event (2 for a missing
     * field, 3 otherwise) and is reported through reportParamError. Successful attributes report
     * nothing, because param is filled only in the catch blocks.
     */
    private Map<String, String> parseTraceProperties(List<ConfigModel.Attr> ttrList) {

        Object obj = data;

        Map<String, String> proStr = new HashMap<>();

        if (data instanceof AutoTraceHelper.DataWrap) {
            specialProperty.index = ((AutoTraceHelper.DataWrap) data).getIndex() + "";
            obj = ((AutoTraceHelper.DataWrap) data).getData();
        }


        for (ConfigModel.Attr ttr : ttrList) {
            String type = ttr.type;
            String att = ttr.name;
            String express = ttr.express;

            Map<String, Object> param = new HashMap<>(3);

            String volus = express;

            try {
                if (VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)) {//此关键字为专门配置固定值
                    getFinalAttValue(ttr, proStr);
                    continue;
                } else if (VALUE_TYPE_SOURCE_MODULE.equals(type)) {
                    saveSrcModule(ttr, proStr);
                    continue;
                }


                String proInf;

                // "label:datas.album.id" evaluates "datas.album.id". Only the part after the first
                // colon is used, and anything after a second colon is dropped.
                if (express.contains(":")) {

                    String[] fullExpress = express.split(":");
                    proInf = fullExpress[0];
                    volus = fullExpress[1];
                }

                if (volus.startsWith(DATA_TYPE_SPECIAL)) {

                    parseSpecialValue(volus, ttr.name, proStr, error);

                } else if (volus.startsWith(DATA_TYPE_PAGE)) {
                    Object pageObj = null;

                    // Dialog events read pageData expressions from the dialog object; all other
                    // events use the page Bundle.
                    if (dialogData != null && (eventType == EVENT_TYPE_DIALOG_TRACE_EVENT || eventType == EVENT_TYPE_DIALOG_VIEW_EVENT)) {
                        pageObj = dialogData;
                    } else {
                        pageObj = getPageDataObj();
                    }

                    parsePageData(pageObj, volus, ttr.name, proStr, error);

                } else {
                    // The leading "datas." is cut by length, so "datas.album.title" yields the
                    // path ["album", "title"] walked from the unwrapped data.
                    volus = volus.substring(DATA_TYPE_NORMAL.length() + 1, volus.length());
                    String[] propertyKey = volus.split("\\.");
                    int propertyIndex = 0;
                    Object value = obj;

                    while (propertyIndex < propertyKey.length) {
                        String pkey = propertyKey[propertyIndex];

                        value = getPropertyValue(value, pkey, error);

                        // The walk stops at the last key or at the first null. A null is stored as
                        // a null value with error code 0.
                        if (propertyIndex == propertyKey.length - 1 || value == null) {

                            proStr.put(att, checkValueType(value, att, error));

                            break;
                        }
                        propertyIndex++;
                    }

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                setError(att, 2);

                param.put("metaId", metaId);
                param.put("viewId", viewId);
                param.put("type", volus + ": no such field ");
                param.put("dataObj", obj != null ? obj.getClass().getSimpleName() : "data is null");
                param.put("oex", ttr.express);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                setError(att, 3);

                param.put("metaId", metaId);
                param.put("viewId", viewId);
                param.put("type", volus + ": " + e.getMessage());
                param.put("dataObj", obj != null ? obj.getClass().getSimpleName() : "data is null");
                param.put("oex", ttr.express);
            } catch (Exception e) {
                e.printStackTrace();
                setError(att, 3);

                param.put("metaId", metaId);
                param.put("viewId", viewId);
                param.put("type", volus + ": " + e.getMessage());
                param.put("dataObj", obj != null ? obj.getClass().getSimpleName() : "data is null");
                param.put("oex", ttr.express);
            }

            // Non-empty only when a catch block ran.
            if (param.size() > 0) {
                XmTraceManager.getInstance().reportParamError(param);
            }
        }

        return proStr;
    }

    /**
     * @param isTrace   是否是点击事件
     * @param tmpTraces 扩展资源配置
     */
    private void parseGSrc(boolean isTrace, @NonNull List<ConfigModel.GRes> tmpTraces) {

        // Resources without attrs are skipped. Each remaining resource's props are parsed the same
        // way as the event's own attributes.
        if (tmpTraces == null || tmpTraces.isEmpty()) {
            return;
        }

        // New entries are appended to the existing list, which may be the shared list assigned by
        // an earlier parse.
        if (greses == null) {
            greses = new ArrayList<>();
        }

        for (ConfigModel.GRes res : tmpTraces) {

            String resName = res.name;

            if (res.attrs != null && res.attrs.size() > 0) {
                Map<String, String> props;
                if (isTrace) {
                    props = parseTraceProperties(res.attrs);
                } else {
                    props = parsePageProperties(res.attrs);
                }

                ConfigModel.GRes grs = new ConfigModel.GRes();
                grs.name = resName;
                grs.props = props;

                greses.add(grs);

            }
        }

        // Published statically so that later events whose config has no resources reuse this list
        // in their parse step.
        ConfigModel.GRes.greses = greses;

    }


    /**
     * Page attributes support only fixed values, special expressions and page data. A type-3
     * attribute is treated as an expression. If neither a Bundle nor append data exists, the
     * attribute is skipped silently. Failures record code 2 or 3 but are not reported.
     */
    private Map<String, String> parsePageProperties(@NonNull List<ConfigModel.Attr> ttrList) {
        Map<String, String> proStr = new HashMap<>();

        for (ConfigModel.Attr ttr : ttrList) {

            String type = ttr.type;
            String att = ttr.name;
            String express = ttr.express;

            try {
                if (VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)) {
                    getFinalAttValue(ttr, proStr);
                    continue;
                }

                String volus = express;

                if (express.contains(":")) {
                    String[] fullExpress = express.split(":");
                    volus = fullExpress[1];
                }

                if (volus.startsWith(DATA_TYPE_SPECIAL)) {
                    parseSpecialValue(volus, ttr.name, proStr, error);
                } else {

                    if (pageDataObj != null || pageAppendData != null) {
                        // The Bundle is passed even when only append data exists. parsePageData
                        // switches to pageAppendData for append#data expressions.
                        parsePageData(pageDataObj, volus, ttr.name, proStr, error);
                    } else {
                        continue;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

                if (e instanceof NoSuchFieldException) {
                    setError(att, 2);
                } else {
                    setError(att, 3);
                }

            }
        }


        return proStr;
    }

    /**
     * 解析页面数据表达式
     */
    private void parsePageData(Object pageObj, String pageVolus, String attrName, Map<String, String> proStr, @Nullable ErrorInfo errorInfo) throws IllegalAccessException, NoSuchFieldException {

        // The leading "pageData." is removed; an expression without that prefix is used as is.
        if (pageVolus.startsWith(DATA_TYPE_PAGE)) {
            pageVolus = pageVolus.substring(DATA_TYPE_PAGE.length() + 1, pageVolus.length());
        }

        if (pageVolus.contains(".")) {
            String[] propertyKey;
            boolean isPageData = false;
            // Example: after stripping, "append#data.album.id" becomes "album.id" and is read from
            // pageAppendData.
            if (pageVolus.startsWith(DATA_PRE_PAGE)) {
                pageVolus = pageVolus.substring(DATA_PRE_PAGE.length() + 1);
                isPageData = true;
            }

            propertyKey = pageVolus.split("\\.");

            if (isPageData) {//直接从页面附加数据上取值
                pageObj = pageAppendData;
            } else if (pageObj instanceof Bundle) {
                pageObj = ((Bundle) pageObj).get(propertyKey[0]);
            }

            // A missing Bundle entry or missing append data ends the attribute without storing a
            // value or an error.
            if (pageObj == null) {
                return;
            }


            int propertyIndex = 0;
            while (propertyIndex < propertyKey.length) {
                String pkey = propertyKey[propertyIndex];

                Object value = getPropertyValue(pageObj, pkey, errorInfo);

                // As in the data walk, the last key or the first null value ends the loop and
                // stores the result.
                if (propertyIndex == propertyKey.length - 1 || value == null) {

                    proStr.put(attrName, checkValueType(value, attrName, errorInfo));

                    break;
                }

                pageObj = value;
                propertyIndex++;
            }
        } else {

            // A single key is read straight from the Bundle, or as a field or map entry of another
            // object.
            if (pageObj instanceof Bundle) {
                Object obj = ((Bundle) pageObj).get(pageVolus);
                proStr.put(attrName, checkValueType(obj, attrName, errorInfo));
            } else {
                Object obj = getPropertyValue(pageObj, pageVolus, errorInfo);

                proStr.put(attrName, checkValueType(obj, attrName, errorInfo));
            }

        }
    }

    /**
     * Codes: 0 means the value was null and null is stored; 1 means converting to a string threw
     * and "errorValue" is stored.
     */
    private String checkValueType(Object value, String attrName, ErrorInfo errorInfo) {
        String result = "errorValue";
        try {
            if (value == null) {
                setError(attrName, 0);
                result = null;
            } else {
                result = String.valueOf(value);
            }
        } catch (Exception e) {
            setError(attrName, 1);
        }

        return result;
    }


    /**
     * 按special表达式从SpecialProperty中反射取值，表达式形如 special.字段 或 special.字段.键
     *
     * @param classfield special表达式
     * @param eventInfo  属性名
     */
    private void parseSpecialValue(String classfield, String eventInfo, Map<String, String> stringData, @Nullable ErrorInfo errorInfo) throws NoSuchFieldException, IllegalAccessException {

        String attr;

        String key = null;

        // "special.pageShowNum" reads the field pageShowNum. "special.map.key" reads the field map
        // and then its entry "key"; segments after the second are ignored.
        attr = classfield.substring(DATA_TYPE_SPECIAL.length() + 1, classfield.length());

        if (attr.contains(".")) {
            String[] fields = attr.split("\\.");
            attr = fields[0];
            key = fields[1];
        }

        Field field;

        // Only fields declared directly on the SpecialProperty instance's class are found;
        // superclasses are not searched.
        field = specialProperty.getClass().getDeclaredField(attr);
        field.setAccessible(true);

        Object obj = field.get(specialProperty);

        // A null field value adds nothing and records no error. A key applied to a non-Map value
        // is ignored and the field value is used.
        if (obj != null) {
            if (key != null && obj instanceof Map) {
                obj = ((Map) obj).get(key);
            }
            stringData.put(eventInfo, checkValueType(obj, eventInfo, errorInfo));
        }
    }

    /**
     * Records nothing unless createErrorInfo has been called.
     */
    private void setError(String key, int code) {
        if (error != null) {
            error.putError(key, code);
        }
    }

    /**
     * Idempotent. It must run before parsing for attribute errors to be collected, and it also
     * disables show counting in updatePageShowNum.
     */
    public void createErrorInfo() {
        if (error == null) {
            error = new ErrorInfo();
        }
    }

    // 对外接口 -- Start
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public void setClientTime(long currentTime) {
        this.clientTime = currentTime;
    }

    public long getClientTime() {
        return clientTime;
    }

    /**
     * Replaces the map instance rather than merging into it.
     */
    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * Stores the cid field.
     */
    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getSeq() {
        return seq;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    // 对外接口 -- End
    public void setDialogData(Object dialogData) {
        this.dialogData = dialogData;
    }

    /**
     * Summary of identifying fields for logging. It does not include properties.
     */
    @Override
    public String toString() {
        return "eventType: " + eventType + " viewId: " + viewId + " pageId: " + pageId + " pageTitle: " + pageTitle + " pageName: " + pageName + " seq: " + seq;
    }

    private int cid;

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    /**
     * Used by checkCurrPageEvent only when no current page event and no pageName exist. It is
     * cleared by the next page show.
     */
    public static void setExternalCurrPage(String externalCurrPage) {
        Event.externalCurrPage = externalCurrPage;
    }

    public Bundle getPageDataObj() {
        return pageDataObj;
    }

    public void setPageDataObj(Bundle pageDataObj) {
        this.pageDataObj = pageDataObj;
    }

    public Object getPageAppendData() {
        return pageAppendData;
    }

    public void setPageAppendData(Object pageAppendData) {
        this.pageAppendData = pageAppendData;
    }


}
