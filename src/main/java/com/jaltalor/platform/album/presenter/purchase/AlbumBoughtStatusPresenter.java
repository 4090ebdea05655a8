/*
 * Asks the pay service whether the current user has bought an album, or which of its tracks they
 * have bought, after first obtaining the user's credentials. loadBoughtStatus delivers the album
 * answer to a StatusView and registers the request with the owner's subscriptions. The two static
 * methods return Observables that the caller subscribes to itself. Each chain passes the access
 * and refresh tokens with the album id to the pay service, then turns the returned status array
 * into a result for its caller.
 */
package com.jaltalor.platform.album.presenter.purchase;

import android.util.LongSparseArray;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.membership.MembershipStatus;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

public class AlbumBoughtStatusPresenter {

    private final SubscriptionEnable subscriptions;
    private StatusView callback;

    public AlbumBoughtStatusPresenter(SubscriptionEnable subscriptions, StatusView callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    /**
     * Only the first status in the returned array is read, so the response must hold at least one
     * entry for the callback to fire. albumId is handed back so the view can match the answer to
     * the album it asked about.
     */
    public void loadBoughtStatus(final String albumId) {
        final Subscription subscription = UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<MembershipStatus[]>>() {
                    @Override
                    public Observable<MembershipStatus[]> call(final Credentials param) {
                        return fetchAlbumBoughtStatus(param);
                    }

                    // Runs inside flatMap, so the pay request is built only after the credentials
                    // step has emitted.
                    private Observable<MembershipStatus[]> fetchAlbumBoughtStatus(Credentials credentials) {
                        return ApiHolder.Api.getPayService()
                                .openPayAlbumBoughtStatus(albumId, credentials.accessToken, credentials.refreshToken);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<MembershipStatus[]>() {
                    @Override
                    public void onNext(MembershipStatus[] data) {
                        handleStatus(data);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onStatusError(message);
                    }

                    public void handleStatus(MembershipStatus[] data) {
                        callback.onStatusLoaded(data[0].isBought(), albumId);
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Unlike loadBoughtStatus, this subscribes nothing and registers nothing. The caller
     * subscribes to the returned Observable and keeps that subscription.
     */
    public static Observable<Boolean> isAlbumBought(final String albumId) {
        return UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<MembershipStatus[]>>() {
                    @Override
                    public Observable<MembershipStatus[]> call(final Credentials param) {
                        return fetchAlbumBoughtStatus(param);
                    }

                    public Observable<MembershipStatus[]> fetchAlbumBoughtStatus(Credentials credentials) {
                        return ApiHolder.Api.getPayService()
                                .openPayAlbumBoughtStatus(albumId, credentials.accessToken, credentials.refreshToken);
                    }
                }).flatMap(new Func1<MembershipStatus[], Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final MembershipStatus[] data) {
                        return createBoughtObservable(data);
                    }

                    public Observable<Boolean> createBoughtObservable(final MembershipStatus[] data) {
                        // Wraps the already-fetched answer in a new Observable. The Void argument
                        // is ignored, and the bought flag of the first status is emitted.
                        return Observable.create(new Func1<Void, Boolean>() {
                            @Override
                            public Boolean call(Void param) {
                                return extractBought(param);
                            }

                            public Boolean extractBought(Void param) {
                                return data[0].isBought();
                            }
                        });
                    }
                });
    }

    /**
     * Maps each status id to its bought flag. For example, statuses (101, true) and (102, false)
     * give {101: true, 102: false}. A repeated id keeps the last entry, and an empty array gives
     * an empty map.
     */
    public static Observable<LongSparseArray<Boolean>> loadTracksBoughtStatus(final String albumId) {
        return UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<MembershipStatus[]>>() {
                    @Override
                    public Observable<MembershipStatus[]> call(final Credentials param) {
                        return fetchTracksBoughtStatus(param);
                    }

                    private Observable<MembershipStatus[]> fetchTracksBoughtStatus(Credentials credentials) {
                        return ApiHolder.Api.getPayService()
                                .openPayTracksBoughtStatus(albumId, credentials.accessToken, credentials.refreshToken);
                    }
                }).flatMap(new Func1<MembershipStatus[], Observable<LongSparseArray<Boolean>>>() {
                    @Override
                    public Observable<LongSparseArray<Boolean>> call(final MembershipStatus[] data) {
                        return createTracksStatusMap(data);
                    }

                    public Observable<LongSparseArray<Boolean>> createTracksStatusMap(MembershipStatus[] data) {
                        // The map is filled as soon as the statuses arrive, before the inner
                        // Observable is created, and that same instance is what gets emitted.
                        final LongSparseArray<Boolean> map = new LongSparseArray<>();
                        for (MembershipStatus status : data) {
                            map.put(status.getId(), status.isBought());
                        }

                        return Observable.create(new Func1<Void, LongSparseArray<Boolean>>() {
                            @Override
                            public LongSparseArray<Boolean> call(Void param) {
                                return getStatusMap(param);
                            }

                            private LongSparseArray<Boolean> getStatusMap(Void param) {
                                return map;
                            }
                        });
                    }
                });
    }

    /**
     * Callbacks used only by loadBoughtStatus; the static methods report through their returned
     * Observables.
     */
    public interface StatusView {
        void onStatusLoaded(boolean bought, String album);

        void onStatusError(String message);
    }
}
