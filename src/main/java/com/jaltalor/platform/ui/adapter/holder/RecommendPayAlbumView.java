/*
 * Paid-album recommendation row. bind loads the large cover with a purchase label overlay and
 * fills the title and intro, then hides the episode and play count views.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.view.RateImageView;
import com.jaltalor.platform.util.PurchaseLabelHelper;

public class RecommendPayAlbumView extends BaseLayoutView implements ItemBindable<AlbumItem> {
    private RateImageView cover;
    private TextView countView;
    private TextView playCountView;
    private TextView titleView;
    private TextView descView;

    public RecommendPayAlbumView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_recommend_pay_album;
    }

    @Override
    protected void initViews() {
        cover = (RateImageView) findViewById(R.id.iv_img);
        countView = (TextView) findViewById(R.id.tv_count);
        playCountView = (TextView) findViewById(R.id.tv_play_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void bind(int position, AlbumItem item) {
        DynamicItemView.loadImage(cover, item.getLargeCoverUrl(), PurchaseLabelHelper.getLabelResource(item), 8, 150, 150, R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(item.getAlbumTitle());
        descView.setText(item.getAlbumIntro());
        // INVISIBLE keeps the space these views take in the layout, and nothing in this class
        // makes them visible again.
        countView.setVisibility(View.INVISIBLE);
        playCountView.setVisibility(View.INVISIBLE);
    }
}
