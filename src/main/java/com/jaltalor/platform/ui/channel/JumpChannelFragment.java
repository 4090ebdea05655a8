/*
 * Shows one channel as a secondary screen. newInstance stores the channel id and title in the
 * arguments; onActivityCreated builds a transparent title and places a ChannelFragment, made from
 * a minimal ChannelInfo, into layout_fragment_content.
 */
package com.jaltalor.platform.ui.channel;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.JumpChannelBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;

/**
 * 单个频道的二级页面
 */
public class JumpChannelFragment extends BindingFragment<JumpChannelBinding> {

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_jump_channel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are assumed present, as set by newInstance.
        String channelId = getArguments().getString("channelId");
        String title = getArguments().getString("channelTitle");
        setTitle(title);
        // The ChannelInfo carries only the id and card sort 1; it is passed with no page config
        // and index 0.
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setId(channelId);
        channelInfo.setInformationCardSort(1);
        ChannelFragment fragment = ChannelFragment.newInstance(channelInfo, null, true, true, 0);
        // Allowing state loss lets the commit run even after state was saved, at the cost of the
        // change being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_fragment_content, fragment).commitAllowingStateLoss();
    }

    private void setTitle(String title) {
        CommonTitleView.TitleStyle builder = CommonTitleView.createDownloadStyle(title);
        // Uses the download title style with its background made transparent.
        builder.backgroundColor = Color.TRANSPARENT;
        bindingView.titleView.applyStyle(builder);
        bindingView.titleView.setActivity(getActivity());
    }

    public static JumpChannelFragment newInstance(String channelId, String channelTitle) {
        JumpChannelFragment fragment = new JumpChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelTitle", channelTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return null;
    }
}
