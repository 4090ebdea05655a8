/*
 * Loads the signed-in user's play history, one page of up to 100 entries at a time, and deletes
 * chosen entries in a batch. Both operations first get credentials from the user manager and then
 * flatMap them into the history API call, so the tokens go with each request. Loaded entries pass
 * through filterHistory before reaching the view; it hides paid, subscription-only entries from
 * users without an active VIP. Deletion results go to an upload callback instead of the view, and
 * each subscription is registered with the supplied SubscriptionEnable.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.common.player.PlayHistoryUploader;
import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryDeleteResponse;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryResponse;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentPlayPresenter {
    private final SubscriptionEnable subscriptionEnable;
    private final RecentPlayView view;
    /**
     * Page number for the next request. refresh resets it to 1, and loadMore increments it before
     * loading.
     */
    private int page;

    public RecentPlayPresenter(SubscriptionEnable subscriptionEnable, RecentPlayView view) {
        page = 1;
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    private void loadRecentPlays() {
        Subscription subscription = UserManager.Holder.getInstance().getCredentials()
                .flatMap(new Func1<Credentials, Observable<PlayHistoryResponse>>() {
                    @Override
                    public Observable<PlayHistoryResponse> call(Credentials credentials) {
                        return requestHistory(credentials);
                    }

                    public Observable<PlayHistoryResponse> requestHistory(Credentials credentials) {
                        // The page field is read when the credentials arrive, not at the moment
                        // loadRecentPlays is called.
                        return ApiService.getPlayHistoryApi().playHistoryGetByUid(credentials.accessToken,
                                credentials.refreshToken,
                                true,
                                page,
                                100);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<PlayHistoryResponse>() {
                    @Override
                    public void onNext(PlayHistoryResponse response) {
                        handleHistory(response);
                    }

                    @Override
                    public void onError(String message) {
                        // The view receives no message on failure.
                        view.showLoadFailedView(null);
                    }

                    public void handleHistory(PlayHistoryResponse response) {
                        // A missing response or item list is shown as an empty list rather than as
                        // an error.
                        if (response == null || response.getItems() == null) {
                            view.showRecentPlayList(Collections.<PlayHistoryResponse.PlayHistoryEntry>emptyList());
                        } else {
                            List<PlayHistoryResponse.PlayHistoryEntry> list = response.getItems();
                            // VIP status is read from the cache when the page arrives, not when
                            // the request was sent.
                            boolean isVip = UserCache.isVipActive();
                            view.showRecentPlayList(filterHistory(list, isVip));
                        }
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    public void refresh() {
        page = 1;
        loadRecentPlays();
    }

    public void loadMore() {
        // The next page is chosen before the request is sent, and only refresh brings it back to
        // page 1.
        page++;
        loadRecentPlays();
    }

    public void deleteHistory(final List<PlayHistoryResponse.PlayHistoryEntry> list, final PlayHistoryUploader.UploadCallback callback) {
        Subscription subscription = UserManager.Holder.getInstance().getCredentials()
                .flatMap(new Func1<Credentials, Observable<PlayHistoryDeleteResponse>>() {
                    @Override
                    public Observable<PlayHistoryDeleteResponse> call(Credentials credentials) {
                        return requestDelete(credentials);
                    }

                    public Observable<PlayHistoryDeleteResponse> requestDelete(Credentials credentials) {
                        // Each history entry is converted to a PlayHistoryItem, and the built
                        // result is serialized to JSON as the batch delete body.
                        String json = GsonHelper.toJson(PlaylistBuilder.build(new Converter<PlayHistoryResponse.PlayHistoryEntry, PlayHistoryItem>() {
                            @Override
                            public PlayHistoryItem convert(PlayHistoryResponse.PlayHistoryEntry entry) {
                                PlayHistoryItem item = new PlayHistoryItem();
                                item.albumId = entry.getAlbumId();
                                item.trackId = entry.getTrackId();
                                // never earlier than the fixed far-future timestamp
                                item.deletedAt = Math.max(System.currentTimeMillis(), 4092599349000L);
                                // An entry whose album id or track id is zero converts to null
                                // instead of to an item.
                                return item.albumId != 0L && item.trackId != 0L ? item : null;
                            }
                        }, list));
                        return ApiService.getPlayHistoryApi().playHistoryBatchDelete(json, credentials.accessToken, credentials.refreshToken);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<PlayHistoryDeleteResponse>() {
                    @Override
                    public void onNext(PlayHistoryDeleteResponse response) {
                        handleDelete(response);
                    }

                    @Override
                    public void onError(String message) {
                        // A stream or transport error reports failure with true. A response that
                        // arrives but is not successful reports false with a fixed message.
                        callback.onFailure(true, message);
                    }

                    public void handleDelete(PlayHistoryDeleteResponse response) {
                        if (!response.isSuccess()) {
                            callback.onFailure(false, "deletePlayHistory LocalService Error!");
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    public static List<PlayHistoryResponse.PlayHistoryEntry> filterHistory(List<PlayHistoryResponse.PlayHistoryEntry> list, boolean isVip) {
        List<PlayHistoryResponse.PlayHistoryEntry> list2 = new ArrayList<>();
        // Null or empty input returns a new empty list.
        if (list != null && !list.isEmpty()) {
            if (isVip) {
                // VIP users get the same list instance back, without filtering.
                return list;
            }

            for (PlayHistoryResponse.PlayHistoryEntry entry : list) {
                // Only entries that are both paid and subscription-only are dropped. For example,
                // a paid entry that is not subscription-only is kept.
                if (entry.isPaid() && entry.isSubscriptionOnly()) {
                    continue;
                }
                list2.add(entry);
            }
        }
        return list2;
    }

    public interface RecentPlayView {

        void showRecentPlayList(List<PlayHistoryResponse.PlayHistoryEntry> list);

        void showLoadFailedView(String message);

    }

    /**
     * Serialized form of one deleted entry. The annotations set the JSON field names, and
     * contentType defaults to 1.
     */
    public class PlayHistoryItem {
        @SerializedName(value = "album_id")
        public long albumId;

        @SerializedName(value = "track_id")
        public long trackId;

        @SerializedName(value = "deleted_at")
        public long deletedAt;

        @SerializedName(value = "content_type")
        public int contentType = 1;
    }
}
