/*
 * Shows a TV programme's name, episode number and cover, and lets the user open a bottom popup
 * that lists its episodes. onCreate builds the views and the popup, then asks the presenter for
 * data. The presenter answers through setData, which fills the header, loads the cover through
 * Glide and stores the bean. onSecondIconClick later reads that stored bean to fill the episode
 * list, so the list button depends on setData having run first. Taps on the cancel text close the
 * popup through onClick. Taps on a list item move the adapter's current row through onItemClick.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.TVPlayerListAdapter;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import unnamed.ActivityImageTransform;
import unnamed.GlobalInfo;
import unnamed.PlayDetailPresenter;
import unnamed.PlayListPopup;
import unnamed.ScreenUtils;
import unnamed.TvBatchDataContract;

/**
 * Registered with ARouter under this path, so other modules open it by path string rather than by
 * class reference.
 */
@Route(path = "/home/Activity/tv/TVPlayerActivity")
public class TVPlayerActivity extends BaseActivity<TvBatchDataContract.TvBatchDataPresenter>
        implements View.OnClickListener, TVPlayerListAdapter.ItemClickListener, TvBatchDataContract.TvBatchDataView,
        PlayListPopup.DismissListener {
    @BindView(R.id.home_activity_player_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.home_activity_player_cover)
    AlbumAnimaView mIcon;
    @BindView(R.id.home_activity_player_musicname)
    TextView mName;
    @BindView(R.id.home_activity_player_singername)
    TextView mSelection;
    @BindView(R.id.home_activity_player_type_linearlayout)
    LinearLayout mTypeLayout;
    @BindView(R.id.home_activity_player_pre)
    ImageView mPre;
    @BindView(R.id.home_activity_player_pre_linearlayout)
    LinearLayout mPreLayout;
    @BindView(R.id.home_activity_player_playpause)
    ImageView mPause;
    @BindView(R.id.home_activity_player_playpause_linearlayout)
    LinearLayout mpauseLayout;
    @BindView(R.id.player_next)
    ImageView mNext;
    @BindView(R.id.player_next_linearlayout)
    LinearLayout mNextLayout;
    @BindView(R.id.home_activity_player_collection)
    ImageView mFavorites;
    @BindView(R.id.home_activity_player_collection_linearlayout)
    LinearLayout mFavoritesLayout;
    private TVPlayerListAdapter listAdapter;
    /**
     * Popup content is inflated once in initViews and reused each time the episode list is shown.
     */
    View playlistView;
    RecyclerView playlistRecyclerView;
    TextView playlistCancel;
    TextView playlistCount;
    /**
     * Built once in initViews and applied to every cover load in setData.
     */
    RequestOptions requestOptions;
    private PlayListPopup playlistDialog;
    /**
     * Last bean delivered by setData; it stays null until the presenter has called back.
     */
    private TVBatchDataBean batchDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, the popup and requestOptions must exist before the presenter is asked, because
        // its setData callback writes to all of them.
        initViews();
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_player;
    }

    private void initViews() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        requestOptions = new RequestOptions().placeholder(R.drawable.img_load2)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.img_load2)
                .fitCenter().transform(new ActivityImageTransform(this));
        // INVISIBLE keeps the type row's space in the layout, where GONE would collapse it.
        mTypeLayout.setVisibility(View.INVISIBLE);
        mCommonTitle.getRightSecondIcon().setBackgroundResource(R.drawable.player_playlist);

        // Inflated with no parent because it becomes the popup's content, not part of the
        // activity's own layout.
        playlistView = LayoutInflater.from(this).inflate(R.layout.home_activity_player_playlist, null);
        playlistRecyclerView = playlistView.findViewById(R.id.home_player_playlist_recyclerView);
        playlistCancel = playlistView.findViewById(R.id.home_player_playlist_footer_cancel);
        //列表布局设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        playlistRecyclerView.setLayoutManager(manager);
        listAdapter = new TVPlayerListAdapter(getApplicationContext());
        playlistRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnClickListener(this);
        playlistCount = playlistView.findViewById(R.id.home_player_playlist_count);
        // Popup is full screen width and three fifths of screen height; a 1080x1920 screen gives
        // 1080x1152.
        playlistDialog = new PlayListPopup(TVPlayerActivity.this).setSize(ScreenUtils.getScreenWidth(this), 3 * ScreenUtils.getScreenHeight(this) / 5)
                .setView(playlistView).build();
        // The activity is both the dismiss listener and, through playlistCancel, the cancel click
        // listener handled in onClick.
        playlistDialog.setOnDismissListener(this);
        playlistCancel.setOnClickListener(this);
    }

    @Override
    public TvBatchDataContract.TvBatchDataPresenter initPresenter() {
        return new PlayDetailPresenter(this, this);
    }

    @Override
    public void setData(TVBatchDataBean batchDataBean, int position, String name, String coverUrl, List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> list) {
        mName.setText(name);
        if (position != -1) {
            mSelection.setText(String.format(getString(R.string.home_tv_play_selection), position + 1));
        } else {
            mSelection.setVisibility(View.GONE);
            mCommonTitle.getRightSecondIcon().setVisibility(View.GONE);
        }
        // Loads the cover as a Bitmap using the placeholder, error image and
        // ActivityImageTransform from requestOptions. A null bitmap leaves the current cover
        // unchanged.
        Glide.with(this).applyDefaultRequestOptions(requestOptions).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    mIcon.setCoverBitmap(resource);
                }
            }
        });
        // Stored after the header is updated; onSecondIconClick reads its episode list from here.
        this.batchDataBean = batchDataBean;
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.right_second_icon)
    public void onSecondIconClick() {
        // Reads the episodes from the bean stored by setData; until setData has run there is
        // nothing to show.
        if (batchDataBean == null) {
            return;
        }
        List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> list = batchDataBean.getIqiyi_media().getEpInfo();
        Log.d("TVPlayerActivity", "onSecondIconClick batchDataBean : " + list.toString());
        listAdapter.updateChildrenList(list);
        // The count text is formatted from the list size, so it always matches the rows handed to
        // the adapter just above.
        playlistCount.setText(String.format(getString(R.string.home_tv_play_selection1), list.size()));
        // Anchored to the activity's root view at the bottom, with zero offsets.
        playlistDialog.showAtLocation(findViewById(R.id.home_activity_player), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.home_activity_player_pre)
    public void onPreViewClicked() {
        Log.d("TVPlayerActivity", "onPreViewClicked: ");
    }

    @OnClick(R.id.home_activity_player_playpause)
    public void onPlayPauseViewClicked() {
        Log.d("TVPlayerActivity", "onPlayPauseViewClicked: ");
    }

    @OnClick(R.id.player_next)
    public void onNexViewClicked() {
        Log.d("TVPlayerActivity", "onNexViewClicked: ");
    }

    @OnClick(R.id.home_activity_player_collection)
    public void onFavoritesViewClicked() {
        Log.d("TVPlayerActivity", "onFavoritesViewClicked: ");
    }

    @Override
    public void onClick(View v) {
        // playlistCancel is the only view given this activity as its click listener, so any call
        // here closes the popup.
        playlistDialog.dissmiss();
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public void onItemClick(int position) {
        // Marks the tapped row as current and switches the adapter into its list-show state before
        // redrawing. The popup stays open.
        listAdapter.setCurrPosition(position);
        listAdapter.setListShowState(true);
        listAdapter.updateUi();
    }
}
