/*
 * Base for pager pages that hold back an expensive action, onPreload, behind a gate of numbered
 * conditions. Subclasses supply their own condition numbers and the base adds two selection
 * conditions. setSelected marks those two as the page gains or loses selection, whether from its
 * own start-up check or from PageSelectionListener following the parent ViewPager.
 */
package com.jaltalor.platform.component.myfm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.component.myfm.util.ReadyGate;
import com.jaltalor.platform.ui.base.BindingFragment;

public abstract class BasePagerFragment<SV extends LayoutBinding> extends BindingFragment<SV> {

    protected ReadyGate preloader;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Example: ChannelFragment returns {1}, which gives {1, 20000, 20001}. Subclass numbers
        // therefore must not reuse the two reserved ones.
        int[] indexes = getPreloadIndexes();
        int[] preloadActions = new int[indexes.length + 2];

        System.arraycopy(indexes, 0, preloadActions, 0, indexes.length);
        // 20000: page is selected, 20001: switch delay has passed
        preloadActions[preloadActions.length - 2] = 20000;
        preloadActions[preloadActions.length - 1] = 20001;

        preloader = new ReadyGate(new Runnable() {
            @Override
            public void run() {
                onPreload();
            }
        }, preloadActions);

        // This runs after the gate exists because subclasses may mark conditions ready from
        // initContent, as ChannelFragment does when its channel is already playing.
        initContent();

        if (isSelectedInParent()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    public abstract void onPreload();

    protected abstract void initContent();

    protected int[] getPreloadIndexes() {
        return new int[0];
    }

    protected boolean isSelectedInParent() {
        // Arguments must be set. The -1 default never matches, because the provider's index starts
        // at 0 and only ever takes pager positions.
        int pageIndex = getArguments().getInt("pageIndex", -1);

        if (getParentFragment() instanceof CurrentIndexProvider) {

            int currentPage = ((CurrentIndexProvider) getParentFragment()).getCurrentIndex();
            if (currentPage == pageIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 页面选择状态
     */
    public void setSelected(boolean selected) {
        // The delay condition is re-armed first, so a page that was selected earlier does not keep
        // that condition satisfied from its earlier visit.
        if (selected) {
            preloader.markPending(20001);
            preloader.markReady(20000);
            bindingView.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloader.markReady(20001);
                }
            }, getSwitchDelay());
        } else {
            // Deselecting only clears the selected condition, and a delay callback that was
            // already posted still runs.
            preloader.markPending(20000);
        }
    }

    protected int getSwitchDelay() {
        return 500;
    }

    public static interface CurrentIndexProvider {
        int getCurrentIndex();
    }

    public static abstract class PageSelectionListener implements ViewPager.OnPageChangeListener, CurrentIndexProvider {
        private int currentIndex = 0;

        protected abstract Fragment getFragment(int position);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentIndex starts at 0, so the first event deselects page 0. Pages that are not
            // yet created come back null and are skipped by the instanceof checks.
            Fragment oldFrg = getFragment(currentIndex);
            if (oldFrg instanceof BasePagerFragment) {
                BasePagerFragment frg = (BasePagerFragment) oldFrg;
                frg.setSelected(false);
            }

            Fragment frg = getFragment(position);
            if (frg instanceof BasePagerFragment) {
                BasePagerFragment fragment = (BasePagerFragment) frg;
                fragment.setSelected(true);
            }
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public int getCurrentIndex() {
            return currentIndex;
        }
    }
}
