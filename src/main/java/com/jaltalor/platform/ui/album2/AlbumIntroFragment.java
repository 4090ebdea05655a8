/*
 * Shows an album's intro page built from a serializable RenderContent passed in the fragment
 * arguments. newInstance stores the content under the "renderContent" key, and onActivityCreated
 * reads it back from the same key. It then fills the title, anchor and intro text and calls
 * loadImages, which loads the cover into an image view and sets the background image on the
 * background layout.
 */
package com.jaltalor.platform.ui.album2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.databinding.FragmentAlbumDetailIntroBinding;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;

import java.io.Serializable;

public class AlbumIntroFragment extends BindingFragment<FragmentAlbumDetailIntroBinding> implements StatusBarCompat.StatusFontIcon {
    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_detail_intro;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        bindingView.titleView.setActivity(getActivity());
        // The fragment must be made through newInstance. Without arguments getArguments() returns
        // null and this line throws, and the key must match the one used there.
        final RenderContent renderContent = (RenderContent) getArguments().getSerializable("renderContent");
        bindingView.tvTitle.setText(renderContent.title);
        // TextUtils.isEmpty treats null and "" alike, so a missing anchor hides the row instead of
        // showing the label with nothing after it.
        if(TextUtils.isEmpty(renderContent.anchor)){
            bindingView.tvAnchor.setVisibility(View.GONE);
        } else {
            bindingView.tvAnchor.setText("主播："+ renderContent.anchor);
        }
        bindingView.tvIntro.setText(renderContent.intro);
        loadImages(renderContent.coverUrl, renderContent.backgroundUrl);
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        // No loading wrapper is created, because all the data is already in the arguments and
        // showContentView is called at once.
        return null;
    }

    @Override
    protected View attachSwipe(View v) {
        return createSwipeLayout(v);
    }

    private void loadImages(String coverUrl, String backgroundUrl) {
        ImageTransforms.loadImage(bindingView.ivCover, coverUrl, R.mipmap.jaltalor_loading_img_1_to_1, 8, 180, 180);
        // The background goes onto a layout, not an ImageView, so a custom Target takes the
        // transformed drawable and calls setBackground itself.
        ImageLoader.with(getActivity()).load(backgroundUrl)
                .bitmapTransform(ImageTransforms.backgroundTransform())
                .into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        bindingView.layoutBackground.setBackground(resource);
                    }
                });
    }

    @Override
    public boolean isDarkTheme() {
        // Reports a non-dark theme to StatusBarCompat through the StatusFontIcon interface.
        return false;
    }

    /**
     * Must stay Serializable because it travels in the arguments Bundle. Its private fields are
     * read directly by the enclosing fragment.
     */
    public static class RenderContent implements Serializable{
        private String title, anchor, coverUrl, backgroundUrl, intro;

        public RenderContent(String title, String anchor, String coverUrl, String backgroundUrl, String intro) {
            this.title = title;
            this.anchor = anchor;
            this.coverUrl = coverUrl;
            this.backgroundUrl = backgroundUrl;
            this.intro = intro;
        }
    }

    public static AlbumIntroFragment newInstance(RenderContent renderContent) {
        AlbumIntroFragment fragment = new AlbumIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("renderContent", renderContent);
        fragment.setArguments(args);
        return fragment;
    }
}
