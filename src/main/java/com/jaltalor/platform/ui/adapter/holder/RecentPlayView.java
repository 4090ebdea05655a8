/*
 * Row view for one play history entry. bind loads the cover with a label icon picked from the
 * entry's paid, VIP-free and free flags, then fills the title, the description, the duration and
 * the last play position.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryResponse.PlayHistoryEntry;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;

public class RecentPlayView extends BaseLayoutView implements ItemBindable<PlayHistoryEntry> {
    private ImageView cover;
    private TextView titleView;
    private TextView descView;
    private TextView durationView;
    private TextView positionView;

    public RecentPlayView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_recent_play;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        durationView = (TextView) findViewById(R.id.tv_duration);
        positionView = (TextView) findViewById(R.id.tv_play_position);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, PlayHistoryEntry item) {
        // The three flags are passed in this order to chooseLabelIcon, which picks the overlay
        // resource for the cover.
        int iconResource = PurchaseLabelHelper.chooseLabelIcon(item.isPaid(), item.isVipFree(), item.isFree());
        DynamicItemView.loadImage(cover, item.getCoverUrl(), iconResource, 8, 90, 90, R.mipmap.jaltalor_loading_img_1_to_1);
        descView.setText(item.getDescription());
        titleView.setText(item.getTitle());
        durationView.setText(NumberFormatUtil.format(item.getDuration()));
        // The play position is formatted the same way as the duration, then prefixed with fixed
        // text.
        positionView.setText("播放至" + NumberFormatUtil.format(item.getPlayPosition()));
    }
}
