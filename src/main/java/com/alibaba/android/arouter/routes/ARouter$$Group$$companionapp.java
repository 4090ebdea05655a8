/*
 * Fills a route table for the ARouter navigation library with the "companionapp" group: fifteen
 * activity screens and one fragment, each keyed by the path string that callers navigate with. The
 * router supplies the map and calls loadInto, and the class keeps no state, so every call writes
 * the same sixteen entries. Each entry pairs its key with a RouteMeta that holds the target class,
 * a lowercase copy of the path, the group name, an optional parameter-type map and two fixed
 * numbers.
 */
package com.alibaba.android.arouter.routes;

import com.quavador.companionapp.activity.AboutActivity;
import com.quavador.companionapp.activity.AdDetailActivity;
import com.quavador.companionapp.activity.BabyInformationActivity;
import com.quavador.companionapp.activity.BasicInfoActivity;
import com.quavador.companionapp.activity.ChangeUserNameActivity;
import com.quavador.companionapp.activity.CollectActivity;
import com.quavador.companionapp.activity.FeedbackActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.activity.ReadingRecordActivity;
import com.quavador.companionapp.activity.RelevanceActivity;
import com.quavador.companionapp.activity.SearchActivity;
import com.quavador.companionapp.activity.SearchDetailActivity;
import com.quavador.companionapp.activity.SearchMoreActivity;
import com.quavador.companionapp.activity.WebViewActivity;
import com.quavador.companionapp.activity.WelcomePageActivity;
import com.quavador.companionapp.fragment.SearchDetailVoiceFragment;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup, the interface through which the router asks a group to add its routes to
 * a shared map.
 */
public class ARouter$$Group$$companionapp implements IRouteGroup {
  /**
   * Makes sixteen puts into atlas. Because Map.put replaces the value for an equal key, a repeated
   * call overwrites these entries instead of adding copies, and keys already in atlas from
   * elsewhere stay untouched. A null atlas fails with NullPointerException at the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals while the third argument is all lowercase, so a map that compares
    // strings exactly finds a route only by the key's spelling. The first ten keys use the segment
    // "Activity" and the later ones use "activity". Every entry passes -1 and Integer.MIN_VALUE as
    // its last two values.
    atlas.put("/companionapp/Activity/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/companionapp/activity/aboutactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/BabyInformationActivity", RouteMeta.build(RouteType.ACTIVITY, BabyInformationActivity.class, "/companionapp/activity/babyinformationactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/BasicInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BasicInfoActivity.class, "/companionapp/activity/basicinfoactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/ChangeUserNameActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeUserNameActivity.class, "/companionapp/activity/changeusernameactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/CollectActivity", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/companionapp/activity/collectactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/companionapp/activity/feedbackactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/ReadingRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReadingRecordActivity.class, "/companionapp/activity/readingrecordactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/companionapp/activity/searchactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/SearchDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SearchDetailActivity.class, "/companionapp/activity/searchdetailactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/Activity/SearchMoreActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMoreActivity.class, "/companionapp/activity/searchmoreactivity", "companionapp", null, -1, -2147483648));
    // The only entry with a parameter map: one "url" key mapped to 8, filled by the instance
    // initializer of an anonymous HashMap subclass. Every other entry passes null here.
    atlas.put("/companionapp/activity/AdDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AdDetailActivity.class, "/companionapp/activity/addetailactivity", "companionapp", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    atlas.put("/companionapp/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/companionapp/activity/mainactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/activity/RelevanceActivity", RouteMeta.build(RouteType.ACTIVITY, RelevanceActivity.class, "/companionapp/activity/relevanceactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/activity/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/companionapp/activity/webviewactivity", "companionapp", null, -1, -2147483648));
    atlas.put("/companionapp/activity/WelcomePageActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomePageActivity.class, "/companionapp/activity/welcomepageactivity", "companionapp", null, -1, -2147483648));
    // The only FRAGMENT entry. Its key reads "SearchDetaiVoiceFragment" while the class is
    // SearchDetailVoiceFragment, so navigation must use the key exactly as written.
    atlas.put("/companionapp/fragment/SearchDetaiVoiceFragment", RouteMeta.build(RouteType.FRAGMENT, SearchDetailVoiceFragment.class, "/companionapp/fragment/searchdetaivoicefragment", "companionapp", null, -1, -2147483648));
  }
}
