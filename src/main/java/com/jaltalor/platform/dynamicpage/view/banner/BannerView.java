/*
 * Shows a section's auto-scrolling image carousel. bind stores the BannerItem, hands its imgPaths
 * to the BannerPager with a provider that makes a fresh BannerImageHolder per page, then starts
 * scrolling. The page click listener set in initData maps a tapped position back to data.images
 * and dispatches that image's entry. Positions therefore index both imgPaths and images, so the
 * two lists must match in order and length. sourceSort is only stored and returned to meet the
 * SourceSortEditable contract.
 */
package com.jaltalor.platform.dynamicpage.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.banner.BannerPager;
import com.jaltalor.platform.dynamicpage.holder.ViewHolder;
import com.jaltalor.platform.dynamicpage.holder.ViewHolderProvider;
import com.jaltalor.platform.dynamicpage.item.BannerItem;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 动态分组的轮播图视图.
 */

public class BannerView extends DynamicItemView implements SourceSortEditable, ItemBindable<BannerItem> {
    private BannerPager banner;
    /**
     * Set in bind and read by the page click listener, which can fire only once bind has supplied
     * pages.
     */
    private BannerItem data;
    /**
     * Held only to answer getSourceSort; nothing else in this view reads it.
     */
    private int sourceSort;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_banner;
    }

    @Override
    protected void initViews() {
        banner = (BannerPager) findViewById(R.id.banner);
    }

    @Override
    protected void initData() {
        // Registered once here rather than in bind, so it reads the current data field at click
        // time instead of capturing one item.
        banner.setBannerPageClickListener(new BannerPager.BannerPageClickListener() {
            // 设置轮播图点击
            @Override
            public void onPageClick(View view, int position) {
                // position follows imgPaths order, so tapping the third page fetches
                // images.get(2); an images list shorter than imgPaths would throw here.
                BannerItem.BannerImage bannerImage = data.images.get(position);
                dispatchClick(banner, bannerImage.getEntry());
            }
        });
    }

    @Override
    public void bind(final int section, final BannerItem bannerItem) {
        this.data = bannerItem;
        // 设置轮播要显示的数据源
        banner.setPages(bannerItem.imgPaths, new ViewHolderProvider() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        });
        // 开始滚动轮播图
        banner.start();
    }

    @Override
    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }
    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    /**
     * Colors both the padding strip and the pager, so the area around the images matches.
     */
    public void setBannerBgColor(int bgColor) {
        findViewById(R.id.view_padding).setBackgroundColor(bgColor);
        banner.setBannerBgColor(bgColor);
    }

    /**
     * Builds one page: an image filling the frame with 5dp side margins, and a logo badge placed
     * 5dp from the left and 7dp from the top.
     */
    public static class BannerImageHolder implements ViewHolder<String> {
        /**
         * Set by createView and used by bindView, so createView must run on a holder before its
         * bindView.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //选择view布局
            FrameLayout bannerLayout = new FrameLayout(context);

            imageView = new ImageView(context);
            //设置缩放类型
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            //设置边距
            params.leftMargin = DisplayUtils.dpToPx(5.0F);
            params.rightMargin = DisplayUtils.dpToPx(5.0F);
            bannerLayout.addView(imageView, params);

            //添加logo图标
            ImageView logoView = new ImageView(context);
            logoView.setBackgroundResource(R.drawable.jaltalor_shape_bg_banner_logo);
            logoView.setImageResource(R.mipmap.jaltalor_banner_icon_logo);
            logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            logoView.setPadding(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(5.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(5.0F));

            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            logoParams.leftMargin = DisplayUtils.dpToPx(5.0F);
            logoParams.leftMargin = DisplayUtils.dpToPx(5.0F);
            logoParams.topMargin = DisplayUtils.dpToPx(7.0F);
            bannerLayout.addView(logoView, logoParams);

            return bannerLayout;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            // Ignores context and position; data is one entry of imgPaths.
            loadImage(imageView, data, 0,9,335,134,R.mipmap.jaltalor_loading_img_2_to_1);
        }

    }
}
