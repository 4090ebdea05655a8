/*
 * Album detail page built on the pay container. Its content fragment is an AlbumDetailPageHost,
 * whose chapter fragment is an AlbumTrackListFragment.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.ui.album.browse.AlbumPayContainerFragment;
import com.jaltalor.platform.ui.album.browse.AlbumPayImplFragment;

public class AlbumDetailPage extends AlbumPayContainerFragment {

    @Override
    protected Fragment createContentFragment() {
        return createImplFragment();
    }

    /**
     * Protected so a subclass can supply a different host; createContentFragment returns whatever
     * this gives.
     */
    protected AlbumPayImplFragment createImplFragment() {
        return new AlbumDetailPageHost();
    }

    public static class AlbumDetailPageHost extends AlbumPayImplFragment {
        @Override
        public Fragment createChapterFragment() {
            return new AlbumTrackListFragment();
        }
    }

    /**
     * Stores the album id, image URL and title as string arguments under their own keys.
     */
    public static AlbumDetailPage newInstance(String albumId, String albumImg, String albumTitle) {
        AlbumDetailPage fragment = new AlbumDetailPage();
        Bundle args = new Bundle();
        args.putString("albumId", albumId);
        args.putString("albumImg", albumImg);
        args.putString("albumTitle", albumTitle);
        fragment.setArguments(args);
        return fragment;
    }
}
