/*
 * Shows a Tangram header entry made of a title and an icon, with the whole view forwarding clicks
 * to its cell. In postBindView the cell's url param picks the icon: the four keys playlist,
 * category, singer and favorite select bundled drawables, and any other value is treated as a
 * picture address and loaded with Picasso through a thumbnail transformation. The layout is
 * inflated once in the constructor, and the views it yields are reused on every bind.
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
import unnamed.ThumbnailTransformation;

public class HifiHeadView extends LinearLayout implements ITangramViewLifeCycle {
    private TextView titleView;
    private ImageView iconView;

    public HifiHeadView(Context context) {
        this(context, null);
    }

    public HifiHeadView(Context context, AttributeSet attrs) {
        this(context, attrs,  -1);
    }

    public HifiHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View inflate = layoutInflater.inflate(R.layout.hifi_head_layout, this, true);
        titleView = inflate.findViewById(R.id.head_title);
        iconView = inflate.findViewById(R.id.head_image_view);
    }

    @Override
    public void cellInited(BaseCell actionParams) {
        setOnClickListener(actionParams);
    }

    @Override
    public void postBindView(BaseCell actionParams) {
        titleView.setText(actionParams.optStringParam("title"));
        // "url" is either a built-in entry key or an image address
        String url = actionParams.optStringParam("url");
        // Matching is exact and case-sensitive: "singer" shows ico_singer, while "Singer" falls
        // through to the Picasso branch and is loaded as an address.
        if (url.equals("playlist")) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ico_playlist));
        } else if (url.equals("category")) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ico_categories));
        } else if (url.equals("singer")) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ico_singer));
        } else if (url.equals("favorite")) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ico_favorite));
        } else {
            // A new transformation object is made for each bind; Picasso applies it to the loaded
            // bitmap before it is shown.
            Picasso.get().load(url).transform(new ThumbnailTransformation()).into(iconView);
        }
    }

    @Override
    public void postUnBindView(BaseCell actionParams) {

    }
}
