/*
 * Row view for a subscribed album. bind shows the cover, the title, the latest track's title, the
 * announcer's nickname and a relative update time. A tap on the unsubscribe icon is passed to the
 * listener given through bindItem, together with the position stored with it. formatRelativeTime
 * turns a millisecond timestamp into minutes, hours, days or months ago, and after that into a
 * year-month date.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.PurchaseLabelHelper;

import java.text.SimpleDateFormat;

public class AlbumSubscribeView extends BaseLayoutView implements ItemSelector, ItemBindable<AlbumItem> {
    /**
     * Static and shared by every instance; it is used only for times past the last relative
     * bucket.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private ImageView cover;
    private TextView titleView;
    private TextView descView;
    private TextView authorView;
    private TextView updateDateView;
    private ItemBindListener clickListener;
    private int clickPosition;

    public AlbumSubscribeView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_album_subscribe;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        authorView = (TextView) findViewById(R.id.tv_author);
        updateDateView = (TextView) findViewById(R.id.tv_update_date);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Only the unsubscribe icon gets this view as its click listener, so onClick sees taps on
        // no other child.
        findViewById(R.id.iv_unsubscribe).setOnClickListener(this);
    }

    @Override
    public void bind(int position, AlbumItem item) {
        DynamicItemView.loadImage(cover, item.getMiddleCoverUrl(), PurchaseLabelHelper.getLabelResource(item), 8, 90, 90, R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(item.getAlbumTitle());
        descView.setText(item.getLastUptrack().getTrackTitle());
        authorView.setText(item.getAnnouncer().getNickname());
        updateDateView.setText(formatRelativeTime(item.getLastUptrack().getUpdatedAt()));
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until bindItem has supplied a listener.
        if (view.getId() == R.id.iv_unsubscribe && clickListener != null) {
            clickListener.onItemBind(view, clickPosition);
        }
    }

    // Relative text for recent times; after about a year the month is shown instead.
    public static String formatRelativeTime(long updateTime) {
        // Elapsed whole seconds. A zero or negative result, meaning a future time or one less than
        // a second old, yields a single space.
        long diff = (System.currentTimeMillis() - updateTime) / 1000;
        if (diff <= 0) {
            // Under 60 seconds this gives 0 minutes. For example, 7200 seconds ago falls to the
            // next branch and gives 2 hours.
            return " ";
        } else if (diff < 3600L) {
            return diff / 60L + "分钟前";
        } else if (diff < 86400L) {
            return diff / 3600L + "小时前";
        } else if (diff < 2592000L) {
            return diff / 86400L + "天前";
        } else if (diff < 31104000L) {
            return diff / 2592000L + "个月前";
        } else {
            // Formats the original millisecond timestamp, not the difference, as year-month.
            return dateFormat.format(updateTime);
        }
    }

    @Override
    public void bindItem(ItemBindListener clickListener, int position) {
        this.clickListener = clickListener;
        clickPosition = position;
    }
}
