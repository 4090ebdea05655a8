/*
 * Loads one subject and passes whichever item list its entity holds to an ItemListView. Attributes
 * set through putAttribute and removeAttribute are kept by integer key and joined into a
 * comma-separated string when the request is made. That string is sent along with the subject id,
 * the app channel, the installation id and the cached access token. The view may intercept the
 * entity before the presenter picks a list by entity type.
 */
package com.jaltalor.platform.content.loader;

import android.util.SparseArray;

import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class SubjectPresenter {
    /**
     * Keyed by int. Putting a duplicate key replaces the earlier value, so each key contributes at
     * most one value to the joined string.
     */
    private final SparseArray<String> attributes;
    private String subjectId;
    private int filterType;
    private SubscriptionEnable subscriptionEnable;
    private ItemListView view;

    public SubjectPresenter(SubscriptionEnable subscriptionEnable, ItemListView view) {
        filterType = 1;
        attributes = new SparseArray<>();
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void putAttribute(int key, String value) {
        attributes.put(key, value);
    }

    public void removeAttribute(int key) {
        attributes.remove(key);
    }

    public void loadSubject() {
        Subscription subscription = ApiService.getSubjectApi().getSubject(subjectId, joinAttributes(attributes), AppInfo.getInstance(AppContext.getApplication()).getChannel(), InstallationId.getInstallationId(AppContext.getApplication()), UserCache.getAccessTokenString())
                .subscribeOnMainUI(new Observer<AlbumResponse>() {
                    @Override
                    public void onNext(AlbumResponse albumResponse) {
                        handleSubject(albumResponse);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.traceQuietly("SubjectAudioTAG", "ViewModel onError", throwable);
                        // Failures carry no message, while unsuccessful responses pass the
                        // server's message.
                        view.onError(null);
                    }

                    public void handleSubject(AlbumResponse albumResponse) {
                        if (!albumResponse.isSuccess()) {
                            view.onError(albumResponse.getMessage());
                            return;
                        }
                        AlbumEntity entity = albumResponse.getResult().getEntity();
                        // When the view returns true, it has handled the entity itself and no list
                        // is shown.
                        if(view.interceptItem(entity)){
                            return;
                        }
                        int type = entity.getType();
                        // Type 0 shows audios, types 1 and 6 show albums, and type 2 shows pay
                        // albums. Any other type produces no view call.
                        if (type == 0) {
                            view.showItems(entity.getAudios());
                        } else if (type == 1 || type == 6) {
                            view.showItems(entity.getAlbums());
                        } else if (type == 2) {
                            view.showItems(entity.getPayAlbums());
                        }
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    // joins the attribute values with commas
    private String joinAttributes(SparseArray<String> sparseArray) {
        // SparseArray iterates in ascending key order, so values are joined in key order. For
        // example, entries {3:"b", 1:"a"} yield "a,b".
        int len = sparseArray.size();
        Logger.traceValuesQuietly("SubjectAlbumFragment", "parseAttributes() size = ", len, sparseArray.toString());
        if (len == 0) {
            // With no attributes, an empty string is sent.
            return "";
        }
        StringBuilder result = new StringBuilder();
        int c = 0;
        while (c < len - 1) {
            result.append(sparseArray.valueAt(c));
            result.append(",");
            c++;
        }
        // The last value is appended after the loop so that no trailing comma is left.
        return result.append(sparseArray.valueAt(len - 1)).toString();
    }
}
