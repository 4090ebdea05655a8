/*
 * Hosts one page chosen at launch plus a stack of child pages opened from it. onCreate builds the
 * root fragment from the JumpParams extra by its type code. If that gives nothing, it instantiates
 * the class named in the fragmentClass extra by reflection and passes the intent extras as its
 * arguments. If neither gives a fragment, the activity finishes. FragmentStackHelper mirrors the
 * fragment manager's back stack in its own Stack: startFragment pushes a page and hides the one
 * beneath, and back press pops both together. Each change reapplies the new top page's status bar
 * theme. The helper also holds an in-memory key-value map that pages reach through
 * getJaltalorActivityHelper.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.ui.channel.JumpChannelFragment;
import com.jaltalor.platform.ui.album2.AlbumCategoryFragment;
import com.jaltalor.platform.ui.album2.AlbumClassifyFragment;
import com.jaltalor.platform.ui.album2.SubscribedAlbumListFragment;
import com.jaltalor.platform.ui.album.browse.AlbumListFragment;
import com.jaltalor.platform.ui.album3.CategoryAlbumFragment;
import com.jaltalor.platform.ui.album3.CategoryFragment;
import com.jaltalor.platform.ui.album3.CategoryTrackFragment;
import com.jaltalor.platform.ui.album3.RecentPlayFragment;
import com.jaltalor.platform.ui.album3.SubjectLoadingFragment;
import com.jaltalor.platform.ui.downloaded2.DownloadedAlbumDetailFragment;
import com.jaltalor.platform.ui.listen.ListenListDetailFragment;
import com.jaltalor.platform.ui.search.SearchFragment;
import com.jaltalor.platform.ui.vipbuy.VipBuyFragment;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.JaltalorActivityHelper;
import com.jaltalor.platform.util.AlbumClassifyView;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 按需加载跳转的Fragment代理类
 */

public class JumpProxyActivity extends SwipeBackActivity implements JaltalorActivity {

    /**
     * Created in onCreate before any fragment is added, and handed to pages through
     * getJaltalorActivityHelper.
     */
    private JaltalorActivityHelper fragmentHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_jump_proxy);
        StatusBarUtils.setFullScreen(this);
        fragmentHelper = new FragmentStackHelper(this);
        // On recreation the manager has already restored the pages and their back stack, so the
        // helper's stack is rebuilt from them in order instead of adding a new root.
        if (savedInstanceState != null) {
            Fragment restoredTop = null;
            List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
            if (restoredFragments != null) {
                for (Fragment restored : restoredFragments) {
                    if (restored != null && restored.getId() == R.id.layout_jump_proxy_root) {
                        fragmentHelper.addFragmentToStack(restored);
                        restoredTop = restored;
                    }
                }
            }
            if (restoredTop != null) {
                applyStatusBarTheme(restoredTop);
                return;
            }
        }

        JumpParams jumpParams = (JumpParams) getIntent().getSerializableExtra("jumpProxy");
        Fragment fragment = parseFragment(jumpParams);
        // A null result covers both a missing extra and an unrecognised type code.
        if (fragment == null) {
            String fragmentClass = getIntent().getStringExtra("fragmentClass");
            fragment = (Fragment) ClassInstantiator.instantiate(fragmentClass);
            if (fragment != null) {
                fragment.setArguments(getIntent().getExtras());
            }
        }
        // Nothing to show, so the activity closes instead of displaying an empty container.
        if (fragment == null) {
            finish();
            return;
        }
        // Whatever arguments either path produced are kept, and the isJumpProxyActivity flag is
        // added on top of them.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isJumpProxyActivity", true);
        fragment.setArguments(bundle);
        // The root page is not put on the back stack, so the helper starts with one stacked
        // fragment while backStackEntryCount is 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_jump_proxy_root, fragment)
                .commitAllowingStateLoss();
        // Registering the root here sets up the helper's invariant that its stack holds exactly
        // one more entry than the manager's back stack.
        fragmentHelper.addFragmentToStack(fragment);
        applyStatusBarTheme(fragment);
    }

    /**
     * Maps a jump type code to a new fragment, with each type reading its own argument slots:
     * types 12 and 15 use userId, and type 13 uses userId, fourthArg and thirdArg. Type 14 and
     * any code outside 1 to 24 return null.
     */
    private Fragment parseFragment(JumpParams jumpParams) {
        if (jumpParams == null) return null;
        Logger.traceValuesQuietly("parseJumpFragment() type =", jumpParams.type);
        switch (jumpParams.type) {
            case 1:
                return FragmentFactory.getInstance().createFragment(this, jumpParams.getPrimaryArg(), jumpParams.fourthArg);
            case 2: {
                return AlbumClassifyFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            }
            case 3: {
                return new SubscribedAlbumListFragment();
            }
            case 4: {
                return new AlbumListFragment();
            }
            case 5: {
                return new RecentPlayFragment();
            }
            case 6: {
                return SubjectLoadingFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.fourthArg, jumpParams.getSecondaryArg());
            }
            case 7: {
                return FragmentFactory.getInstance().createFragment(this, jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg(), false);
            }
            case 8: {
                return CategoryAlbumFragment.newInstance(jumpParams.getPrimaryArg(),
                        jumpParams.getSecondaryArg(), false);
            }
            case 9: {
                return CategoryTrackFragment.newInstance(jumpParams.getPrimaryArg(),
                        jumpParams.getSecondaryArg(), false);
            }
            case 10: {
                return com.jaltalor.platform.ui.album3.AlbumClassifyFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            }
            case 11: {
                return SubjectLoadingFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            }
            case 12: {
                return CategoryFragment.newInstance(jumpParams.userId);
            }
            case 13: {
                return SearchFragment.newInstance(jumpParams.userId, jumpParams.fourthArg, jumpParams.thirdArg);
            }
            case 15: {
                return DownloadedAlbumDetailFragment.newInstance(jumpParams.userId);
            }
            case 16: {
                return FragmentFactory.getInstance().createFragment(this, jumpParams.thirdArg, jumpParams.fourthArg, jumpParams.getSecondaryArg());
            }
            case 17: {
                return AlbumCategoryFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            }
            case 18: {
                return FragmentFactory.getInstance().createFragment(this, jumpParams.getPrimaryArg(), jumpParams.fourthArg, jumpParams.getSecondaryArg());
            }
            case 19: {
                return com.jaltalor.platform.ui.album.browse.AlbumCategoryFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            }
            case 20: {
                return ListenListDetailFragment.newInstance(jumpParams.getPrimaryArg());
            }
            case 21:
                return FragmentFactory.getInstance().createListenListFragment(this, jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            case 22:
                // Passes the primary argument twice, with a fixed string between the two.
                return FragmentFactory.getInstance().createFragment(this, jumpParams.getPrimaryArg(), "100009", jumpParams.getPrimaryArg(), jumpParams.fourthArg);
            case 23:
                return new VipBuyFragment();
            case 24:
                return JumpChannelFragment.newInstance(jumpParams.getPrimaryArg(), jumpParams.getSecondaryArg());
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragmentHelper.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentHelper.destroyAll();
    }

    @Override
    public JaltalorActivityHelper getJaltalorActivityHelper() {
        return fragmentHelper;
    }

    /**
     * Defaults to true when the fragment does not implement StatusFontIcon; otherwise the
     * fragment's isDarkTheme answer is passed to renderStatusBarTheme.
     */
    private void applyStatusBarTheme(Fragment fragment) {
        boolean isFontIcon = true;
        if (fragment instanceof StatusBarCompat.StatusFontIcon) {
            isFontIcon = ((StatusBarCompat.StatusFontIcon) fragment).isDarkTheme();
        }
        StatusBarCompat.renderStatusBarTheme(JumpProxyActivity.this, isFontIcon);
    }

    /**
     * Tracks the page order for back handling and status bar theming; pages below the top are
     * hidden when a page is pushed over them.
     */
    static class FragmentStackHelper implements JaltalorActivityHelper {
        private final JumpProxyActivity activity;
        /**
         * Index 0 is the root added in onCreate; the top is the page currently in front.
         */
        private Stack<Fragment> fragmentStack = new Stack<>();
        /**
         * Scratch storage shared between pages; it lives as long as this helper, and no method
         * here clears it as a whole.
         */
        private Map<String, Object> tempData;

        public FragmentStackHelper(JumpProxyActivity activity) {
            this.activity = activity;
            tempData = new HashMap<>();
        }

        @Override
        @Deprecated
        public Fragment getFragment() {
            return null;
        }

        @Override
        public boolean onBackPressed() {
            int backCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            Logger.traceValuesQuietly("JaltalorActivityHelper onBackPressed() backStackEntryCount = ", backCount, fragmentStack.size());
            // Any mismatch between the two stacks, such as 3 tracked pages while backCount is 1,
            // closes the whole activity instead of popping.
            if(fragmentStack.size() != backCount + 1){
                activity.finish();
                return true;
            }
            if (fragmentStack.isEmpty()) {
                activity.finish();
                return true;
            }
            // The top page gets the first chance at back: if it is an AlbumClassifyView and
            // reports the press as handled, nothing else happens.
            if (fragmentStack.peek() instanceof AlbumClassifyView) {
                AlbumClassifyView listener = (AlbumClassifyView) fragmentStack.peek();
                if (listener.handleBackPressed())
                    return true;
            }
            // With 2 tracked pages and backCount 1, the back stack and the helper's stack are
            // popped together, which leaves the root on top and restores its status bar theme.
            // With only the root left, the activity finishes.
            if (backCount > 0) {
                activity.getSupportFragmentManager().popBackStack();
                fragmentStack.pop();
                activity.applyStatusBarTheme(fragmentStack.peek());
                return true;
            } else {
                activity.finish();
                return true;
            }
        }

        @Override
        public void startFragment(Fragment fragment) {
            // A push needs a page beneath it to hide, so nothing opens before onCreate has
            // registered the root.
            if (fragmentStack.isEmpty()) return;
            int fromRightAnim = R.anim.jaltalor_slide_in_from_right;
            int toRightAnim = R.anim.jaltalor_slide_out_to_right;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The new page enters from the right and slides back out to the right on pop. It is
            // added rather than swapped in, so the page beneath stays in the manager.
            transaction.setCustomAnimations(fromRightAnim, R.anim.jaltalor_open_fragment_cache, 0, toRightAnim)
                    .add(R.id.layout_jump_proxy_root, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack("jaltalorMusic");
            // The current top is hidden in the same transaction; popping this back stack entry
            // reverses the hide and shows it again.
            transaction.hide(fragmentStack.peek());
            transaction.commitAllowingStateLoss();
            // After this push, the stack size again equals backStackEntryCount plus one once the
            // transaction runs.
            fragmentStack.add(fragment);
            activity.applyStatusBarTheme(fragment);
        }

        @Override
        public boolean isChildPageFullScreen() {
            return true;
        }

        @Override
        public void setChildPageFullScreen(boolean fullScreen) {
        }

        @Override
        public void setShowPageBackKey(boolean show) {
        }

        @Override
        public boolean showPageBackKey() {
            return false;
        }

        @Override
        public void putTempData(String key, Object data) {
            tempData.put(key, data);
        }

        @Override
        public <T> T getTempData(String key) {
            // Casts to whatever type the caller assigns the result to; a missing key gives null.
            return (T) tempData.get(key);
        }

        @Override
        public <T> T removeTempData(String key) {
            // Returns the removed value, or null if the key was absent.
            return (T) tempData.remove(key);
        }

        @Override
        public void showLastFragment() {
            // Shows the page just beneath the top, for example index 1 of a 3-page stack, if it is
            // hidden, so it is visible under the top page.
            if (fragmentStack.size() > 1) {
                Fragment lastFragment = fragmentStack.get(fragmentStack.size() - 2);
                Logger.traceValuesQuietly("SwipeTAG", "showLastFragment() isHidden = ", lastFragment.isHidden());
                if (lastFragment.isHidden())
                    activity.getSupportFragmentManager().beginTransaction().show(lastFragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void addFragmentToStack(Fragment fragment) {
            fragmentStack.add(fragment);
        }

        @Override
        public void destroyAll() {

        }
    }

    /**
     * Starts the activity with a JumpParams built from just the type code; parseFragment then
     * picks the page by that code.
     */
    public static void start(Context context, int jumpType) {
        JumpParams jumpParams = new JumpParams(jumpType);
        Intent intent = new Intent(context, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        context.startActivity(intent);
    }
}
