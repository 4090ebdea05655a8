/*
 * Supplies the flavor-specific screens, views and launcher behind the Flavor interface. Each
 * method builds and returns a new fragment, view or predicate and keeps no state, so callers may
 * call them in any order and get a fresh object each time.
 */
package com.jaltalor.platform.flavor.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.flavor.Flavor;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntranceLauncher;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailFragment;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailFragment2;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailPage;
import com.jaltalor.platform.flavor.album.detail.SearchResultFragment;
import com.jaltalor.platform.flavor.album.detail.ListenListDetailFragment;
import com.jaltalor.platform.flavor.album.detail.SubjectAudioFragment;
import com.jaltalor.platform.flavor.push.PushAllButton;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

public class FeatureProviderImpl implements Flavor {
    /**
     * Picks the album screen by category. For the literal id "100009" it opens
     * AlbumDetailFragment2 keyed by albumId. Any other category, including null, opens
     * AlbumDetailFragment from the category name and album title, and albumId is not used. The
     * activity argument is ignored.
     */
    @Override
    public Fragment openAlbumWithSource(Activity activity, String categoryName, String categoryId, String albumId, String albumTitle) {
        if ("100009".equals(categoryId)) {
            return AlbumDetailFragment2.newInstance(albumId);
        } else {
            return AlbumDetailFragment.newInstance(categoryName, albumTitle);
        }
    }

    @Override
    public Fragment openAlbumWithTag(Activity activity, String topicId, String categoryId, String pageName) {
        return AlbumDetailPage.newInstance(topicId, categoryId, pageName);
    }

    @Override
    public BaseRecommendFragment getCardFactory() {
        return SearchResultFragment.newInstance();
    }

    @Override
    public NoResultFragment getListFactory() {
        return new NoResultFragment();
    }

    @Override
    public Fragment openAlbumFiltered(Activity activity, String categoryId, String categoryName, boolean isHighLight) {
        return SubjectAudioFragment.newInstance(categoryId, categoryName, isHighLight);
    }

    /**
     * Opens the listen-list detail with appId and an empty string as the second argument; the
     * activity is not used.
     */
    @Override
    public Fragment openAlbum(Activity activity, String appId) {
        return ListenListDetailFragment.newInstance(appId, "");
    }

    @Override
    public View createView(Context context) {
        return new PushAllButton(context);
    }

    @Override
    public ActivityPredicate getSdkLauncher() {
        return new PlayerEntranceLauncher();
    }
}
