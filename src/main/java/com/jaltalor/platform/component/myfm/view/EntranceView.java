/*
 * Shows a scrolling marquee of track titles with category tags and opens MyFMFragment either at
 * the tapped track or at its entry point. initData fetches the list through TrackListPresenter
 * and, on success, builds a FlipperAdapter and sets it on the marquee. Errors are swallowed, which
 * leaves the marquee without an adapter. Both clicks report through reportClick before starting
 * the fragment, and both need setup to have stored a context.
 */
package com.jaltalor.platform.component.myfm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.component.FMComponent.FMComponentHolder;
import com.jaltalor.platform.component.myfm.fragment.MyFMFragment;
import com.jaltalor.platform.component.myfm.presenter.TrackListPresenter;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class EntranceView extends FMView {
    private Context context;
    private FlipperAdapter adapter;
    private XMarqueeView marqueeView;
    private SubscriptionEnable subscription;

    public EntranceView(Context context) {
        super(context);
    }

    @Override
    public void setup(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_fm_entrance_view;
    }

    @Override
    protected void initViews() {
        marqueeView = (XMarqueeView) findViewById(R.id.marqueeView);
        marqueeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is set only by a successful load, so taps before then do nothing.
                if (adapter == null || FMComponentHolder.getStarter() == null || context == null) {
                    return;
                }
                // The index of the entry currently shown selects the item, and that item's title
                // becomes the reported text.
                MarqueeItem marqueeItem = adapter.getItem(marqueeView.getNowMarqueeData());
                reportClick(v, marqueeItem.title);
                FMComponentHolder.getStarter()
                        .startFragment(context, MyFMFragment.newInstance(marqueeItem.trackId, marqueeItem.category, true));
            }
        });
        findViewById(R.id.tv_fm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMComponentHolder.getStarter() == null || context == null) {
                    return;
                }
                reportClick(v, "enter");
                // This entrance passes no track and category -1, whereas a marquee tap passes the
                // shown entry's id and category.
                FMComponentHolder.getStarter().startFragment(context, MyFMFragment.newInstance(null, -1, true));
            }
        });
    }

    @Override
    protected void initData() {
        // Each initData call makes a fresh subscription and presenter, so the presenter's cache
        // does not carry over between calls.
        subscription = new SimpleSubscriptionEnable();
        new TrackListPresenter(subscription, new TrackListPresenter.TrackCallback() {
            @Override
            public void onTracksLoaded(List<MarqueeItem> tracks) {
                // An empty list makes the MarqueeBaseAdapter constructor throw here.
                adapter = new FlipperAdapter(getContext(), tracks);
                marqueeView.setAdapter(adapter);
            }

            @Override
            public void onError(String reason) {
            }
        }).load();
    }

    public void reportClick(View view, String content) {
        ItemEntry baseItem = new ItemEntry(3332, null, null);
        PageItem.PageItemBean target = new PageItem.PageItemBean();
        target.setType(5);
        target.setCoverUrl(content);
        baseItem.setTarget(target);
        dispatchClick(view, baseItem);
    }

    /**
     * One marquee row: the track id and title to show and open, plus a category code that maps to
     * a tag label.
     */
    public static class MarqueeItem {
        public final String trackId;
        public final String title;
        public final int category;

        public MarqueeItem(String trackId, String title, int category) {
            this.trackId = trackId;
            this.title = title;
            this.category = category;
        }

        public String getTagName() {
            // Codes 1 to 4 map to Chinese labels for headlines, music, emotion and comic dialogue.
            // Any other code falls back to the headlines label, which is also what every
            // TrackListPresenter entry gets because it always uses 1.
            switch (category) {
                case 1:
                    return "头条";
                case 2:
                    return "音乐";
                case 3:
                    return "情感";
                case 4:
                    return "相声";
            }
            return "头条";
        }
    }

    public static class FlipperAdapter extends MarqueeBaseAdapter<MarqueeItem> {
        private Context context;

        public FlipperAdapter(Context context, List<MarqueeItem> tracks) {
            super(tracks);
            this.context = context;
        }

        @Override
        public View createView(XMarqueeView marqueeView) {
            return LayoutInflater.from(context).inflate(R.layout.jaltalor_fm_item_flipper_view, null);
        }

        @Override
        public void bindView(View parent, View view, int i) {
            // i indexes the list passed to the constructor; parent is not read.
            MarqueeItem item = items.get(i);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
            ((TextView) view.findViewById(R.id.tv_tag)).setText(item.getTagName());
        }
    }
}
