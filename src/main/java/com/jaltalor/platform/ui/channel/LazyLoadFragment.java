/*
 * Tracks whether a fragment is really visible by merging setUserVisibleHint, onHiddenChanged and
 * onResume/onPause into one isVisibleToUser flag, which only dispatchVisibility changes.
 * Subclasses override onFirstVisible, onVisibilityChanged, onVisible and onInvisible, and each
 * real change calls them in a fixed order. Becoming visible is refused while a LazyLoadFragment
 * parent is not visible. After each change, the new state is passed on to child LazyLoadFragments,
 * and the visible case is posted to the main looper. Destroying the view resets the state, so the
 * next view gets another first-visible call.
 */
package com.jaltalor.platform.ui.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.base.BindingFragment;

import java.util.List;

/**
 * 懒加载片段
 */
public abstract class LazyLoadFragment<SV extends LayoutBinding> extends BindingFragment<SV> {

    private Handler handler;
    /**
     * Stays true until the first visible dispatch while the fragment is added; onDestroyView sets
     * it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Hint changes before the view exists are ignored; onActivityCreated dispatches the state once
     * the view is ready.
     */
    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a real change is dispatched; the field is read through "this." because the
        // parameter has the same name.
        if (isViewCreated) {
            if (isVisibleToUser && !this.isVisibleToUser) {
                dispatchVisibility(true);
            } else if (!isVisibleToUser && this.isVisibleToUser) {
                dispatchVisibility(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;

        //视图创建后，若当前可见则分发可见状态
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeated calls with the same state are harmless, because dispatchVisibility ignores
        // them.
        if (hidden) {
            dispatchVisibility(false);
        } else {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first visible dispatch, resume does nothing; the first showing comes from
        // onActivityCreated or a hint change.
        if (isFirstLoad) {
            return;
        }
        if (!isHidden() && !isVisibleToUser && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides only a fragment counted as visible, and the next resume shows it again
        // through the check in onResume.
        if (isVisibleToUser && getUserVisibleHint()) {
            dispatchVisibility(false);
        }
    }

    private void dispatchVisibility(boolean dispatchVisible) {
        // The parent check blocks only becoming visible; becoming invisible always goes through.
        if (dispatchVisible && isParentHidden()) {
            return;
        }

        // Ignoring repeats makes every callback fire only on a real change.
        if (isVisibleToUser == dispatchVisible) {
            return;
        }
        // The flag changes even when the fragment is not added; in that case no callbacks run.
        isVisibleToUser = dispatchVisible;
        if (dispatchVisible) {
            if (!isAdded()) {
                return;
            }
            // First showing calls onFirstVisible and then onVisibilityChanged(true), and only
            // after that clears isFirstLoad. Later showings call onVisibilityChanged(false).
            // onVisible follows in both cases.
            if (isFirstLoad) {
                onFirstVisible();
                onVisibilityChanged(true);
                isFirstLoad = false;
            } else {
                onVisibilityChanged(false);
            }
            onVisible();
            // The child dispatch is posted, so it runs after the current main-thread message
            // rather than inside this call.
            dispatchDeferredVisible();
        } else {
            // Hiding reaches the children first, synchronously, and then this fragment's
            // onInvisible.
            dispatchToChildren(false);
            onInvisible();
        }
    }

    private void dispatchDeferredVisible() {
        //推迟到当前消息队列结束
        getMainHandler()
            .post(new Runnable() {
                @Override
                public void run() {
                    LazyLoadFragment.this.dispatchToChildren(true);
                }
            });
    }

    private Handler getMainHandler() {
        // Created on first use and bound to the main looper, so posted work runs on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private boolean isParentHidden() {
        Fragment fragment = getParentFragment();
        // Only a LazyLoadFragment parent can block visibility; any other parent, or none, never
        // does.
        return fragment instanceof LazyLoadFragment && !((LazyLoadFragment) fragment).isVisibleState();
    }

    private boolean isVisibleState() {
        return isVisibleToUser;
    }

    //查找内部可能存在的LazyLoadFragment
    private void dispatchToChildren(boolean parentVisible) {
        // The child fragment manager is used only while this fragment is added.
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            // Only children that are added, not hidden and have a visible hint are told; each one
            // still applies its own parent and repeat checks.
            if (fragment instanceof LazyLoadFragment
                && fragment.isAdded()
                && !fragment.isHidden()
                && fragment.getUserVisibleHint()) {
                ((LazyLoadFragment) fragment).dispatchVisibility(parentVisible);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next view wait for onActivityCreated and call
        // onFirstVisible again.
        isViewCreated = false;
        isFirstLoad = true;
    }

    /**
     * 首次可见
     */
    public void onFirstVisible() {
    }

    /**
     * The argument is true only for the first showing after a view is created.
     */
    public void onVisibilityChanged(boolean isFirstVisible) {
    }

    /**
     * 可见
     */
    public void onVisible() {
    }

    /**
     * 不可见
     */
    public void onInvisible() {
    }
}
