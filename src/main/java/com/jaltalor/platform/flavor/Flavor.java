/*
 * Sets the contract that FlavorProvider fills per SDK mode with DataFlavor, FeatureProviderImpl or
 * NullFlavor. The album-opening methods return a Fragment, createView supplies a view, the two
 * factories supply search-result and no-result fragments, and getSdkLauncher supplies an
 * ActivityPredicate.
 */
package com.jaltalor.platform.flavor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

/**
 * Desc: 打开产品： 推送 与 数据 合作是区分开的
 */
public interface Flavor {
    Fragment openAlbum(Activity activity, String albumName);

    Fragment openAlbumWithTag(Activity activity, String albumName, String source, @Nullable String channelTag);

    /**
     * Implementations receive the arguments by position; DataFlavor treats the third as a source
     * code and ignores the fifth.
     */
    Fragment openAlbumWithSource(Activity activity, String albumName, String albumType, @Nullable String channelTag, String albumCoverUrl);

    Fragment openAlbumFiltered(Activity activity, String albumName, String source, boolean needPay);

    /**
     * DataFlavor builds its PushAllButton from this context.
     */
    View createView(Context activity);

    BaseRecommendFragment getCardFactory();

    NoResultFragment getListFactory();

    ActivityPredicate getSdkLauncher();
}
