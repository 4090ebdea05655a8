/*
 * Builds a text identifier and context for a view that a user touched, for event tracking.
 * createViewId climbs from the view through its parents and reads tags that other code put on
 * views: page class, fragment id and title, popup class, inflated layout, module type and data
 * provider. It also builds a slash-separated path of container class names with child indexes,
 * writing "[*]" for list-like containers. buildViewId then joins the parts with dashes, and the
 * page's simple class name goes in front. Along the way a SpecialProperty is filled with text,
 * switch state, sub texts and list position, and helpers fetch bound data from tags or adapters;
 * the remaining static helpers trim version names, unzip gzip bytes, check the network and hash
 * object ids.
 */
package com.ximalaya.ting.android.xmtrace.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.marker.Marker;
import com.ximalaya.ting.android.xmtrace.marker.TraceMarker;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.WrapModuleData;
import com.ximalaya.ting.android.xmtrace.provider.ValueProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class ViewTraceUtils
{
    /**
     * 是否是在路径中用*代替索引位置的容器
     */
    private static boolean isTraceContainer(View view)
    {
        // A true result makes createViewId write "[*]" for this parent instead of the child's
        // index. Item recycling, reordering or paging inside these containers then does not change
        // the id of the same logical element.
        return isMultiSameSubView(view)
                || view instanceof AbsListView
               || view instanceof RecyclerView
               || view instanceof TableRow
               || view instanceof TableLayout
               || hasHorizontalScrollParent(view)
               || view.getParent() instanceof TraceMarker
               || view instanceof RadioGroup
               || view instanceof ViewPager
               || view instanceof ViewFlipper
                ;
    }

    /**
     * 向上四层以内（遇到页面类标记时停止）是否位于水平滚动视图中
     */
    private static boolean hasHorizontalScrollParent(View view)
    {
        // i counts steps, and the loop breaks once it reaches 5, so at most four parents are
        // checked. traceClassLast holds the page-class tag of the view checked in the previous
        // step. So when a view carries that tag, its own parent is still checked, and the search
        // stops on the next step. Example: if the starting view has the tag, only its direct
        // parent is tested.
        int i = 0;
        Object traceClassLast=null;
        while(view.getParent() != null && view.getParent() instanceof View)
        {
            ++i;
            if (traceClassLast!=null||i>=5)
            {
                break;
            }
            traceClassLast = view.getTag(R.id.trace_record_page_class_current);
            if (view.getParent() instanceof HorizontalScrollView)
                return true;
            view = (View) view.getParent();
        }
        return false;
    }

    /**
     * A null view gives false. Otherwise the view counts when it carries the multi-same-sub-view
     * tag or is a Marker.
     */
    public static boolean isMultiSameSubView(View view){
        if (view!=null){
            return view.getTag(R.id.trace_id_key_has_multi_same_sub_view)!=null||view instanceof Marker;
        }
        return false;
    }

    /**
     * 创建一个view的id。 这个id仅作为其在界面的标识
     * @param pageClass 父容器的类名.
     * @param viewSelfId view自身的id.
     * @param viewIdSuffix 列表项类型
     * @param layoutPos view在布局树中的路径
     * @return 拼接后的id.
     */
    public static String buildViewId(String pageClass, String pageId, String viewSelfId, String viewIdSuffix, String layoutPos, boolean itemClickable, String moduleType, boolean isMultiSameSubView){
        // Each non-empty part is added with a leading dash, in this fixed order: pageId, own id,
        // suffix, layout path, module type. Example: pageId "main", empty own id, suffix "3",
        // layoutPos "/LinearLayout[0]" and no module type give "-main-3-/LinearLayout[0]".
        StringBuilder idBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(pageId)) {
            idBuilder.append("-").append(pageId);
        }

        // The own id and the layout path exclude each other: the path is used only when there is
        // no own id or when the view sits in a multi-same-sub-view container. In that case the
        // path replaces even a given id.
        if (!TextUtils.isEmpty(viewSelfId)&&!isMultiSameSubView) {
            idBuilder.append("-").append(viewSelfId);
        }

        if (!TextUtils.isEmpty(viewIdSuffix)) {
            idBuilder.append("-").append(viewIdSuffix);
        }

        if (TextUtils.isEmpty(viewSelfId)||isMultiSameSubView){
            if (!TextUtils.isEmpty(layoutPos)){
                idBuilder.append("-").append(layoutPos);
            }
        }

        if (!TextUtils.isEmpty(moduleType)) {
            idBuilder.append("-").append(moduleType);
        }

        return idBuilder.toString();
    }

    @Nullable
    public static Object getListItemData(AbsListView parent,View view)
    {
        // The adapter position comes from getPositionForView. Any exception, such as one from an
        // out-of-range position, is printed and turns into a null result.
        try {
            if (parent.getAdapter() != null) {
                int listPosition = parent.getPositionForView(view);
                return parent.getAdapter().getItem(listPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Object getRecyclerItemData(RecyclerView parent, View view)
    {
        // Data is read only from adapters that implement ValueProvider; other adapters give null.
        // The lookup key is the child's adapter position.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof ValueProvider) {
            try {
                int listPosition = parent.getChildAdapterPosition(view);
                return ((ValueProvider) adapter).get(listPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only the direct parent is checked. A ListView-like parent counts only when it has an item
     * click or long-click listener, while any RecyclerView parent counts.
     */
    public static boolean isItemClickable(View view){
        return isInClickableListView(view)
                ||isInRecyclerView(view)
                ;
    }

    private static boolean isInClickableListView(View view){
        return view.getParent() instanceof AbsListView
                &&(((AbsListView) view.getParent()).getOnItemClickListener()!=null
                   ||((AbsListView) view.getParent()).getOnItemLongClickListener()!=null);
    }

    private static boolean isInRecyclerView(View view){
        return view.getParent() instanceof RecyclerView;
    }

    /**
     * Result holder returned by createViewId. id already carries the page's simple class name in
     * front, and fragmentTitle is already wrapped as ":title#" or null.
     */
    public static class ViewIdResult
    {
        public String id;
        public String fragmentId;
        public String fragmentTitle;
        public String pageClass;
        public String path;
        public boolean isPopup;
        public Object data;
        public AutoTraceHelper.IDataProvider dataProvider;

        public ViewIdResult(String id, String fragmentId, String fragmentTitle, String pageClass, String path, boolean isPopup, Object data, AutoTraceHelper.IDataProvider provider){
            this.id = id;
            this.fragmentId = fragmentId;
            this.fragmentTitle = fragmentTitle;
            this.pageClass = pageClass;
            this.path = path;
            this.isPopup = isPopup;
            this.data = data;
            this.dataProvider = provider;
        }
    }
    
    /**
     * The first non-null value found for each tag wins, so the tag closest to the clicked view
     * takes precedence. property is filled as a side effect. The loop runs until a view whose
     * parent is not a ViewGroup.
     */
    public static ViewIdResult createViewId(View view, String customId,@NonNull SpecialProperty property){
        String pageClass = null;  // view所在Activity类名或者fragment全名
        String fragmentId = null;  // view所在 fragment的id
        String fragmentTitle = null;  // view所在Activity标题或者fragment标题
        Object data = null; //当前视图依附的数据
        AutoTraceHelper.IDataProvider dataProvider=null;//页面数据提供者
        boolean isPopup = false;  // 视图是否是Dialog或者Popupwindow
        String popupClass = null;  // 弹窗类名

        Logger.info("createIdForAClickedView", "获取点击view 的id -------" + view);
        boolean isClickable = false; //视图是否是列表的item
        CharSequence clickBtnIdSuffix = "";
        String listPosition = null;
        String listViewType = null;
        String listClassName = null;
        StringBuilder path = new StringBuilder();
        // view 所在布局文件id
        String viewLayoutId = null;

        // 模块类型
        String viewIdSuffix = null;

        //所在inflate布局的资源名
        String moduleId = null;
        // 父容器为标记容器时的类名
        String markerClassName = null;
        // 当前遍历视图的父容器
        View dataView;
        boolean isMultiSameSubView=false;

        // The clicked view's own text and switch state are recorded before the walk changes the
        // view variable.
        if (view instanceof TextView){
            TextView textView = (TextView)view;
            property.text = textView.getText()!=null?textView.getText().toString():null;
        }

        if (view instanceof CompoundButton){
            CompoundButton compoundButton = (CompoundButton)view;
            if (compoundButton.isChecked()){
                property.switchButton="on";
            }
            else{
                property.switchButton="off";
            }
        }
        property.contentDescription = view.getContentDescription()!=null?view.getContentDescription().toString():null;

        // Computed here because the view variable is reassigned to each parent in the loop below.
        isClickable = isItemClickable(view);

        if (TextUtils.isEmpty(customId)){
            if (view instanceof TextView) {
                clickBtnIdSuffix = ((TextView) view).getText();
            }

            if (TextUtils.isEmpty(clickBtnIdSuffix)){
                view.getContentDescription();
            }
        }

        // Visible child texts are collected only for a container that is not itself an item of a
        // clickable list or a RecyclerView.
        if (view instanceof ViewGroup&&!isItemClickable(view)){
            collectSubText((ViewGroup) view,property);
        }
        int level = 0; // 到达页面根容器或弹窗后置为1，不再记录路径

        //ViewPager当前页下标
        String rgId=null;

        while (view != null)
        {
            // A parent that is not a ViewGroup, such as the window's root parent, ends the loop
            // once this iteration has finished.
            if (view.getParent() == null || !(view.getParent() instanceof ViewGroup))
                dataView = null;
            else
                dataView = (View) view.getParent();

            if (viewLayoutId == null) {
                // mark标签
                Object layoutTag = view.getTag(R.id.trace_record_layout_file_id);
                if (layoutTag != null) {
                    viewLayoutId = (String) layoutTag;
                }
            }
            // Page class, fragment id and fragment title stop being read once a popup tag has been
            // found. Because the popup tag is checked after these reads, the view carrying the
            // popup tag still supplies them.
            if (!isPopup && pageClass == null)
            {
                Object pageClassTag = view.getTag(R.id.trace_record_page_class_current);
                if (pageClassTag != null)
                {
                    pageClass = (String) pageClassTag;
                }
            }
            if (!isPopup && fragmentId == null)
            {
                Object fragmentIdTag = view.getTag(R.id.trace_record_fragment_id);
                if (fragmentIdTag != null)
                {
                    fragmentId = (String) fragmentIdTag;
                }
            }
            if (!isPopup && fragmentTitle == null)
            {
                Object fragmentTitleTag = view.getTag(R.id.trace_record_fragment_title);
                if (fragmentTitleTag != null)
                {
                    fragmentTitle = (String) fragmentTitleTag;
                }
            }

            if (popupClass == null)
            {
                Object popupClassTag = view.getTag(R.id.trace_id_key_pop_class_name);
                if (popupClassTag != null)
                {
                    popupClass = (String) popupClassTag;
                    isPopup = true;
                }
            }

            // This tag holds a layout resource id. Each tagged view met on the way up replaces
            // moduleId and data, so the outermost tagged ancestor wins.
            Object resName = view.getTag(R.id.common_key_mark_inflate_layout_name);
            if (resName != null)
            {
                String layoutName = view.getContext().getResources().getResourceEntryName((Integer) resName);
                if (layoutName != null)
                {
                    moduleId = layoutName;
                }
                data=getTraceData(view);
            }
            if (dataView instanceof Marker && markerClassName == null)  {
                markerClassName= dataView.getClass().getSimpleName();
            }

            // The module type is taken from the nearest view that has one; the value "default" is
            // treated as none.
            if (viewIdSuffix==null){
                viewIdSuffix=getModuleType(view);
            }

            if (dataView != null )
            {
                if (dataProvider==null){
                    Object dataViewTag = dataView.getTag(R.id.trace_id_key_bind_page_data_callback);
                    if (dataViewTag != null&&dataViewTag instanceof AutoTraceHelper.IDataProvider)
                        dataProvider = (AutoTraceHelper.IDataProvider) dataViewTag;
                }

                // Once any parent is a multi-same-sub-view container, the flag stays true for the
                // rest of the walk.
                if (!isMultiSameSubView){
                    isMultiSameSubView=isMultiSameSubView(dataView);
                }

                // 获取当前view相对与父容器的position
                if (level == 0)
                {
                    // Example: a Button at child 2 of a LinearLayout item, inside a RecyclerView
                    // at child 0 of a page-root FrameLayout. The steps give "/LinearLayout[2]",
                    // then "/RecyclerView[*]/LinearLayout[2]", then
                    // "/FrameLayout[0]/RecyclerView[*]/LinearLayout[2]". The root's segment is
                    // still added, because level is set only after this check.
                    if (!isTraceContainer(dataView))
                    {
                        // position stays 0 only if the view is not found among the parent's
                        // children.
                        int position = 0;
                        ViewGroup parent = (ViewGroup) dataView;
                        for (int i = 0, size = parent.getChildCount(); i < size; i++)
                        {
                            View child = parent.getChildAt(i);
                            if (child == view)
                            {
                                position = i;
                                break;
                            }
                        }
                        path.insert(0, "/" + dataView.getClass().getSimpleName() + "[" + position + "]");
                    }
                    else{
                        path.insert(0, "/" + dataView.getClass().getSimpleName() + "[*]");
                    }
                }

                //如果dataview 是viewpager，则调用getCurrentItem 获取当前的子fragment
                if ((dataView instanceof ViewPager) && TextUtils.isEmpty(rgId))
                {
                    rgId = String.valueOf(((ViewPager) dataView).getCurrentItem());
                }

                // listView获取当前视图的position type

                if (dataView instanceof AbsListView)
                {
                    // The item type comes from the nearest list only; the do/while(false) is just
                    // an early exit. The position is rewritten by each enclosing list, so the
                    // outermost list or RecyclerView decides property.position.
                    int listTypeAndPosition[] = getListPositionAndType((AbsListView) dataView, view);
                    do {
                        // listView 记录一次就行
                        if (!TextUtils.isEmpty(listViewType)) {
                            break;
                        }
                        listViewType = String.valueOf(listTypeAndPosition[1]);
                    }while (false);
                    listPosition = String.valueOf(listTypeAndPosition[0]);
                    property.position = listPosition;
                    if (listClassName == null) {
                        listClassName = dataView.getClass().getSimpleName();
                    }
                }

                if (dataView instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) dataView;
                    if (recyclerView.getAdapter() != null) {
                        // The type name is recorded once, from the nearest RecyclerView. The
                        // position, and with it property.position and property.index, is replaced
                        // by each enclosing RecyclerView.
                        int position = recyclerView.getChildAdapterPosition(view);
                        // 类型记录一次就行
                        if (TextUtils.isEmpty(listViewType)) {
                            listViewType = getRecyclerItemTypeName(recyclerView, view);
                        }

                        listPosition=String.valueOf(position);
                    }
                    listClassName = recyclerView.getClass().getSimpleName();
                    property.position = listPosition;
                    property.index=listPosition;
                }

                // item 是水平滚动列表
                if (dataView.getParent() instanceof HorizontalScrollView){
                    // For a container placed directly in a HorizontalScrollView, index becomes the
                    // child's slot in that container, or null if the child is not found. Outer
                    // matches overwrite inner ones.
                    int itemIndex=-1;
                    ViewGroup itemContainer=(ViewGroup) dataView;
                    for (int j=0;j<itemContainer.getChildCount();j++){
                        if (itemContainer.getChildAt(j)==view){
                            itemIndex=j;
                            break;
                        }
                    }
                    property.index=itemIndex>=0?itemIndex+"":null;
                }
                // 父容器为布局所在的根容器，停止记录路径
                if (dataView.getTag(R.id.trace_mark_view_is_page_root_view) != null||isPopup) {
                    level = 1;
                }
            }

            view = dataView;
        }

        if (isPopup){
            // For popups, the page class becomes the outermost inflated layout name if there is
            // one, otherwise the popup class. The layout id tag is dropped from the id.
            pageClass = moduleId!=null?moduleId:popupClass;
            viewLayoutId=null;
        }

        String id = buildViewId(pageClass, viewLayoutId, customId,
                 isPopup?null:listViewType, path.toString(), isClickable,viewIdSuffix,isMultiSameSubView);

        String fullId="";
        if (!TextUtils.isEmpty(pageClass)){
            // Only the part after the last dot is kept. Example: "com.app.HomeFragment" plus
            // "-main-/FrameLayout[0]" gives "HomeFragment-main-/FrameLayout[0]". An empty
            // pageClass, or a name ending in a dot, leaves fullId empty.
            String pageName = pageClass.substring(pageClass.lastIndexOf(".")+1,pageClass.length());
            if (!TextUtils.isEmpty(pageName)){
                fullId=pageName+id;
            }
        }
        return new ViewIdResult(fullId, fragmentId, wrapWithColonHash(fragmentTitle), pageClass, path.toString(), isPopup, data, dataProvider);
    }

    /**
     * A non-zero view type is first treated as a resource id, which gives its entry name when
     * adapters use layout ids as types. Otherwise the type is returned in decimal: type 7 that is
     * not a resource gives "7". If the lookup fails before a type is known, the result is "0".
     */
    public static String getRecyclerItemTypeName(RecyclerView recyclerView,View view){
        String recyclerItemTypeName=null;
        int type=0;
        try {
            int position = recyclerView.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter!=null) {
                type = adapter.getItemViewType(position);
            }
            if (type!=0){
                try {
                    recyclerItemTypeName = recyclerView.getContext().getResources().getResourceEntryName(type);
                }catch (Resources.NotFoundException e){

                }
            }
        }catch (Exception e){
            ;
        }
        if (recyclerItemTypeName==null){
            recyclerItemTypeName=""+type;
        }
        return recyclerItemTypeName;
    }

    /**
     * Cache shared by all callers. An empty value means "not loaded", so the lookup is retried on
     * every call until a non-empty name is stored.
     */
    private static String versionName="";

    /**
     * A null context returns the current cache unchanged. A failed package lookup resets the cache
     * to empty so that later calls retry.
     */
    private static String getAppVersionName(Context context){
        if (!TextUtils.isEmpty(versionName)){
            return versionName;
        }
        if (context==null){
            return versionName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            versionName="";
        }
        return versionName;
    }

    /**
     * 获取版本号的前三段 如：1.2.3.4 => 1.2.3
     */
    public static String getVersionPrefix(Context context){
        // This local copy shadows the static field, so the cache keeps the full name while only
        // the returned value is cut.
        String versionName=getAppVersionName(context);
        if (!TextUtils.isEmpty(versionName)){
            String[] split = versionName.split("\\.");
            // Names with three or fewer segments come back unchanged: "7.3.10" stays "7.3.10",
            // while "7.3.10.beta" becomes "7.3.10". A non-numeric segment among the first three
            // throws only in debuggable builds; otherwise it is kept, as in "1.x.3.4" to "1.x.3".
            if (split!=null&&split.length>3){
                StringBuilder stringBuilder=null;
                for (int i=0;i<3;++i){
                    String item=split[i];
                    if (!isAllDigits(item)&&isDebuggable(context)){
                        throw new UnsupportedOperationException("不支持这个版本号格式，版本号命名前三段必须是数字，且用点隔开：如1.2.3.xxx");
                    }
                    if (stringBuilder==null)
                        stringBuilder=new StringBuilder().append(item);
                    else
                        stringBuilder.append(".").append(item);
                }
                if (stringBuilder!=null){
                    versionName=stringBuilder.toString();
                }
            }
        }
        return versionName;
    }

    public static boolean isAllDigits(String text) {
        // Character.isDigit also accepts non-ASCII digits, and an empty string counts as all
        // digits.
        for (int i=0;i<text.length();++i){
            System.out.println(text.charAt(i));
            if (!Character.isDigit(text.charAt(i))){
                return false;
            }
        }
        return true;
    }

    public static String gunzipToString(byte[] compressed,String charsets) {
        // Null or empty input gives null.
        if (compressed==null||compressed.length==0){
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        GZIPInputStream ginzip;
        try {
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            // The data is read in 1024-byte chunks until end of stream, then decoded with the
            // named charset. A corrupt stream or an unknown charset name raises an IOException,
            // which is logged and gives null.
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            ginzip.close();
            return out.toString(charsets);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("解压gzip 数据失败： ",e.getMessage());
        } finally {
            try {
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // gzip 魔数 0x1f8b
    public static boolean isGzipData(byte[] data){
        // The input must hold at least two bytes. The low byte is masked because 0x8b is negative
        // as a Java byte and would otherwise sign-extend. Example: 0x1f, 0x8b gives 0x1f00 | 0x8b
        // = 0x1f8b.
        return (data[0]<<8|(data[1]&0xff))==0x1f8b;
    }

    public static String getViewResourceName(View view) {
        try {
            // Any failure, such as a view with no id, gives an empty string instead of an
            // exception.
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 获取	fragment标题
     */
    @Nullable
    public static String getFragmentTitle(View view)
    {
        // Only the view's own tag is read, not its parents'. A tag that is not a String, or is
        // empty, gives null.
        if (view == null)
            return null;
        Object fragmentTitle = view.getTag(R.id.trace_record_fragment_title);
        if (fragmentTitle instanceof String && !TextUtils.isEmpty((String) fragmentTitle))
        {
            return wrapWithColonHash((String) fragmentTitle);
        }
        return null;
    }

    @Nullable
    public static AutoTraceHelper.IDataProvider getDataProvider(View view)
    {
        // Reads only the view's own page-data tag, without walking up.
        if (view == null)
            return null;
        Object fragmentTitle = view.getTag(R.id.trace_id_key_bind_page_data_callback);
        if (fragmentTitle instanceof AutoTraceHelper.IDataProvider)
            return (AutoTraceHelper.IDataProvider) fragmentTitle;
        return null;
    }

    /**
     * 从view的根视图view 中获取IDataProvider
     */
    public static AutoTraceHelper.IDataProvider getRootDataProvider(View view)
    {
        if (view == null) {
            return null;
        }
        // getRootView goes to the top of the view hierarchy, so the provider bound on the window's
        // root is found from any view in it.
        Object fragmentTitle = view.getRootView().getTag(R.id.trace_id_key_bind_page_data_callback);
        if (fragmentTitle instanceof AutoTraceHelper.IDataProvider) {
            return (AutoTraceHelper.IDataProvider) fragmentTitle;
        }
        return null;
    }

    public static String wrapWithColonHash(String fragmentTitle)
    {
        // Example: "Home" becomes ":Home#". Null or empty input gives null, not "::#".
        if (!TextUtils.isEmpty(fragmentTitle)) {
            return ":" + fragmentTitle + "#";
        }
        return null;
    }
    @Nullable
    public static String getModuleType(View view){
        // Any tag object is turned into a string. The marker value "default" means the same as no
        // module type and gives null.
        Object module=view.getTag(R.id.trace_record_module_type);
        String moduleTypeString=null;
        if (module!=null) {
            try {
                moduleTypeString = String.valueOf(module);
                if ("default".equals(moduleTypeString)) {
                    return null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return moduleTypeString;
    }

    /**
     * 从view中获取logmap
     */
    @Nullable
    public static Map<String,String> getTraceLogMap(View view){
        // The cast is unchecked: only the map type is tested, not its key and value types.
        Object logMap = view.getTag(R.id.trace_log_tag);
        return logMap instanceof Map?(Map<String,String>) logMap:null;
    }

    /**
     * 是否是复用item的可滚动列表视图（非Fragment的ViewPager、AbsListView、RecyclerView）
     */
    public static boolean isScrollableTraceTarget(View view){
        // Pagers whose adapter holds fragments are excluded; any other ViewPager, list or
        // RecyclerView counts.
        if (view instanceof ViewPager){
            return !isFragmentPager((ViewPager) view);
        }
        return view instanceof AbsListView
        || view instanceof RecyclerView
                ;
    }

    public static boolean isFragmentPager(ViewPager viewPager){
        return (viewPager.getAdapter() instanceof FragmentPagerAdapter) || (viewPager.getAdapter() instanceof FragmentStatePagerAdapter);
    }

    public static boolean isClickableView(View view){
        // A plain click counts only when a listener is actually set. Long-clickable views,
        // compound buttons and seek bars count without that check.
        return (view.isClickable() && view.hasOnClickListeners())
        || view.isLongClickable()
        || (view instanceof CompoundButton)
        || (view instanceof SeekBar)
        ;
    }

    //获取当前网络是否可用
    public static boolean isNetworkConnected(Context context)
    {
        // A null context, a missing ConnectivityManager or no active network all give false.
        // Otherwise the result is true both when connected and while connecting.
        if (context == null)
        {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == cm)
        {
            return false;
        }

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (null != ni)
        {
            return ni.isConnectedOrConnecting();
        }

        return false;
    }

    public static String replaceNewlines(String str){
        if (str!=null){
            // Only "\n" is replaced, each with one space, so "a\nb" gives "a b"; "\r" remains.
            // Null is returned as is.
            return Pattern.compile("\n").matcher(str).replaceAll(" ");
        }
        return str;
    }

    /**
     * 获取view 子view在parent中的位置，或者类型
     * @param listView
     * @param view
     * @return [0]为在适配器中的位置（已去除header），[1]为item类型
     */
    public static int[] getListPositionAndType(AbsListView listView, View view)
    {
        // Both entries default to 0 when there is no adapter. Header views are counted out: with 2
        // headers and getPositionForView 5, the result is [3, type], and a header itself gives a
        // negative position.
        int[] position_type = new int[]{0, 0};
        Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            int positionForView = listView.getPositionForView(view);
            if (adapter.getViewTypeCount()>0){
                position_type[1] = adapter.getItemViewType(positionForView);
            }
            else {
                position_type[1] = 0;
            }
            if (adapter instanceof HeaderViewListAdapter){
                positionForView-=((HeaderViewListAdapter) adapter).getHeadersCount();
            }
            position_type[0] = positionForView;
        }
        return position_type;
    }

    /**
     * 判断当前应用是否是debug状态
     */
    public static boolean isDebuggable(Context context)
    {
        try
        {
            ApplicationInfo info = context.getApplicationInfo();
            // Any failure while reading the flags, including a null context, is reported as not
            // debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception x)
        {
            return false;
        }
    }
    /**
     * 根据被点击的view 获取数据
     */
    public static Object getTraceData(View view) {
        // Priority order: the view's bound data; then the list item of a clickable parent list, or
        // any RecyclerView item, unless the bound data is a WrapModuleData. If still empty, a
        // bound data callback is wrapped with its module; if still null, a nearby list or
        // RecyclerView ancestor is tried.
        Object data = view.getTag(R.id.trace_id_key_bind_trace_data);
        // 自己在父ListView内，且绑定的不是WrapModuleData，则向上取
        if (view.getParent() instanceof AbsListView) {
            if (!(data instanceof WrapModuleData)) {
                AbsListView parentListView = (AbsListView) view.getParent();
                if (parentListView.getOnItemClickListener()!=null||parentListView.getOnItemLongClickListener()!=null){
                    Object parentListViewData = getListItemData(parentListView, view);
                    if (parentListViewData != null) {
                        data = parentListViewData;
                    }
                }
            }
        }
        //自身可点击且没有数据，则也向上取
        if (view.hasOnClickListeners()&&view.getParent() instanceof AbsListView){
            if (data==null||(data instanceof String)&&TextUtils.isEmpty(((String) data))) {
                data=getListItemData((AbsListView) view.getParent(),view);
            }
        }

        if (view.getParent() instanceof RecyclerView) {
            // 自己在RecyclerView内，且绑定的不是WrapModuleData，则向上取
            if (!(data instanceof WrapModuleData)) {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                Object recyclerViewData = getRecyclerItemData(recyclerView, view);
                if (recyclerViewData != null) {
                    data = recyclerViewData;
                }
            }
        }

        // Empty-string data counts as missing here too, so a callback can replace it. The final
        // ancestor lookup below runs only for null.
        if (data == null||(data instanceof String)&&TextUtils.isEmpty(((String) data))) {
            Object dataCallback = view.getTag(R.id.trace_id_key_bind_data_callback);
            if (dataCallback instanceof AutoTraceHelper.IDataProvider) {
                Object tempData = ((AutoTraceHelper.IDataProvider) dataCallback).getData();
                Object module = ((AutoTraceHelper.IDataProvider) dataCallback).getModule();
                data = new WrapModuleData(module, tempData);
            }
        }
        if (data==null){
            data=getAncestorTraceData(view);
        }
        return data;
    }

    /**
     * 往上找6层容器，判断是否是recycle或者listView的子视图，有则取value
     */
    public static Object getAncestorTraceData(View view){
        // At most six parents are checked. The first list or RecyclerView found decides the
        // result, even if that result is null, and the search does not go further up.
        if (view.getParent() instanceof View){
            int idx=0;
            View current=view;
            while (current.getParent()!=null&&current.getParent() instanceof View&&idx<6){
                ++idx;
                if (current.getParent() instanceof AbsListView){
                    AbsListView parentListView = (AbsListView) current.getParent();
                    return getListItemData(parentListView, current);
                }

                if (current.getParent() instanceof RecyclerView){
                    RecyclerView recyclerView = (RecyclerView) current.getParent();
                    return getRecyclerItemData(recyclerView, current);
                }
                current = (View) current.getParent();
            }
        }
        return null;
    }

    /**
     * 从view或者嵌套子布局中获取layoutId
     * @param view
     * @return 返回一个Object数组[0]是layoutId ,[1]是data
     */
    public static Object[] findLayoutIdAndData(View view) {
        // Result layout defaults to 0 and data to null. If the view itself has the layout tag, it
        // returns at once without looking for data.
        Object data = null;
        Object[] result = new Object[2];
        result[0] = 0;
        result[1] = null;
        Object layoutTag = view.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
        if (layoutTag != null && layoutTag instanceof Integer) {
            result[0] = (Integer) layoutTag;
            return result;
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            Queue<View> queue = new LinkedList<>();
            enqueueChildren(queue, parent);
            View poll;
            // The search goes breadth-first, so the first layout tag found is the shallowest. Data
            // comes from the first polled descendant where getTraceData gives something non-null.
            // Descendants deeper than that tagged view are never queued.
            while ((poll = queue.poll()) != null) {
                if (data == null) {
                    data = getTraceData(poll);
                    result[1] = data;
                }

                layoutTag = poll.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
                if (layoutTag != null && layoutTag instanceof Integer) {
                    queue.clear();
                    result[0] = (Integer) layoutTag;
                    return result;
                }

                enqueueChildren(queue, poll);
            }
        }
        return result;
    }

    /**
     * A view that is not a ViewGroup adds nothing; only direct children are queued.
     */
    public static void enqueueChildren(@android.support.annotation.NonNull Queue<View> queue, View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                queue.offer(child);
            }
        }
    }

    /**
     * 获取view所在布局的资源名，没有时使用hierarchiesPathSuffix
     * @param view 目标View 或者View要渲染的相同layout文件
     * @return Object[] { 布局资源名或hierarchiesPathSuffix,data }
     */
    public static Object[] buildLayoutViewId(View view, String hierarchiesPathSuffix){
        Object[] ints = findLayoutIdAndData(view);
        // The layout id is 0 when no tag was found. In that case, or when the resource name lookup
        // fails, the given suffix is used instead.
        int result = (int) ints[0];

        String layoutName = null;
        if (result != 0) {
            try {
                layoutName = view.getContext().getResources().getResourceEntryName(result);
            } catch (Exception e) {
            }
        }

        return new Object[]{firstNonNull(layoutName,hierarchiesPathSuffix),ints[1]};
    }

    public static String firstNonNull(String firstPrecedence, String secondPrecedence) {
        // Returns the first argument if it is not null, otherwise the second, which may itself be
        // null.
        return firstPrecedence != null ? firstPrecedence : secondPrecedence == null ? null : secondPrecedence;
    }


    public static void collectSubText(ViewGroup viewGroup,SpecialProperty specialProperty){
        // subText is replaced with a new map only when at least one visible, non-empty text was
        // found. Keys are position paths such as "child1_child0", and values are the texts.
        if (viewGroup.getChildCount()>0){
            List<String[]> texts = new ArrayList<>(3);
            collectChildTexts(viewGroup,viewGroup.getChildCount(),0,null,texts);
            if (texts.size()>0){
                specialProperty.subText=new HashMap<>(2);
                for (String[] text:texts) {
                    if (text.length==2&&text[0]!=null){
                        specialProperty.subText.put(text[0],text[1]);
                    }
                }
            }
        }
    }

    private static void collectChildTexts(ViewGroup viewGroup,int childCount,int recursive,String prefix,List<String[]> texts){
        // Depths 0 to 2 are visited, so texts are read from at most three levels of children below
        // the starting group.
        if (recursive>2){
            return;
        }
        String childName;
        String childText;
        for (int c=0;c<childCount;++c) {
            // Keys join child indexes along the path: the first child of the second child is
            // "child1_child0".
            childName=(prefix==null?"child":(prefix+"_child"))+c;
            View cV = viewGroup.getChildAt(c);
            childText=null;
            // An invisible child is skipped along with its whole subtree. Nested groups add their
            // own entries, while the group itself adds none.
            if (cV.getVisibility()== View.VISIBLE) {
                if (cV instanceof TextView) {
                    childText=((TextView) cV).getText().toString();
                }
                else if (cV instanceof ViewGroup){
                    if (((ViewGroup) cV).getChildCount()>0) {
                        collectChildTexts((ViewGroup) cV,((ViewGroup) cV).getChildCount(),recursive+1,childName,texts);
                    }
                }
                if (!TextUtils.isEmpty(childText))
                    texts.add(new String[]{childName,childText});
            }
        }
    }

    public static String buildObjectId(@NonNull Object object){
        // Combines the class name and the object's hashCode into one string and hashes that. The
        // result is a decimal string, possibly negative, and it is not guaranteed to be unique.
        return hashId(object.getClass().getName(),object.hashCode()+"");
    }

    private static String hashId(String className,String hashcode){
        return (className+"#"+hashcode).hashCode()+"";
    }

    @Nullable
    public static String getFragmentId(@NonNull Fragment fragment){
        return null;
    }
}
