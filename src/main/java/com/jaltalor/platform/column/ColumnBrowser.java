/*
 * Pages through the content of one column, 20 items per request, turning each raw JSON response
 * into album and track objects for a Listener. load always starts at page 1, and loadNextPage asks
 * for the following page only while the server-reported current page is below the server-reported
 * page count. Both paths go through loadPage, which updates page, pageCount and total from the
 * response before the listener runs, so getTotal reflects the last successful response.
 */
package com.jaltalor.platform.column;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.content.ContentWrapper;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColumnBrowser {

    private final SubscriptionEnable subscriptions;
    private String columnId;
    /** 当前页码 */
    private int page = 1;
    /**
     * Starts at 1, so a loadNextPage call made before any response returns false because 1 < 1
     * fails.
     */
    private int pageCount = 1;
    private int total;
    private Listener listener;

    public ColumnBrowser(SubscriptionEnable subscriptions, Listener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    private void loadPage(int page) {
        Subscription subscription = ApiHolder.apiService.getColumnApi().v2ColumnsBrowse(columnId, page, 20)
                .subscribeOnMainUI(new CommonObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ContentWrapper.PagedResult result = parseResponse(response);

                        // The server's page number replaces the requested one, so later
                        // loadNextPage calls step from the page that was actually returned.
                        ColumnBrowser.this.page = result.getCurrentPage();
                        pageCount = result.getTotalPage();
                        total = result.getTotalCount();
                        List<ContentWrapper.ContentItem> contentItems = result.getValues();
                        List newsItems = new ArrayList(contentItems.size());
                        for (ContentWrapper.ContentItem contentItem: contentItems) {
                            Object item = contentItem.getItem();
                            // Contents whose getItem returns null are dropped, so the delivered
                            // list can be shorter than the values list.
                            if (item != null) newsItems.add(item);
                        }
                        listener.onLoaded(newsItems, ColumnBrowser.this.page, pageCount, total);
                    }

                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Gson adapter for ContentItem that reads the JSON object's kind field and fills either the
     * album slot or the track slot.
     */
    public class ItemDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseItem(json, typeOfT, context);
        }

        public ContentWrapper.ContentItem parseItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Throws if the element is not an object or has no kind field; the value is used only
            // to choose the branch below.
            String vipFreeKind = json.getAsJsonObject().get("kind").getAsString();

            ContentWrapper.ContentItem contentItem = new ContentWrapper.ContentItem();

            // paid_album and album both parse the whole object as AlbumItem, and paid_track and
            // track parse it as NewsItem; any other kind returns a ContentItem with neither set.
            switch (vipFreeKind) {
                case "paid_album":
                case "album":
                    contentItem.setAlbum(new Gson().fromJson(json, AlbumItem.class));
                    break;
                case "paid_track":
                case "track":
                    contentItem.setTrack(new Gson().fromJson(json, NewsItem.class));
                    break;
            }
            return contentItem;
        }
    }

    private ContentWrapper.PagedResult parseResponse(String response) {
        // A fresh Gson with the custom adapter is built for every response, so each ContentItem
        // inside PagedResult goes through ItemDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ContentWrapper.ContentItem.class, new ItemDeserializer())
                .create();

        return gson.fromJson(response, ContentWrapper.PagedResult.class);
    }

    public void load() {
        loadPage(1);
    }

    /**
     * Returns whether a request was started: on page 2 of 5 it requests page 3 and returns true,
     * and on page 5 of 5 it returns false.
     */
    public boolean loadNextPage() {
        if (page < pageCount) {
            loadPage(page + 1);
            return true;
        } else {
            return false;
        }
    }

    public int getTotal() {
        return total;
    }

    public interface Listener<T> {
        void onLoaded(List<T> items, int page, int pageCount, int total);
        void onError(String message);
    }
}
