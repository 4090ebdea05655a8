/*
 * Pages through a playlist for a PlaylistPage. A loader is bound to its page with init and reports
 * results through a PageCallback. Callers check hasNextPage or hasPreviousPage before asking it to
 * load that page. Factory keeps a static table from playlist type to loader class, builds a new
 * loader for each request by reflection, and falls back to one shared loader that does nothing.
 */
package com.jaltalor.platform.player.audio.entity;

import com.jaltalor.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PlaylistLoader {
    int TYPE_ALBUM = 1;
    int TYPE_PAY_ALBUM = 2;
    int TYPE_XY_ALBUM = 3;

    /**
     * 初始化设置关联的{@link PlaylistPage}
     */
    void init(PlaylistPage page);

    interface PageCallback{
        void onLoadSuccess(int currentPageNumber, List<Playable> playables);
        void onLoadFailure();
    }

    void setCallback(PageCallback pageCallback);

    int getTotalCount();

    /**
     * 是否有下一页
     */
    boolean hasNextPage();

    /**
     * 是否有上一页
     */
    boolean hasPreviousPage();

    void loadNextPage();

    void loadPreviousPage();

    class Factory{
        /**
         * Keyed by the value of PlaylistPage.getPlaylistType; registering the same type again
         * replaces the earlier class.
         */
        private static Map<Integer,Class<? extends PlaylistLoader>> pageLoaderMap = new HashMap<>();

        public static PlaylistLoader getPageLoader(PlaylistPage page){
            Class<? extends PlaylistLoader> pageLoaderClass = pageLoaderMap.get(page.getPlaylistType());
            if(pageLoaderClass!=null){
                // A new loader is created on every call, so separate requests share no loader
                // state, and init runs only on a freshly created instance.
                PlaylistLoader PlaylistLoader = (PlaylistLoader) ReflectUtil.newInstance(pageLoaderClass);
                // If ReflectUtil.newInstance yields null, the shared default loader is returned
                // instead and is never given the page.
                if(PlaylistLoader==null) PlaylistLoader = DEFAULT_PAGE_LOADER;
                else PlaylistLoader.init(page);
                return PlaylistLoader;
            }
            return DEFAULT_PAGE_LOADER;
        }

        public static void registerLoader(int PlaylistType,Class<? extends PlaylistLoader> PlaylistLoaderClass){
            pageLoaderMap.put(PlaylistType,PlaylistLoaderClass);
        }

        /**
         * Shared fallback that reports zero items and no page in either direction and ignores its
         * callback, so no PageCallback method is ever invoked through it.
         */
        private static final PlaylistLoader DEFAULT_PAGE_LOADER = new PlaylistLoader() {
            @Override
            public void init(PlaylistPage page) {
            }

            @Override
            public void setCallback(PageCallback pageCallback) {
            }

            @Override
            public int getTotalCount() {
                return 0;
            }

            @Override
            public boolean hasNextPage() {
                return false;
            }

            @Override
            public boolean hasPreviousPage() {
                return false;
            }

            @Override
            public void loadNextPage() {
            }

            @Override
            public void loadPreviousPage() {
            }
        };
    }
}
