/*
 * Fetches the list of albums the current user has bought and passes it to a BoughtAlbumsView.
 * Credentials are obtained first, and their access and refresh tokens are passed to the album
 * service. An error is wrapped in a JaltalorException before it reaches the view. The request is
 * registered with the owner's subscriptions.
 */
package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

public class BoughtAlbumsPresenter {

    private final SubscriptionEnable subscriptions;
    private BoughtAlbumsView view;

    public BoughtAlbumsPresenter(SubscriptionEnable subscriptions, BoughtAlbumsView view) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    public void loadBoughtAlbums() {
        final Subscription subscription = UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<List<AlbumItem>>>() {
                    @Override
                    public Observable<List<AlbumItem>> call(Credentials param) {
                        return openBoughtAlbums(param);
                    }

                    private Observable<List<AlbumItem>> openBoughtAlbums(Credentials credentials) {
                        return ApiHolder.Api.getAlbumService()
                                .openPayGetBoughtAlbums(credentials.accessToken, credentials.refreshToken);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<List<AlbumItem>>() {
                    @Override
                    public void onNext(List<AlbumItem> data) {
                        handleAlbums(data);
                    }

                    @Override
                    public void onError(String message) {
                        // The error string becomes the exception message, so the view always
                        // receives an Exception rather than a bare string.
                        view.showLoadFailedView(new JaltalorException(message));
                    }

                    // The success state is shown before the data is handed over. The list goes to
                    // the view as received, so an empty list still takes the success path.
                    public void handleAlbums(List<AlbumItem> data) {
                        view.showLoadSuccessView();
                        view.showAdapterView(data);
                    }
                });
        subscriptions.addSubscription(subscription);
    }
}
