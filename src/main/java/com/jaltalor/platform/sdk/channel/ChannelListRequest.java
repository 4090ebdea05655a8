/*
 * Loads the channel list and hands it to the caller as one main page plus the remaining pages. A
 * cached list, if present, is delivered at once, and then ChannelListLoader refreshes from its
 * source, so the callback can succeed twice. The third onSuccess flag is true only for that first
 * cached delivery. The fourth flag is true for both the cached delivery and a refresh that matches
 * the cache. Subscriptions are shared with the loader so that cancel() can stop the refresh.
 */
package com.jaltalor.platform.sdk.channel;

import android.support.v4.app.Fragment;
import android.util.Pair;

import com.jaltalor.platform.common.cache.CacheChannels;
import com.jaltalor.platform.content.loader.ChannelListLoader;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取频道列表
 */
public class ChannelListRequest implements XmlyRequest, IChannel {

    /**
     * Handed to the loader so that cancel() removes the subscriptions the refresh registers.
     */
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    /**
     * Returns this request so the caller can cancel it later; callback methods may run once for
     * the cache and again for the refresh result.
     */
    public XmlyRequest loadChannels(final ChannelListCallback callback) {
        ChannelListLoader channelListLoader = new ChannelListLoader(subscriptions, AppContext.getApplication(), new ChannelListLoader.ChannelListCallback() {
            @Override
            public void showErrorView(String msg, boolean finished) {
                callback.onFailure(new JaltalorException(msg));
            }

            @Override
            public void showSuccessView(ArrayList<ChannelInfo> data) {
                // A fresh but empty list is reported as a server failure instead of producing a
                // page split.
                if (DisplayUtils.isEmpty(data)) {
                    callback.onFailure(new ServerException("频道列表为空！"));
                    return;
                }
                Pair<ChannelPage, ChannelPage[]> pages = splitPages(data);
                callback.onSuccess(pages.first, pages.second, false, false);
            }

            @Override
            public void showEqualCacheView(ArrayList<ChannelInfo> data) {
                Pair<ChannelPage, ChannelPage[]> pages = splitPages(data);
                callback.onSuccess(pages.first, pages.second, false, true);
            }
        });
        //先回调缓存的频道列表，再刷新
        CacheChannels cacheChannels = channelListLoader.getCachedChannels();
        if (cacheChannels != null) {
            // The cache stores the list as a JSON string that must be parsed back into ChannelInfo
            // objects before splitting.
            Pair<ChannelPage, ChannelPage[]> pages = splitPages(GsonHelper.fromJsonArray(cacheChannels.channelList, ChannelInfo.class));
            callback.onSuccess(pages.first, pages.second, true, true);
        }
        channelListLoader.refresh();
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }

    /**
     * 拆分为主页面和其余页面
     */
    public Pair<ChannelPage, ChannelPage[]> splitPages(List<ChannelInfo> channels) {
        ChannelPage mainPage = null;
        boolean findMain = true;
        List<ChannelPage> list = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            ChannelInfo channel = channels.get(i);
            //只找第一个标记为main的页面
            PageItem pageItem = new PageItem(channel, channel.isMain() && findMain, i);
            if (findMain && channel.isMain()) {
                mainPage = pageItem;
                findMain = false;
                continue;
            }
            list.add(pageItem);
        }
        if (mainPage == null && list.size() > 0) {
            mainPage = list.remove(0);
        }
        return new Pair<>(mainPage, list.toArray(new ChannelPage[list.size()]));
    }

    /**
     * Builds its fragment only when asked, through the shared ChannelActions instance, passing the
     * list position as the log page.
     */
    class PageItem implements ChannelPage {
        private final ChannelInfo channel;
        private final boolean selected;
        private final int index;

        public PageItem(ChannelInfo channel, boolean selected, int index) {
            this.channel = channel;
            this.selected = selected;
            this.index = index;
        }

        @Override
        public Fragment getFragment() {
            return ChannelActions.ChannelActionsHolder.instance.createFragment(channel, selected, index);
        }

        @Override
        public String getTitle() {
            return channel.getName();
        }
    }
}
