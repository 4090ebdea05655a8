/*
 * Recommended-album row with a collect button. bind loads the large cover and fills the title,
 * intro, episode count and play count. It then sets the collect icon from the subscription state
 * in the RecommendAlbumAdapter given to the constructor. A tap on the collect button goes to the
 * listener and position stored by bindItem.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.album2.SubscribedAlbumListFragment.RecommendAlbumAdapter;
import com.jaltalor.platform.ui.view.RateImageView;
import com.jaltalor.platform.util.NumberFormatUtil;

public class RecommendAlbumView extends BaseLayoutView implements ItemSelector, ItemBindable<AlbumItem> {
    private RateImageView cover;
    private TextView countView;
    private TextView playCountView;
    private ImageView collectButton;
    private TextView titleView;
    private TextView descView;
    /**
     * Must be non-null, since every bind asks it for the album's subscription state.
     */
    private final RecommendAlbumAdapter collectStore;
    private ItemBindListener clickListener;
    private int clickPosition;

    public RecommendAlbumView(Context context, RecommendAlbumAdapter store) {
        super(context);
        collectStore = store;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_recommend_album;
    }

    @Override
    protected void initViews() {
        cover = (RateImageView) findViewById(R.id.iv_img);
        countView = (TextView) findViewById(R.id.tv_count);
        playCountView = (TextView) findViewById(R.id.tv_play_count);
        collectButton = (ImageView) findViewById(R.id.iv_collect);
        // The click listener is set here at setup, so only the collect button reports taps through
        // onClick.
        collectButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void bind(int position, AlbumItem item) {
        ImageTransforms.loadImage(cover, item.getLargeCoverUrl(), R.mipmap.jaltalor_loading_img_1_to_1, 6, 150, 150);
        titleView.setText(item.getAlbumTitle());
        descView.setText(item.getAlbumIntro());
        countView.setText(item.getIncludeTrackCount() + "集");
        playCountView.setText(NumberFormatUtil.format(item.getPlayCount()));
        // The album id is turned into a string to serve as the subscription key.
        updateCollectIcon(String.valueOf(item.getId()));
    }

    /**
     * Public, so a caller can refresh the icon after a subscription change without rebinding the
     * whole row.
     */
    public void updateCollectIcon(String channelId) {
        if (collectStore.isSubscribed(channelId)) {
            collectButton.setImageResource(R.mipmap.jaltalor_babylove_ic_collect_h);
        } else {
            collectButton.setImageResource(R.mipmap.jaltalor_babylove_ic_collect_n);
        }
    }

    @Override
    public void bindItem(ItemBindListener clickListener, int position) {
        this.clickListener = clickListener;
        clickPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Taps arriving before bindItem has supplied a listener are ignored.
        if (view.getId() == R.id.iv_collect && clickListener != null) {
            clickListener.onItemBind(view, clickPosition);
        }
    }
}
