/*
 * Music fragment that the SDK configures through a serializable PageConfig. The config is stored
 * in the fragment arguments under "pageConfig", and the framework keeps arguments when it
 * recreates a fragment. PageConfig holds display flags, a bottom margin and the class of a header
 * click listener.
 */
package com.jaltalor.platform.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.platform.common.utils.Param;
import com.jaltalor.platform.ui.channel.MusicFragment;

import java.io.Serializable;

public final class JaltalorMusicFragment extends MusicFragment {
    /**
     * The public no-argument constructor is needed so that Android can recreate the fragment from
     * its saved arguments.
     */
    public JaltalorMusicFragment() {
    }

    public static JaltalorMusicFragment getInstance(@Param("Config") PageConfig pageConfig) {
        JaltalorMusicFragment instance = new JaltalorMusicFragment();
        Bundle bundle = new Bundle();
        // putSerializable is why PageConfig implements Serializable.
        bundle.putSerializable("pageConfig",pageConfig);
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * Receives the host activity when the header button is clicked.
     */
    public interface BtnClickListener {

        void onBtnClickListener(Activity activity);
    }

    public static class PageConfig implements Serializable {
        /**
         * Kept as a Class rather than a listener instance, so PageConfig stays serializable and a
         * listener can be created from the class later.
         */
        private Class<? extends BtnClickListener> headClickListener;
        private boolean showStateBar;
        private boolean showBackBtn;
        private boolean showPlayEntrance;
        private int marginBottom;

        /**
         * Setters return this so that calls can be chained after new PageConfig().
         */
        public PageConfig setShowStateBar(boolean showStateBar) {
            this.showStateBar = showStateBar;
            return this;
        }

        public PageConfig setShowBackBtn(boolean showBackBtn) {
            this.showBackBtn = showBackBtn;
            return this;
        }

        public PageConfig setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public boolean isShowStateBar() {
            return showStateBar;
        }

        public boolean isShowBackBtn() {
            return showBackBtn;
        }

        public boolean isShowPlayEntrance() {
            return showPlayEntrance;
        }

        public int getMarginBottom() {
            return marginBottom;
        }

        public PageConfig setShowPlayEntrance(boolean showPlayEntrance) {
            this.showPlayEntrance = showPlayEntrance;
            return this;
        }

        public Class<? extends BtnClickListener> getHeadClickListener() {
            return headClickListener;
        }

        public PageConfig setHeadClickListener(Class<? extends BtnClickListener> headClickListener) {
            this.headClickListener = headClickListener;
            return this;
        }

        /**
         * The three display flags default to true, marginBottom to 0, and the header listener to
         * null.
         */
        public PageConfig() {
            showStateBar = true;
            showBackBtn = true;
            showPlayEntrance = true;
        }
    }
}
