/*
 * Builds a channel page's item list from recommended album entities. loadPage stores the page info
 * and asks an internal RecommendPresenter to load. That presenter calls back into buildItems on
 * success, or into the view's showLoadError when the result is empty or fails. buildItems reads
 * the child info held by the recommend presenter and the user's VIP state to set up each title
 * row. It then adds a spacer, a title and card rows for each entity and indexes the whole list
 * from the page info.
 */
package com.jaltalor.platform.content.loader;

import android.text.TextUtils;

import com.jaltalor.platform.dynamicpage.adapter.DynamicPageAdapter;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.card.PairCardItem;
import com.jaltalor.platform.dynamicpage.card.SingleCardItem;
import com.jaltalor.platform.dynamicpage.item.SourceSortable.AlphaPair;
import com.jaltalor.platform.dynamicpage.title.TitleRecommendItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.PayAlbum;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.util.CollectionUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagePresenter {
    private RecommendPresenter recommendLoader;
    private AlphaPair pageInfo;
    private final UserSession.UserState userState;
    private ChannelPageView view;

    public ChannelPagePresenter(SubscriptionEnable subscriptionEnable, ChannelPageView view, UserSession.UserState userState) {
        this.userState = userState;
        // The anonymous callback captures the view parameter, so errors reach the view passed to
        // this constructor.
        this.recommendLoader = new RecommendPresenter(subscriptionEnable, new RecommendPresenter.RecommendView() {
            @Override
            public void showAlbums(List<AlbumEntity> list) {
                buildItems(list);
            }

            @Override
            public void showEmpty() {
                view.showLoadError();
            }
        });
        this.view = view;
    }

    public void setChildInfo(BabyInfo childInfo) {
        recommendLoader.setChildInfo(childInfo);
    }

    public void loadPage(AlphaPair pageInfo) {
        // pageInfo must be stored before the request is sent, because buildItems reads it when the
        // response arrives.
        this.pageInfo = pageInfo;
        recommendLoader.loadRecommend();
    }

    private void buildItems(List<AlbumEntity> entities) {
        List<BaseItem> items = new ArrayList<>();
        // hasChild is true only when child info has a non-empty age tag, so it already implies
        // that childInfo is non-null.
        boolean hasChild = recommendLoader.childInfo != null && !TextUtils.isEmpty(recommendLoader.childInfo.getAgeTag());
        // This reduces to !hasChild && isVip, so the divider shows only for VIP users without an
        // age tag. showAgeLayout covers the opposite case, a VIP user with one. For example, a VIP
        // user with no child info gets divider true, age layout false and the tag "3-6岁".
        boolean showDivider = recommendLoader.childInfo == null || !hasChild ? userState.isVip() : false;
        boolean showAgeLayout = recommendLoader.childInfo != null && hasChild && userState.isVip();
        String ageTag = hasChild ? recommendLoader.childInfo.getAgeTag() : "3-6岁";
        boolean isFirstTitle = true;
        for (AlbumEntity entity : entities) {
            // skip card styles whose content list is empty
            if (entity.getStyleId() == 1
                    || entity.getStyleId() == 2
                    || entity.getStyleId() == 3) {
                // The entity type chooses which list backs the cards: 0 uses audios, 1 uses albums
                // and 2 uses pay albums. Other types, and style 4 entities, are never skipped by
                // this check.
                int cardStyle = entity.getType();
                if ((cardStyle == 0 && CollectionUtils.isEmpty(entity.getAudios()))
                        || (cardStyle == 1 && CollectionUtils.isEmpty(entity.getAlbums()))
                        || (cardStyle == 2 && CollectionUtils.isEmpty(entity.getPayAlbums()))) {
                    continue;
                }
            }
            // Each entity that is not skipped gets a 30 spacer. This includes styles outside 1 to
            // 4, which then get no title and no cards.
            items.add(new SpacerItem(30));
            switch (entity.getStyleId()) {
                case 1:
                case 2:
                case 3:
                    // Styles 1 to 3 get paired card rows and pass true as the third title
                    // argument. Style 4 passes false and gets one single card.
                    items.add(new TitleRecommendItem(entity, ageTag, true, showDivider, showAgeLayout, isFirstTitle));
                    addCardRows(items, entity);
                    break;
                case 4:
                    items.add(new TitleRecommendItem(entity, ageTag, false, showDivider, showAgeLayout, isFirstTitle));
                    addSingleCard(items, entity);
                    break;
            }
            // Only the first entity that survives the empty check is built with isFirstTitle =
            // true.
            isFirstTitle = false;
        }
        // Indices are assigned only after all rows are built, starting from the first value of the
        // pair passed to loadPage.
        DynamicPageAdapter.assignIndices(items, pageInfo.getFirst());

        view.showItems(items);
    }

    private void addSingleCard(List<BaseItem> items, AlbumEntity entity) {
        items.add(new SingleCardItem(entity));
    }

    private void addCardRows(List<BaseItem> items, AlbumEntity entity) {
        // Each list is split into groups of two, and each group becomes one PairCardItem. Types
        // other than 0, 1 and 2 add no rows, which leaves the title without cards.
        switch (entity.getType()) {
            case 0:
                CardLoader.splitIntoGroups(entity.getAudios(), AudioItem.class, 2, new CardLoader.GroupCallback<AudioItem>() {
                    @Override
                    public void onGroup(AudioItem[] group, int index) {
                        items.add(new PairCardItem(group[0], group[1]));
                    }
                });
                return;
            case 1:
                CardLoader.splitIntoGroups(entity.getAlbums(), AlbumItem.class, 2, new CardLoader.GroupCallback<AlbumItem>() {
                    @Override
                    public void onGroup(AlbumItem[] group, int index) {
                        items.add(new PairCardItem(group[0], group[1]));
                    }
                });
                return;
            case 2:
                CardLoader.splitIntoGroups(entity.getPayAlbums(), PayAlbum.class, 2, new CardLoader.GroupCallback<PayAlbum>() {
                    @Override
                    public void onGroup(PayAlbum[] group, int index) {
                        items.add(new PairCardItem(group[0], group[1]));
                    }
                });
                return;
            default:
        }
    }

    public interface ChannelPageView {

        void showLoadError();

        void showItems(List<BaseItem> items);

    }
}
