/*
 * Implements Flavor for the Data SDK mode. Each album-opening method passes an AlbumCore, made
 * from a name and a numeric code, to SdkCallbacks.openAlbumDetail and then returns one shared
 * placeholder fragment instead of a real album page. The search factories return a new fragment on
 * every call. createView supplies a PushAllButton, and the SDK launcher predicate starts the play
 * entrance for any activity it is given.
 */
package com.jaltalor.platform.flavor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.flavor.push.PushAllButton;
import com.jaltalor.platform.flavor.search.SearchResultFragment;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

/**
 * Desc:数据合作
 */
public class DataFlavor implements Flavor {
    /**
     * A single static instance that every open method of every DataFlavor object returns, so
     * callers always receive the same Fragment object.
     */
    private static final PlaceholderFragment placeholder = new PlaceholderFragment();
    @Override
    public Fragment openAlbumWithSource(Activity activity, String albumName, String source, @Nullable String channel2ndName, String albumId) {
        // Only the exact source "100009" takes this branch, and it builds the album from
        // channel2ndName (which may be null) with code 12289. Any other source, null included,
        // falls through to albumName with code 4097, and albumId is not used.
        if ("100009".equals(source)) {
            SdkCallbacks.openAlbumDetail(activity, new AlbumCore(channel2ndName, 12289));
            return placeholder;
        }
        SdkCallbacks.openAlbumDetail(activity, new AlbumCore(albumName, 4097));
        return placeholder;
    }

    @Override
    public Fragment openAlbumWithTag(Activity activity, String albumName, String source, @Nullable String channel2ndName) {
        // Uses code 4098 and ignores both source and channel2ndName.
        SdkCallbacks.openAlbumDetail(activity, new AlbumCore(albumName, 4098));
        return placeholder;
    }

    @Override
    public BaseRecommendFragment getCardFactory() {
        // Returns a new SearchResultFragment on each call.
        return new SearchResultFragment();
    }

    @Override
    public NoResultFragment getListFactory() {
        return new NoResultFragment();
    }

    @Override
    public Fragment openAlbumFiltered(Activity activity, String albumName, String source, boolean needPay) {
        // Uses code 8193; neither source nor needPay changes the result.
        SdkCallbacks.openAlbumDetail(activity, new  AlbumCore(albumName, 8193));
        return placeholder;
    }

    @Override
    public Fragment openAlbum(Activity activity, String albumName) {
        // Uses code 16385 with only the album name.
        SdkCallbacks.openAlbumDetail(activity, new AlbumCore(albumName, 16385));
        return placeholder;
    }

    @Override
    public View createView(Context context) {
        return new PushAllButton(context);
    }

    @Override
    public ActivityPredicate getSdkLauncher() {
        // The predicate starts the SDK play entrance as a side effect and returns true for every
        // activity it is given.
        return new ActivityPredicate() {
            @Override
            public boolean accept(Activity activity) {
                SdkCallbacks.triggerPlayEntrance(activity);
                return true;
            }
        };
    }

    /**
     * Simple fragment whose view shows a fixed label, built again on each onCreateView call.
     */
    public static final class PlaceholderFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setBackgroundColor(Color.GRAY);
            view.setTextColor(Color.RED);
            // TextView.setTextSize(float) reads the value in scaled pixels, so this means 20sp.
            view.setTextSize(20);
            view.setGravity(Gravity.CENTER);
            view.setText("Data Mode PlaceHolder.");
            return view;
        }
    }
}
