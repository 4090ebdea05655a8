/*
 * Shows an album header inside a Tangram layout: a title, a "more" view and a background picture.
 * The layout is inflated once in the constructor, and cellInited makes the cell the click listener
 * of both the whole header and the more view, so both taps go to the same cell. postBindView then
 * fills the title from the cell's mainTitle param and loads the coverUrl picture into the
 * background with Picasso.
 */
package com.quavador.companionapp.module.home.hifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.squareup.picasso.Picasso;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class HifiAlbumHeadView extends LinearLayout implements ITangramViewLifeCycle {

    private TextView titleView;
    private TextView moreView;
    private ImageView bgView;

    public HifiAlbumHeadView(Context context) {
        this(context, null);
    }

    public HifiAlbumHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HifiAlbumHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the returned view is this layout, so the lookups below search its
        // inflated children.
        View inflate = inflater.inflate(R.layout.hifi_album_head, this, true);

        titleView = inflate.findViewById(R.id.tv_title);
        moreView = inflate.findViewById(R.id.more);
        bgView = inflate.findViewById(R.id.iv_bg);
    }


    @Override
    public void cellInited(BaseCell actionParams) {
        // The cell itself serves as the click listener, so the click handling lives in the cell,
        // not here.
        setOnClickListener(actionParams);
        moreView.setOnClickListener(actionParams);
    }

    @Override
    public void postBindView(BaseCell actionParams) {
        titleView.setText(actionParams.optStringParam("mainTitle"));
        String picUrl = actionParams.optStringParam("coverUrl");
        // Picasso loads off the main thread and sets the image when the download finishes.
        Picasso.get().load(picUrl).into(bgView);
    }

    @Override
    public void postUnBindView(BaseCell actionParams) {

    }
}
