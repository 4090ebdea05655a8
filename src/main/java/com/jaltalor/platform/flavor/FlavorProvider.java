/*
 * Chooses the Flavor that matches JaltalorPlatform's current SDK mode and caches it in a holder
 * singleton along with the mode it was built for. getInstance resolves again on every call. When
 * the mode has not changed, the cached flavor comes back. When it has changed, a new
 * FeatureProviderImpl is made for Push, a DataFlavor for Data, or a NullFlavor for any other mode,
 * and that new object is cached.
 */
package com.jaltalor.platform.flavor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.JaltalorPlatform.SDKMode;
import com.jaltalor.platform.flavor.impl.FeatureProviderImpl;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.NoResultFragment;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

/**
 * Desc: 获取对应的构建者
 */
public class FlavorProvider {

    static class Holder{
        private static FlavorProvider INSTANCE = new FlavorProvider();
    }

    /**
     * The flavor last resolved, paired with sdkMode, the mode it was made for; both are null until
     * the first getInstance call.
     */
    private Flavor flavor;
    private SDKMode sdkMode;

    private FlavorProvider(){}

    @NonNull
    private final Flavor resolveFlavor(){
        // The mode is compared with ==, so the same flavor object is reused until getSdkMode
        // returns a different value.
        if (sdkMode == JaltalorPlatform.getSdkMode()) {
            return flavor;
        }
        if (JaltalorPlatform.getSdkMode() == SDKMode.Push) {
            sdkMode = SDKMode.Push;
            return new FeatureProviderImpl();
        } else if (JaltalorPlatform.getSdkMode() == SDKMode.Data) {//数据合作
            sdkMode = SDKMode.Data;
            return new DataFlavor();
        }
        // Any other mode is recorded as well, so later calls in that mode reuse the same
        // NullFlavor.
        sdkMode = JaltalorPlatform.getSdkMode();
        return new NullFlavor();
    }

    public static Flavor getInstance() {
            // The assignment is required because resolveFlavor updates sdkMode but only returns
            // the flavor; without it, the check for an unchanged mode would hand back a stale or
            // null field.
            Holder.INSTANCE.flavor = Holder.INSTANCE.resolveFlavor();
        return Holder.INSTANCE.flavor;
    }

    /**
     * Fallback in which every method returns null, so callers must check results for null. Its
     * private constructor means only FlavorProvider creates it.
     */
    class NullFlavor implements Flavor{

        private NullFlavor(){}

        @Override
        public Fragment openAlbum(Activity activity, String albumName) {
            return null;
        }

        @Override
        public Fragment openAlbumWithTag(Activity activity, String albumName, String source, @Nullable String channel2ndName) {
            return null;
        }

        @Override
        public Fragment openAlbumWithSource(Activity activity, String albumName, String source, @Nullable String channel2ndName, String albumId) {
            return null;
        }

        @Override
        public Fragment openAlbumFiltered(Activity activity, String albumName, String source, boolean needPay) {
            return null;
        }

        @Override
        public View createView(Context activity) {
            return null;
        }

        @Override
        public BaseRecommendFragment getCardFactory() {
            return null;
        }

        @Override
        public NoResultFragment getListFactory() {
            return null;
        }

        @Override
        public ActivityPredicate getSdkLauncher() {
            return null;
        }

    }
}
