/*
 * Reports clicks on dynamic page items to the server, choosing the banner, navigation or card
 * endpoint from the item's type. Each report gathers the item's texts, position and link, plus the
 * installation id and the cached user's uid. It sends them through ApiHolder and subscribes on the
 * main thread. Responses are not acted on and failures are only logged. The app key is read once,
 * when the singleton is built.
 */
package com.jaltalor.platform.util;

import android.content.Context;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.ClickRecordResponse;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.rxcore.Observer;

public class ClickEventCollector {

    private static ClickEventCollector instance;
    private String appKey;
    private String deviceId;

    /**
     * getAppKey throws PlatformException when no key is configured, so building the collector
     * fails in that case. A key set later through AppInfo.setCredentials does not reach an
     * instance that already exists.
     */
    private ClickEventCollector(Context context) {
        appKey = AppInfo.getInstance(context).getAppKey();
    }

    /**
     * Lazily created and not synchronized. Any context passed after the first call is ignored.
     */
    public static ClickEventCollector getInstance(Context context) {
        if (instance == null) {
            instance = new ClickEventCollector(context);
        }
        return instance;
    }

    /**
     * Type 1 goes to the banner report, 2 to navigation and 3 to card. Any other type is only
     * logged at debug level and nothing is sent.
     */
    public void collectClickEvent(PageItem pageItem) {
        Logger.traceValuesQuietly("ClickEventCollect", "collectClickEvent() " + pageItem);
        switch (pageItem.getType()) {
            case 1:
                reportBannerClick(pageItem);
                return;
            case 2:
                reportNavigationClick(pageItem);
                return;
            case 3:
                reportCardClick(pageItem);
                return;
            default:
                Logger.debugValues("ClickEventCollect", "collectClickEvent() default " + pageItem);
                return;
        }
    }

    private void reportCardClick(PageItem pageItem) {
        String subTitle = pageItem.getSubtitle();
        String coverUrl = pageItem.getCoverUrl();
        int position = pageItem.getPosition();
        String link = pageItem.getLink();
        // The item's description is sent as the ext argument.
        String ext = pageItem.getDescription();
        // Looked up again on every report and kept in a field that all three report methods share.
        this.deviceId = InstallationId.getInstallationId(AppContext.getApplication());
        // Takes the same arguments as the other two reports, including the fixed value 2, plus two
        // trailing nulls that only this card endpoint accepts.
        ApiHolder.ApiService.getApi().recordCardClick(this.appKey, pageItem.getTitle(),
                                                                              subTitle, coverUrl, position, link, ext, 2, this.deviceId,
                                                                              getCurrentPageName(), null, null).subscribeOnMainUI(new Observer<ClickRecordResponse>() {
            public void onNext(ClickRecordResponse recordResponse) {
                handleResponse(recordResponse);
            }

            public void onError(Throwable th) {
                // Each failure is logged with the report kind as its message, and no retry
                // follows.
                Logger.warn("ClickEventCollect", "Card", th);
            }

            public void onCompleted() {
            }

            public void handleResponse(ClickRecordResponse clickRecordResponse) {
            }
        });
    }

    private void reportNavigationClick(PageItem pageItem) {

        String subTitle = pageItem.getSubtitle();
        String coverUrl = pageItem.getCoverUrl();
        int position = pageItem.getPosition();
        String link = pageItem.getLink();
        String ext = pageItem.getDescription();
        this.deviceId = InstallationId.getInstallationId(AppContext.getApplication());
        ApiHolder.ApiService.getApi().recordNavigationClick(this.appKey,
                                                                                    pageItem.getTitle(), subTitle,
                                                                                    coverUrl, position, link, ext, 2, this.deviceId, getCurrentPageName()).subscribeOnMainUI(new Observer<ClickRecordResponse>() {

            public void onNext(ClickRecordResponse recordResponse) {
                handleResponse(recordResponse);
            }

            public void onError(Throwable th) {
                Logger.warn("ClickEventCollect", "Navigation", th);
            }

            public void onCompleted() {
            }

            public void handleResponse(ClickRecordResponse clickRecordResponse) {
            }
        });
    }

    private void reportBannerClick(PageItem pageItem) {
        String subTitle = pageItem.getSubtitle();
        String coverUrl = pageItem.getCoverUrl();
        int position = pageItem.getPosition();
        String link = pageItem.getLink();
        String ext = pageItem.getDescription();
        this.deviceId = InstallationId.getInstallationId(AppContext.getApplication());
        ApiHolder.ApiService.getApi().recordBannerClick(this.appKey,
                                                                                pageItem.getTitle(), subTitle,
                                                                                coverUrl, position, link, ext, 2, this.deviceId, getCurrentPageName()).subscribeOnMainUI(new Observer<ClickRecordResponse>() {
            public void onNext(ClickRecordResponse recordResponse) {
                handleResponse(recordResponse);
            }

            public void onError(Throwable th) {
                Logger.warn("ClickEventCollect", "Banner", th);
            }

            public void onCompleted() {
            }

            public void handleResponse(ClickRecordResponse clickRecordResponse) {
            }
        });
    }

    /**
     * Returns the uid from the cached access token, or null when there is none. This value fills
     * the page-name argument of every report.
     */
    private String getCurrentPageName() {
        String currentPage = null;
        AccessToken accessToken = UserCache.getInstance().getAccessTokenCache();
        if (accessToken != null) {
            currentPage = accessToken.getUid();
        }
        return currentPage;
    }

}
