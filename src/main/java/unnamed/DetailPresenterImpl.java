/*
 * Starts all eight searches for a key at once and lets each callback object carry the key it was
 * started with. A result whose key no longer matches the latest key is dropped. Each tab keeps its
 * groups in a TreeMap keyed by SearchBean type, so groups always appear in ascending type order,
 * whichever search answers first. Every accepted result rebuilds that tab's whole list and hands
 * it to the view.
 */
package unnamed;

import com.quavador.companionapp.bean.SearchBean;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.ResourceManager;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.quavador.dca.resource.bean.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Searches every kind of content for a key and fills the three tabs of the search screen: music
 * (hifi songs, albums), audio (quyi, news) and children (stories, classics, songs, poems). Each
 * kind is a header (with "more" when it holds more than {@link #SHOWN} results) and its first results.
 */
public class DetailPresenterImpl extends BasePresenterImpl<DetailContract.DetailView> implements DetailContract.DetailPresenter {
    private static final int SHOWN = 3;
    /**
     * These indexes into tabs match the order in which search adds the three maps.
     */
    private static final int MUSIC = 0, YOUSHENG = 1, CHILD = 2;
    /**
     * One map per tab, from SearchBean type to that kind's group (a header plus its first
     * results). Putting the same type again replaces the old group.
     */
    private final List<TreeMap<Integer, List<SearchBean>>> tabs = new ArrayList<>();
    /**
     * The latest searched key; callbacks compare their own forKey with it to drop answers to older
     * searches.
     */
    private String key;

    public DetailPresenterImpl(DetailContract.DetailView view) {
        super(view);
    }

    @Override
    public void search(String key) {
        // The key is set before the requests start, so every callback created below is compared
        // against this search.
        this.key = key;
        // Clearing the maps removes the previous search's groups. The three maps must exist before
        // any callback calls tabs.get(tab).
        tabs.clear();
        for (int i = 0; i < 3; i++) {
            tabs.add(new TreeMap<>());
        }
        ResourceManager rm = DcaSdk.getResourceManager();
        // The eight requests run in parallel and their callbacks may arrive in any order. The
        // Calls are added to calls alongside other requests.
        calls.add(rm.searchHifiSong(key, new HifiResult(key, SearchBean.TYPE_HIFI_SONG, "歌曲")));
        calls.add(rm.searchHifiAlbum(key, new HifiResult(key, SearchBean.TYPE_HIFI_ALBUM, "专辑")));
        calls.add(rm.searchQuyi(key, new AudioResult(key, SearchBean.TYPE_QUYI, YOUSHENG, "曲艺")));
        // News has its own callback class because its tab (YOUSHENG), type and title are fixed.
        calls.add(rm.searchXinwen(key, new NewsResult(key)));
        calls.add(rm.searchGushi(key, new AudioResult(key, SearchBean.TYPE_GUSHI, CHILD, "故事")));
        calls.add(rm.searchGuoxue(key, new AudioResult(key, SearchBean.TYPE_GUOXUE, CHILD, "国学")));
        calls.add(rm.searchErge(key, new AudioResult(key, SearchBean.TYPE_ERGE, CHILD, "儿歌")));
        calls.add(rm.searchShici(key, new AudioResult(key, SearchBean.TYPE_SHICI, CHILD, "诗词")));
    }

    /** Puts one kind's header and first results in its tab and shows the tab again. */
    private void show(String forKey, int tab, int type, String title, SearchBean header, List<SearchBean> items) {
        // An empty kind adds no header, so it simply does not appear. A stale key or a missing
        // view leaves the tab unchanged.
        if (view == null || !forKey.equals(key) || items.isEmpty()) {
            return;
        }
        header.setViewType(SearchBean.TYPE_HEADER);
        header.setHeader(title);
        // For example, 5 results give a header with "more" set plus the first 3 results, while 2
        // results give a header without "more" plus both results.
        header.setShowMore(items.size() > SHOWN);
        List<SearchBean> group = new ArrayList<>();
        group.add(header);
        group.addAll(items.subList(0, Math.min(SHOWN, items.size())));
        // Putting the group replaces any earlier group of the same type, so the tab shows each
        // kind at most once.
        tabs.get(tab).put(type, group);
        List<SearchBean> all = new ArrayList<>();
        // TreeMap values come back in ascending type order, and the tab's whole list is rebuilt
        // from them on every result.
        for (List<SearchBean> g : tabs.get(tab).values()) {
            all.addAll(g);
        }
        if (tab == MUSIC) {
            view.setHifiData(all);
        } else if (tab == YOUSHENG) {
            view.setYoushengData(all);
        } else {
            view.setChildData(all);
        }
    }

    /**
     * Shared callback for the searches. A null result or null list is ignored, and a failure is
     * only logged, so a kind that fails simply stays absent from its tab.
     */
    private abstract class Result<T> implements Callback<SearchResult<T>> {
        final String forKey;

        Result(String forKey) {
            this.forKey = forKey;
        }

        @Override
        public void onSuccess(SearchResult<T> result) {
            if (result != null && result.getList() != null) {
                found(result.getList());
            }
        }

        abstract void found(List<T> list);

        @Override
        public void onFailure(int errCode, String errMsg) {
            LogUtil.e("DetailPresenterImpl", "search " + forKey + " : " + errCode + " " + errMsg);
        }
    }

    private class HifiResult extends Result<Hifi> {
        final int type;
        final String title;

        HifiResult(String forKey, int type, String title) {
            super(forKey);
            this.type = type;
            this.title = title;
        }

        @Override
        void found(List<Hifi> list) {
            // This check repeats the one in show because the raw lists below reach the view before
            // show runs. A current-key empty list is still passed on as raw songs or albums.
            if (view == null || !forKey.equals(key)) {
                return;
            }
            if (type == SearchBean.TYPE_HIFI_SONG) {
                view.setHifiSongs(list);
            } else {
                view.setHifiAlbums(list);
            }
            SearchBean header = new SearchBean();
            // The header keeps the full result list, while show caps the visible rows at SHOWN.
            header.setHifiList(list);
            List<SearchBean> items = new ArrayList<>();
            for (Hifi hifi : list) {
                SearchBean bean = new SearchBean();
                bean.setViewType(type);
                bean.setHifi(hifi);
                items.add(bean);
            }
            show(forKey, MUSIC, type, title, header, items);
        }
    }

    private class AudioResult extends Result<Audio> {
        final int type;
        final int tab;
        final String title;

        AudioResult(String forKey, int type, int tab, String title) {
            super(forKey);
            this.type = type;
            this.tab = tab;
            this.title = title;
        }

        @Override
        void found(List<Audio> list) {
            // There is no key or view check here; show does both before anything reaches the view.
            SearchBean header = new SearchBean();
            header.setAudioList(list);
            List<SearchBean> items = new ArrayList<>();
            for (Audio audio : list) {
                SearchBean bean = new SearchBean();
                bean.setViewType(type);
                bean.setAudio(audio);
                items.add(bean);
            }
            show(forKey, tab, type, title, header, items);
        }
    }

    private class NewsResult extends Result<News> {
        NewsResult(String forKey) {
            super(forKey);
        }

        @Override
        void found(List<News> list) {
            // Same as AudioResult except that the type, tab and title are fixed for news.
            SearchBean header = new SearchBean();
            header.setNewsList(list);
            List<SearchBean> items = new ArrayList<>();
            for (News news : list) {
                SearchBean bean = new SearchBean();
                bean.setViewType(SearchBean.TYPE_XINWEN);
                bean.setNews(news);
                items.add(bean);
            }
            show(forKey, YOUSHENG, SearchBean.TYPE_XINWEN, "新闻", header, items);
        }
    }
}
