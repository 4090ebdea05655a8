/*
 * Requests recommended subjects for a tag built from the child's age and sex, then hands the
 * resulting album entities to a RecommendView. The tag falls back to a fixed default when there is
 * no age tag. A response flagged as unsuccessful goes through the same error path as a failed
 * request, so the view gets showEmpty in both cases.
 */
package com.jaltalor.platform.content.loader;

import android.text.TextUtils;

import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.http.bean.response.album.RecommendResponse;
import com.jaltalor.platform.http.bean.response.album.RecommendResponse.RecommendPage;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class RecommendPresenter {
    private String tag;
    /**
     * Public so that ChannelPagePresenter can read the same child info when it builds title rows.
     */
    public BabyInfo childInfo;
    private final SubscriptionEnable subscriptionEnable;
    private RecommendView view;

    public RecommendPresenter(SubscriptionEnable subscriptionEnable, RecommendView view) {
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    public void setChildInfo(BabyInfo childInfo) {
        this.childInfo = childInfo;
    }

    public void loadRecommend() {
        if (childInfo == null || TextUtils.isEmpty(childInfo.getAgeTag())) {
            tag = "3-6岁";
        } else {
            // babySex "1" selects "男", and any other value, including null, selects "女". For
            // example, age tag A with sex "1" gives the tag "A,男".
            String str = "1".equals(childInfo.getBabySex()) ? "男" : "女";
            tag = childInfo.getAgeTag() + "," + str;
        }
        // Always requests page 1 with up to 50 subjects.
        Subscription subscription = ApiService.getRecommendApi().getSubjectsByTag(tag, 1, 50)
                .subscribeOnMainUI(new Observer<RecommendResponse>() {
                    @Override
                    public void onNext(RecommendResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.debug("ChannelFragment", "recommend loadCardData()", throwable);
                        view.showEmpty();
                    }

                    public void handleResponse(RecommendResponse response) {
                        if (!response.isSuccess()) {
                            // Calling onError(null) reuses the logging and showEmpty path of a
                            // failed request.
                            onError(null);
                            return;
                        }
                        RecommendPage recommendPage = response.getResult().getPage();
                        view.showAlbums(recommendPage.getList());
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    public interface RecommendView {

        void showAlbums(List<AlbumEntity> list);

        void showEmpty();

    }
}
