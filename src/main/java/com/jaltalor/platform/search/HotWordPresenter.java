/*
 * Loads up to 20 hot words for a category and industry, then shows them six at a time and cycles
 * through pages on request. The full list is kept after each load so showNextPage can page
 * locally. When nothing is stored yet, or paging runs past the last full page, it reloads from the
 * server at page 1. The nested SearchHistory keeps recent search keys in shared preferences,
 * newest first.
 */
package com.jaltalor.platform.search;

import android.content.Context;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordItem;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PrefsStringList;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.Collections;
import java.util.List;

public class HotWordPresenter {

    private final SubscriptionEnable subscriptions;
    private Context context;
    private HotWordView view;
    private List<HotWordItem> hotWords;
    private int categoryId;
    private int page = 1;
    private SearchHistory history;

    public HotWordPresenter(SubscriptionEnable subscriptions, Context context, HotWordView view) {
        this.subscriptions = subscriptions;
        // Only the application context is kept here, though SearchHistory receives the context
        // exactly as it was passed in.
        this.context = context.getApplicationContext();
        this.view = view;
        this.history = new SearchHistory(context);
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void load() {
        page = 1;

        Subscription subscription = ApiHolder.apiService.getSearchApi().categoryHotWords(20, categoryId,
                UserSession.getInstance(context).getIndustryId())
                .subscribeOnMainUI(new CommonObserver<List<HotWordItem>>() {
                    @Override
                    public void onError(String message) {
                        view.showError();
                    }

                    @Override
                    public void onNext(List<HotWordItem> hotWordResponse) {
                        handleHotWords(hotWordResponse);
                    }

                    public void handleHotWords(List<HotWordItem> list) {
                        hotWords = list;
                        view.showHotWords(selectPage(list, page, 6));
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    private List<HotWordItem> selectPage(List<HotWordItem> list, int page, int size) {
        if (null == list || list.isEmpty()) {
            return Collections.emptyList();
        }
        // For example, page 2 with size 6 on 20 items gives start 6 and end 12; end is capped at
        // the list size.
        int start = (page - 1) * size;
        int end = Math.min(size * page, list.size());
        Logger.traceValuesQuietly("HotWordTAG", "selectHotWord()", page, start, end);
        return list.subList(start, end);
    }

    public void showNextPage() {
        if (hotWords == null || hotWords.isEmpty()) {
            load();
            return;
        }
        page++;
        // Only full pages of six are shown: with 20 items, 20 / 6 is 3, so pages 1 to 3 cover
        // items 0 to 17 and the fourth call reloads.
        if (page > hotWords.size() / 6) {
            page = 1;
            load();
            return;
        }
        view.showHotWords(selectPage(hotWords, page, 6));
    }

    public SearchHistory getHistory() {
        return history;
    }

    /**
     * Recent search keys stored under the SearchHistoryKeys preference; every change is saved
     * immediately.
     */
    public static class SearchHistory {
        private final Context context;
        private List<String> keys;

        public SearchHistory(Context context) {
            this.context = context;
            keys = PrefsStringList.getStringList(context, "SearchHistoryKeys");
        }

        public List<String> getKeys() {
            return keys;
        }

        public void add(String key) {
            // Removing first moves a repeated key to the front instead of listing it twice, and
            // the list is then capped at the ten newest keys.
            keys.remove(key);
            keys.add(0, key);
            if (keys.size() > 10) {
                keys = keys.subList(0, 10);
            }
            PrefsStringList.saveStringList(context, "SearchHistoryKeys", keys);
        }

        public void remove(String key) {
            keys.remove(key);
            PrefsStringList.saveStringList(context, "SearchHistoryKeys", keys);
        }

        public void clear() {
            keys.clear();
            PrefsStringList.saveStringList(context, "SearchHistoryKeys", keys);
        }
    }
}
