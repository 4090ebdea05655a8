/*
 * Shows an album card in a Tangram layout: the album title and picture, three fixed song rows each
 * with picture, title and artist, and a detail view. cellInited makes the cell the click listener
 * of the card, the detail view and each row, and tags the rows "0", "1" and "2" so one handler can
 * tell them apart. postBindView fills the card from the cell's params, using the suffixes 1 to 3
 * to pick each row's picture, title and artist. The layout is inflated once in the constructor,
 * and its views are reused on every bind.
 */
package com.quavador.companionapp.module.home.hifi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.squareup.picasso.Picasso;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.RoundedCornerTransformation;
import unnamed.ThumbnailTransformation;

public class HifiMusicListView extends FrameLayout implements ITangramViewLifeCycle {

    private TextView albumTitleView;
    private ImageView albumImageView;

    private ImageView musicImage1View;
    private TextView musicTitle1View;
    private TextView musicAuthor1View;
    private LinearLayout musicList1Layout;

    private ImageView musicImage2View;
    private TextView musicTitle2View;
    private TextView musicAuthor2View;
    private LinearLayout musicList2Layout;

    private ImageView musicImage3View;
    private TextView musicTitle3View;
    private TextView musicAuthor3View;
    private LinearLayout musicList3Layout;

    private TextView albumDetailView;
    private Context context;

    public HifiMusicListView(Context context) {
        this(context, null);
    }

    public HifiMusicListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HifiMusicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initView, which inflates the layout from this field.
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hifi_music_list, this, true);

        albumTitleView = view.findViewById(R.id.album_title);
        albumImageView = view.findViewById(R.id.album_image);

        musicImage1View = view.findViewById(R.id.music_list_image1);
        musicTitle1View = view.findViewById(R.id.music_list_title1);
        musicAuthor1View = view.findViewById(R.id.music_list_author1);

        musicImage2View = view.findViewById(R.id.music_list_image2);
        musicTitle2View = view.findViewById(R.id.music_list_title2);
        musicAuthor2View = view.findViewById(R.id.music_list_author2);

        musicImage3View = view.findViewById(R.id.music_list_image3);
        musicTitle3View = view.findViewById(R.id.music_list_title3);
        musicAuthor3View = view.findViewById(R.id.music_list_author3);

        musicList1Layout = view.findViewById(R.id.music_list_1);
        musicList2Layout = view.findViewById(R.id.music_list_2);
        musicList3Layout = view.findViewById(R.id.music_list_3);

        albumDetailView = view.findViewById(R.id.album_detail);
    }

    @Override
    public void cellInited(BaseCell actionParams) {
        setOnClickListener(actionParams);
        albumDetailView.setOnClickListener(actionParams);
        // each row's tag carries its index for the click handler
        musicList1Layout.setOnClickListener(actionParams);
        // Tags are strings, so whoever reads them gets "0" to "2" as text, not numbers.
        musicList1Layout.setTag("0");
        musicList2Layout.setOnClickListener(actionParams);
        musicList2Layout.setTag("1");
        musicList3Layout.setOnClickListener(actionParams);
        musicList3Layout.setTag("2");
    }


    @Override
    public void postBindView(BaseCell actionParams) {
        albumTitleView.setText(actionParams.optStringParam("mainTitle"));
        String picUrl = actionParams.optStringParam("picUrl");
        // The corner radius here is the fixed value 20, not read from resources.
        Picasso.get().load(picUrl).transform(new RoundedCornerTransformation(20)).into(albumImageView);

        String image1 = actionParams.optStringParam("image1");
        String image2 = actionParams.optStringParam("image2");
        String image3 = actionParams.optStringParam("image3");

        // An empty string would make Picasso throw, while null makes it skip the request, so a row
        // without a picture does not keep one from a loaded request.
        Picasso.get().load(TextUtils.isEmpty(image1) ? null : image1).transform(new ThumbnailTransformation()).into(musicImage1View);
        Picasso.get().load(TextUtils.isEmpty(image2) ? null : image2).transform(new ThumbnailTransformation()).into(musicImage2View);
        Picasso.get().load(TextUtils.isEmpty(image3) ? null : image3).transform(new ThumbnailTransformation()).into(musicImage3View);

        // Titles and artists are set even when fewer than three songs are given, each from
        // whatever the cell returns for its missing key.
        musicTitle1View.setText(actionParams.optStringParam("title1"));
        musicTitle2View.setText(actionParams.optStringParam("title2"));
        musicTitle3View.setText(actionParams.optStringParam("title3"));

        musicAuthor1View.setText(actionParams.optStringParam("artist1"));
        musicAuthor2View.setText(actionParams.optStringParam("artist2"));
        musicAuthor3View.setText(actionParams.optStringParam("artist3"));
    }

    @Override
    public void postUnBindView(BaseCell actionParams) {

    }
}
