/*
 * Purchased album list that can be shown as a full page or embedded. The "isFullPage" argument
 * chooses swipe handling and title visibility, and tapping an album opens it through
 * JumpProxyActivity.
 */
package com.jaltalor.platform.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.album.browse.AlbumListFragment;

public final class PurchasedFragment extends AlbumListFragment {
    private boolean isFullPage;

    @Override
    protected View attachSwipe(View view) {
        // isFullPage is read here, so initTitleView sees the right value only if this method runs
        // first. Missing arguments count as not full page.
        isFullPage = getArguments() != null && getArguments().getBoolean("isFullPage");
        if (isFullPage) {
            return super.attachSwipe(view);
        }
        // Embedded use returns the view unchanged, without the swipe wrapper.
        return view;
    }

    @Override
    protected void initTitleView() {
        if (isFullPage) {
            super.initTitleView();
        } else {
            // When embedded, the title bar is removed from the layout, not just left empty.
            bindingView.titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startFragment(AlbumItem albumItem) {
        // Purchased items use jump number 16 and pass the id in thirdArg, unlike
        // SubscribedFragment, which uses text.
        JumpParams jumpParams = new JumpParams(16);
        jumpParams.thirdArg = String.valueOf(albumItem.getId());
        jumpProxyActivity(jumpParams);
    }

    void jumpProxyActivity(JumpParams jumpParams) {
        Intent intent = new Intent(getActivity(), JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        // getActivity() is only non-null while the fragment is attached, so a tap must arrive
        // while it is attached.
        getActivity().startActivity(intent);
    }

    public PurchasedFragment() {
    }

    public static PurchasedFragment getInstance(boolean isFullPage) {
        PurchasedFragment instance = new PurchasedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFullPage", isFullPage);
        instance.setArguments(bundle);
        return instance;
    }
}
