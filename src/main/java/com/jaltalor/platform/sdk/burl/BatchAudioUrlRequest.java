/*
 * Resolves a batch of audio ids into playable URLs and passes them to a callback on the main
 * thread. requestBatchAudioUrls checks and joins the ids and fills in a missing device id. It then
 * takes either the paid path, which first obtains user credentials and sends their tokens with the
 * request, or the plain path. On a phone, both paths swap in this device's own id and serial
 * number. They turn each response entry into an XmlyAudioUrl whose URL carries an sn parameter.
 * Each path registers its subscription in the shared holder that cancel clears.
 */
package com.jaltalor.platform.sdk.burl;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.PlayUrls;
import com.jaltalor.platform.http.bean.response.catalog.SimplePlayUrls;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.sdk.XmlyAudioUrl;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public final class BatchAudioUrlRequest implements XmlyRequest {
    /**
     * Shared by both fetch paths, so cancel reaches whichever request was started.
     */
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    public XmlyRequest requestBatchAudioUrls(String[] ids, boolean isPaidRequested, GetBurl.PlayDeviceType playDeviceType, String deviceId, final String serialNumber, final GetBurl.BatchAudioUrlCallback callback) {
        // A null or empty id array fails at once through the callback, with no network call. The
        // request object is still returned, so callers can hold and cancel it the same way in
        // every case.
        if ((ids == null) || (ids.length == 0)) {
            callback.onBatchAudioUrlFailure(new ServerException("ids is Empty."));
            return this;
        }
        String joinedIdsStr = joinIds(ids);
        String appKey = AppInfo.getInstance(AppContext.getApplication()).getAppKey();
        // A null device id falls back to the installation id. For a phone device the fetch methods
        // replace it with that same installation id anyway.
        if (deviceId == null) {
            deviceId = InstallationId.getInstallationId(AppContext.getApplication());
        }
        if (isPaidRequested) {
            fetchPaidBatchAudioUrls(playDeviceType, deviceId, serialNumber, callback, joinedIdsStr, appKey);
        } else {
            fetchBatchAudioUrls(playDeviceType, deviceId, serialNumber, callback, joinedIdsStr, appKey);
        }
        return this;
    }

    private void fetchPaidBatchAudioUrls(GetBurl.PlayDeviceType playDeviceType, String deviceId, String serialNumber, final GetBurl.BatchAudioUrlCallback callback, final String ids, String appKey) {
        final GetBurl.PlayDeviceType playDeviceType2 = playDeviceType;
        String deviceId2 = deviceId;
        String serialNumber2 = serialNumber;
        // For a phone, the installation id and serial number sent come from this app, ignoring the
        // arguments. For any other device type, the caller's values are sent as given.
        boolean isLocalDevice = playDeviceType2 == GetBurl.PlayDeviceType.Phone;
        final String deviceId3 = isLocalDevice ? InstallationId.getInstallationId(AppContext.getApplication()) : deviceId2;
        final String serialNumber3 = isLocalDevice ? AppInfo.getInstance(AppContext.getApplication()).getSn() : serialNumber2;
        // Credentials are obtained first and flatMapped into the paid call, so that call runs only
        // once an access and refresh token are at hand. Errors from the chain are reported through
        // onError.
        Subscription s = UserManager.Holder.getInstance().getCredentials()
                .flatMap(new Func1<Credentials, Observable<List<SimplePlayUrls>>>() {
            @Override
            public Observable<List<SimplePlayUrls>> call(Credentials credentials) {
                // The device type value and device id are each passed in two argument positions of
                // the API call.
                return ApiHolder.instance.burlApi().getPaidBurlBatch(ids, credentials.accessToken, credentials.refreshToken, playDeviceType2.getValue(), deviceId3, serialNumber3, playDeviceType2.getValue(), deviceId3);
            }
        })
                .subscribeOnMainUI(new CommonObserver<List<SimplePlayUrls>>() {
            public void onNext(List<SimplePlayUrls> urlsList) {
                handleUrls(urlsList);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onBatchAudioUrlFailure(new JaltalorException(errorMessage));
            }

            private void handleUrls(List<SimplePlayUrls> urlsList) {
                ArrayList<XmlyAudioUrl> playlist = PlaylistBuilder.build(new Converter<SimplePlayUrls, XmlyAudioUrl>() {
                    @Override
                    public XmlyAudioUrl convert(SimplePlayUrls presenter) {
                        // The appended sn is the serialNumber argument as the caller gave it, even
                        // when the request itself sent the phone's own serial number.
                        return new XmlyAudioUrl(presenter.getId(), appendSerialNumber(presenter.getPlayUrl(), serialNumber));
                    }
                }, urlsList);
                callback.onBatchAudioUrlSuccess(playlist);
            }
        });
        // Registering the subscription lets cancel stop a request that is still in flight.
        subscriptions.addSubscription(s);
    }

    private void fetchBatchAudioUrls(GetBurl.PlayDeviceType playDeviceType, String deviceId, String serialNumber, final GetBurl.BatchAudioUrlCallback callback, final String ids, String appKey) {
        final GetBurl.PlayDeviceType playDeviceType2 = playDeviceType;
        String deviceId2 = deviceId;
        String serialNumber2 = serialNumber;
        boolean isLocalDevice = playDeviceType2 == GetBurl.PlayDeviceType.Phone;
        final String deviceId3 = isLocalDevice ? InstallationId.getInstallationId(AppContext.getApplication()) : deviceId2;
        final String serialNumber3 = isLocalDevice ? AppInfo.getInstance(AppContext.getApplication()).getSn() : serialNumber2;
        // The plain path needs no credentials and calls the batch endpoint directly, with the same
        // device argument layout as the paid path.
        Subscription s = ApiHolder.instance.burlApi().getBurlBatch(ids, playDeviceType2.getValue(), deviceId3, serialNumber3, playDeviceType2.getValue(), deviceId3)
                .subscribeOnMainUI(new CommonObserver<List<PlayUrls>>() {
            public void onNext(List<PlayUrls> urlsList) {
                handleUrls(urlsList);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onBatchAudioUrlFailure(new JaltalorException(errorMessage));
            }

            private void handleUrls(List<PlayUrls> urlsList) {
                ArrayList<XmlyAudioUrl> playlist = PlaylistBuilder.build(new Converter<PlayUrls, XmlyAudioUrl>() {
                    @Override
                    public XmlyAudioUrl convert(PlayUrls presenter) {
                        return new XmlyAudioUrl(presenter.getId(), appendSerialNumber(presenter.getPlayUrl(), serialNumber));
                    }
                }, urlsList);
                callback.onBatchAudioUrlSuccess(playlist);
            }
        });
        subscriptions.addSubscription(s);
    }

    private final String appendSerialNumber(String playUrl, String serialNumber) {
        if ((playUrl != null) && (!playUrl.isEmpty())) {
            return playUrl + "&sn=" + serialNumber;
        }
        return null;
    }

    /**
     * Joins ids with commas and no spaces. For {"11","22","33"}, n = 2: the loop appends 11, a
     * comma, 22, a comma, then 33, and returns at i == 2 with "11,22,33". A null or empty array
     * gives "".
     */
    private String joinIds(String[] ids) {
        if (ids == null) {
            return "";
        }
        int n = ids.length - 1;
        if (n == -1) {
            return "";
        }

        StringBuilder b = new StringBuilder();
        // The loop has no exit condition and ends only by returning after the last id. That is why
        // the empty case must return before it is reached.
        for (int i = 0; ; i++) {
            b.append(ids[i]);
            if (i == n) {
                return b.toString();
            }
            b.append(",");
        }
    }

    @Override
    public void cancel() {
        // Clears the shared holder that both fetch paths register their subscriptions in.
        subscriptions.removeSubscription();
    }
}
