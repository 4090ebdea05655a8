package com.jaltalor.platform.flavor.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.flavor.FeatureProvider;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntranceLauncher;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailFragment;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailFragment2;
import com.jaltalor.platform.flavor.album.detail.AlbumDetailPage;
import com.jaltalor.platform.flavor.impl.ui.fragment.FlavorSearchResultFragment;
import com.jaltalor.platform.flavor.album.detail.ListenListDetailFragment;
import com.jaltalor.platform.flavor.album.detail.SubjectAudioFragment;
import com.jaltalor.platform.flavor.impl.ui.view.FeatureView;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

public class FeatureProviderImpl implements FeatureProvider {
    @Override
    public Fragment createCategoryFragment(Activity activity, String categoryName, String categoryId, String albumId, String albumTitle) {
        if ("100009".equals(categoryId)) {
            return AlbumDetailFragment2.newInstance(albumId);
        } else {
            return AlbumDetailFragment.newInstance(categoryName, albumTitle);
        }
    }

    @Override
    public Fragment createTrackListFragment(Activity activity, String topicId, String categoryId, String pageName) {
        return AlbumDetailPage.newInstance(topicId, categoryId, pageName);
    }

    @Override
    public BaseRecommendFragment createSearchFragment() {
        return FlavorSearchResultFragment.newInstance();
    }

    @Override
    public NoResultFragment createPageFactory() {
        return new NoResultFragment();
    }

    @Override
    public Fragment createChannelFragment(Activity activity, String categoryId, String categoryName, boolean isHighLight) {
        return SubjectAudioFragment.newInstance(categoryId, categoryName, isHighLight);
    }

    @Override
    public Fragment createSubPageFragment(Activity activity, String appId) {
        return ListenListDetailFragment.newInstance(appId, "");
    }

    @Override
    public View createFeatureView(Context context) {
        return new FeatureView(context);
    }

    @Override
    public ActivityPredicate createPlayerEntranceHandler() {
        return new PlayerEntranceLauncher();
    }
}
