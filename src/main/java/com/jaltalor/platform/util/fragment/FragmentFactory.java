/*
 * Picks the fragment to open for album, subject-audio, search-result, no-result and listen-list
 * screens. Each method first asks the FlavorProvider singleton for a flavor-specific fragment and
 * returns it whenever it is non-null. Otherwise it builds a default fragment from the same
 * arguments. The factory itself is a single instance reached through getInstance.
 */
package com.jaltalor.platform.util.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.flavor.FlavorProvider;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment2;
import com.jaltalor.platform.ui.album.browse.AlbumPayContainerFragment;
import com.jaltalor.platform.ui.listen.ListenListDetailFragment2;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.ui.search.SearchResultFragment;
import com.jaltalor.platform.ui.album3.SubjectAudioFragment;

public class FragmentFactory {
    private FragmentFactory() {
    }

    public static FragmentFactory getInstance() {
        // The instance is created once, when the JVM first initializes Holder, which happens on
        // the first call here rather than when FragmentFactory loads.
        return Holder.instance;
    }

    public Fragment createFragment(Activity activity, String id, String type) {
        // Passes null intro and list, so the "100009" branch below cannot match; without a flavor
        // fragment the result is always AlbumDetailFragment2.
        return createFragment(activity, id, null, null, type);
    }

    public Fragment createFragment(Activity activity, String id, String intro, String list, String type) {
        Fragment fragment = FlavorProvider.getInstance().openAlbumWithSource(activity, id, intro, list, type);
        if (null != fragment) {
            return fragment;
        }
        // equals is called on the literal, so a null intro simply falls through. When it matches,
        // only list is passed on, and id and type are dropped.
        if ("100009".equals(intro)) {
            return AlbumDetailFragment.newInstance(list);
        }
        return AlbumDetailFragment2.newInstance(id, type);
    }

    public Fragment createFragment(Activity activity, String resId, String trackId, boolean realShowTrack) {
        // Same fallback pattern: a non-null flavor fragment wins, and the three arguments are
        // otherwise handed unchanged to SubjectAudioFragment.
        Fragment fragment = FlavorProvider.getInstance().openAlbumFiltered(activity, resId, trackId, realShowTrack);
        if (null != fragment) {
            return fragment;
        }
        return SubjectAudioFragment.newInstance(resId, trackId, realShowTrack);
    }

    public BaseRecommendFragment createSearchResultFragment() {
        // A non-null flavor result replaces the default SearchResultFragment, which is why the
        // return type is the shared BaseRecommendFragment.
        BaseRecommendFragment f = FlavorProvider.getInstance().getCardFactory();
        if (null != f) {
            return f;
        }
        return new SearchResultFragment();
    }

    public NoResultFragment createNoResultFragment() {
        NoResultFragment f = FlavorProvider.getInstance().getListFactory();
        if (null != f) {
            return f;
        }
        return new NoResultFragment();
    }

    public Fragment createFragment(Activity activity, String id, String type, String album) {
        Fragment fragment = FlavorProvider.getInstance().openAlbumWithTag(activity, id, type, album);
        if (null != fragment) {
            return fragment;
        }
        return AlbumPayContainerFragment.newInstance(id, type, album);
    }

    public Fragment createListenListFragment(Activity activity, String id, String type) {
        // Only id reaches the flavor lookup; type is used just by the default
        // ListenListDetailFragment2.
        Fragment fragment = FlavorProvider.getInstance().openAlbum(activity, id);
        if (fragment != null) {
            return fragment;
        }
        return ListenListDetailFragment2.newInstance(id, type);
    }



    /**
     * Bill Pugh's instance holder pattern.
     */
    static class Holder {
        private static FragmentFactory instance = new FragmentFactory();
    }
}
