/*
 * Tangram cell view that builds a 100 dp cover image with a title of up to two lines below it. On
 * each bind it fills them from the cell's mainTitle and picUrl parameters. Clicks are handed to
 * the cell itself.
 */
package com.quavador.companionapp.module.home.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.squareup.picasso.Picasso;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * Hi-Fi 专辑封面和标题（"music-img"），点击打开专辑歌曲
 */
public class MusicImgView extends LinearLayout implements ITangramViewLifeCycle {
    protected final ImageView coverView;
    protected final TextView titleView;

    public MusicImgView(Context context) {
        this(context, null);
    }

    public MusicImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 100 dp to pixels. The title uses the same width, so long titles wrap under the
        // cover.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        addView(titleView, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The BaseCell itself is the click listener, so click handling lives with the cell rather
        // than this view.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        titleView.setText(cell.optStringParam("mainTitle"));
        String picUrl = cell.optStringParam("picUrl");
        // Without a URL, any pending load for this recycled view is cancelled first, so an image
        // from an earlier cell cannot arrive after the default is set.
        if (picUrl.isEmpty()) {
            Picasso.get().cancelRequest(coverView);
            coverView.setImageResource(R.drawable.img_music_default);
        } else {
            // The placeholder shows while loading, and Picasso replaces any earlier request for
            // the same ImageView.
            Picasso.get().load(picUrl).placeholder(R.drawable.img_music_default).into(coverView);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
