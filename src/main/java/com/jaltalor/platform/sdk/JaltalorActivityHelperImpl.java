/*
 * Handles navigation between child pages hosted in one content fragment, keeping its own stack of
 * Fragment objects next to the FragmentManager back stack. A base page must be placed with
 * addFragmentToStack before startFragment does anything. Each start pushes a page and each handled
 * back press pops one, and both then re-theme the status bar from the new top page. It also holds
 * a string-keyed scratch map and two display flags for callers.
 */
package com.jaltalor.platform.sdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.ui.channel.MusicFragment;
import com.jaltalor.platform.util.AlbumClassifyView;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class JaltalorActivityHelperImpl implements JaltalorActivityHelper {
    private final FragmentActivity activity;
    /**
     * The top entry is the visible page and the one asked first to handle back.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    private MusicFragment contentFragment;
    private boolean childPageFullScreen = true;//子页面是否全屏
    private boolean pageBackKey = false;
    private Map<String, Object> tempData;

    public JaltalorActivityHelperImpl(FragmentActivity activity, JaltalorMusicFragment jaltalorContentFragment) {
        this.activity = activity;
        tempData = new HashMap<>();
        // Called for its effect before the player is used; the returned instance is discarded.
        PlayerManager.getInstance(activity);
        this.contentFragment = jaltalorContentFragment;
    }

    @Override
    public Fragment getFragment() {
        if (contentFragment == null) {
            contentFragment = new MusicFragment();
        }
        return contentFragment;
    }

    @Override
    public boolean onBackPressed() {
        // A stacked page is popped only while the FragmentManager still has a back entry to pop
        // with it, which keeps the two stacks in step.
        int backStackCount = contentFragment.getFragmentManager().getBackStackEntryCount();
        if (!fragmentStack.empty()) {
            // 栈顶页面自行处理返回键时不再出栈
            if (fragmentStack.peek() instanceof AlbumClassifyView
                    && ((AlbumClassifyView) fragmentStack.peek()).handleBackPressed()) {
                return true;
            }
            if (backStackCount > 0) {
                contentFragment.getFragmentManager().popBackStack();
                fragmentStack.pop();
                applyStatusBarTheme(fragmentStack.peek());
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void destroyAll() {

    }

    @Override
    public void startFragment(Fragment fragment) {
        // With an empty stack there is no page to start from, so the call is ignored.
        if (fragmentStack.isEmpty()) return;

        contentFragment.startFragment(fragmentStack.peek(), fragment);
        fragmentStack.add(fragment);
        applyStatusBarTheme(fragment);
    }

    @Override
    public void putTempData(String key, Object value) {
        tempData.put(key, value);
    }

    @Override
    public <T> T getTempData(String key) {
        // Unchecked cast, so a caller that asks for the wrong type gets a ClassCastException at
        // its own assignment, not here.
        return (T) tempData.get(key);
    }

    @Override
    public <T> T removeTempData(String key) {
        return (T) tempData.remove(key);
    }

    @Override
    public void showLastFragment() {
        // Takes the entry just below the top, so at least two pages must be stacked.
        Fragment lastFragment = fragmentStack.get(fragmentStack.size() - 2);
        if (lastFragment.isHidden()) {
            contentFragment.getFragmentManager().beginTransaction().show(lastFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void addFragmentToStack(Fragment fragment) {
        int size = fragmentStack.size();
        for (int i = 0; i < size; i++) {
            Fragment stackedFragment = fragmentStack.get(i);
            // Matches by exact class name, so a page of the same class replaces the old entry in
            // place and keeps its position: with [A, B], adding a new B gives [A, newB].
            // Subclasses count as different classes.
            if (stackedFragment.getClass().getName().equals(fragment.getClass().getName())) {
                fragmentStack.set(i, fragment);
                return;
            }
        }
        fragmentStack.add(fragment);
    }

    @Override
    public void setChildPageFullScreen(boolean fullScreen) {
        childPageFullScreen = fullScreen;
    }

    @Override
    public boolean isChildPageFullScreen() {
        return childPageFullScreen;
    }

    @Override
    public boolean showPageBackKey() {
        return pageBackKey;
    }

    @Override
    public void setShowPageBackKey(boolean show) {
        pageBackKey = show;
    }

    private void applyStatusBarTheme(Fragment fragment) {
        boolean isDarkTheme;
        if (fragment instanceof StatusBarCompat.StatusFontIcon) {
            isDarkTheme = ((StatusBarCompat.StatusFontIcon) fragment).isDarkTheme();
        } else {
            // Pages that do not declare a preference are rendered with the dark theme.
            isDarkTheme = true;
        }
        StatusBarCompat.renderStatusBarTheme(activity, isDarkTheme);
    }
}
