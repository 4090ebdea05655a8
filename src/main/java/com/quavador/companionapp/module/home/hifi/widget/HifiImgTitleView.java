/*
 * Shows one music entry in a Tangram layout as a cover picture with a title and an artist,
 * forwarding taps on the whole view to its cell. The constructor inflates the layout and reads the
 * corner radius once; each postBindView then takes mainTitle, artist and picUrl from the cell and
 * loads the cover with Picasso, rounding its corners by that radius.
 */
package com.quavador.companionapp.module.home.hifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavador.companionapp.module.home.R;
import com.squareup.picasso.Picasso;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.RoundedCornerTransformation;

public class HifiImgTitleView extends ConstraintLayout implements ITangramViewLifeCycle {
    private TextView titleView;
    private TextView artistView;
    private ImageView coverView;
    private int coverRadius;

    public HifiImgTitleView(Context context) {
        this(context, null);
    }

    public HifiImgTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HifiImgTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.hifi_music_list_title, this, true);
        coverView = view.findViewById(R.id.iv_cover);
        titleView = view.findViewById(R.id.tv_title);
        artistView = view.findViewById(R.id.tv_artist);
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density, rounding, so the rounding scales with the display.
        coverRadius = getResources().getDimensionPixelSize(R.dimen.music_cover_radius);
    }

    @Override
    public void cellInited(BaseCell actionParams) {
        setOnClickListener(actionParams);
    }

    @Override
    public void postBindView(BaseCell actionParams) {
        titleView.setText(actionParams.optStringParam("mainTitle"));
        artistView.setText(actionParams.optStringParam("artist"));
        String coverUrl = actionParams.optStringParam("picUrl");
        // The download is asynchronous, so the cover may appear after the texts; the rounding is
        // done on the bitmap before it reaches coverView.
        Picasso.get()
                .load(coverUrl)
                .transform(new RoundedCornerTransformation(coverRadius))
                .into(coverView);
    }

    @Override
    public void postUnBindView(BaseCell actionParams) {

    }
}
