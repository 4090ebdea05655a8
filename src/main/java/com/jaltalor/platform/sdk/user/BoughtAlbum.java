/*
 * Callbacks for purchases: one returns the list of bought albums, the other whether a purchase
 * exists, and each has a failure method carrying the exception.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * 已购专辑
 */
@NotProguard
public interface BoughtAlbum {

    interface BoughtAlbumCallback {
        void onBoughtAlbumSuccess(List<XmlyAlbum> albums);

        void onBoughtAlbumFailure(Exception e);
    }

    interface HasBoughtAlbumCallback {
        void onSuccess(boolean hasBought);

        void onFailure(Exception e);
    }
}
