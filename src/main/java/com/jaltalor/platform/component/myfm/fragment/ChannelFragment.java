/*
 * One pager page for a single radio channel. It loads the channel's tracks through the parent's
 * shared presenter and, once the page is selected and the switch delay has passed, hands them to
 * the player as a new playlist. The channel counts as already playing when the player's current
 * tag equals this page's tag; in that case loading is skipped and playback only resumes. The
 * player listener registered in initContent keeps the play button, the buffering spinner and the
 * titles in step with the player until the view is destroyed.
 */
package com.jaltalor.platform.component.myfm.fragment;

import android.os.Bundle;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.binding.ChannelFragmentBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.component.myfm.presenter.TrackPresenter;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.TrackListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BasePagerFragment<ChannelFragmentBinding> {

    private String channelId;
    /**
     * This stays null until a load succeeds, and is set to null on purpose when this channel is
     * already playing.
     */
    private List<NewsItem> tracks;
    private TrackPresenter presenter;
    private String channelTag;
    /**
     * Counts the reloads that onPreload triggers, and is reset on each initContent and on each
     * selection change.
     */
    private int retryCount = 0;

    private TrackPresenter.TrackCallback loadCallback = new TrackPresenter.TrackCallback() {
        @Override
        public void onTracksLoaded(List<NewsItem> tracks) {
            // Condition 1 is marked ready on both success and error so the gate can proceed either
            // way. After an error, onPreload finds tracks still null and retries the load.
            ChannelFragment.this.tracks = tracks;
            refreshTitle();
            getLoadingLayout().showContent();
            preloader.markReady(1);
        }

        @Override
        public void onError(String msg) {
            showError(null);
            preloader.markReady(1);
        }
    };

    @Override
    protected LoadingLayout createLoadingLayout() {
        LoadingLayout loadingLayout = LoadingLayout.wrap(bindingView.contentLayout);
        loadingLayout.setLoadingView(R.layout.jaltalor_loading_layout_loading_white);
        return loadingLayout;
    }

    @Override
    protected int[] getPreloadIndexes() {
        // condition 1: the channel's tracks have been loaded
        return new int[]{1};
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_my_fm_item;
    }

    @Override
    protected void initContent() {

        channelId = getArguments().getString("channelId");
        // isPlayingChannel compares this tag with the player's current tag to tell whether this
        // channel is the one playing.
        channelTag = PlayerExtra.getTag(String.valueOf(channelId), (byte) 20);

        if (getParentFragment() instanceof MyFMFragment) {
            MyFMFragment fragment = (MyFMFragment) getParentFragment();
            presenter = fragment.getTrackPresenter();
        }

        // Without the parent's presenter the page shows its error text and stops here, so no click
        // or player listeners are attached.
        if (presenter == null) {
            showError(null);
            return;
        }

        retryCount = 0;

        // For the playing channel the load is skipped. The null track list makes refreshTitle read
        // the current playable, and condition 1 is marked ready at once.
        if (isPlayingChannel()) {
            loadCallback.onTracksLoaded(null);
        } else {
            presenter.load(channelId, loadCallback);
        }

        bindClickListeners();

        PlayerManager.getInstance().addListener(playerListener);

        // Replays a start event so the play button shows playback that was already under way when
        // the page appeared.
        if (PlayerManager.getInstance().isPlaying()) {
            playerListener.onTrackStart();
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();

        if (bindingView == null)
            return;
        bindingView.titleText.setText("");
        bindingView.albumText.setText("");
    }

    @Override
    protected void showError(String msg) {
        // The failure title is shown in the content view rather than a separate error view, which
        // keeps the play button reachable for a retry.
        showContentView();
        if (bindingView == null)
            return;
        bindingView.titleText.setText("加载失败~");
        bindingView.albumText.setText("");
    }

    @Override
    public void onPreload() {
        if (isPlayingChannel()) {

            PlayerManager.getInstance().play();

        } else {
            // With no tracks the player is paused and at most two reloads are tried per selection:
            // retryCount goes from 0 to 1 and from 1 to 2 with a reload each time, and at 3 the
            // method gives up. Re-arming condition 1 keeps the gate from counting the failed load
            // as ready.
            if (tracks == null) {
                Logger.debugValues("MyFmTAG", "triggerAction() mTracks is Null.");
                PlayerManager.getInstance().pause();
                if (++retryCount > 2) {
                    return;
                }
                preloader.markPending(1);
                showLoading();
                presenter.load(channelId, loadCallback);
                return;
            }

            PlayerManager player = PlayerManager.getInstance(getContext());

            ArrayList<Playable> playables = PlaylistBuilder.build(new TrackListProvider(null), tracks);
            PlaylistPage pagePosition = new PlaylistPage(Integer.MAX_VALUE, Integer.MAX_VALUE)
                    .setStartPageIndex(1).setEndPageIndex(1)
                    .setPageId(10, String.valueOf(channelId));

            // Replaces the player's queue with this channel's tracks and starts at index 0, which
            // is the same track refreshTitle shows before playback.
            player.setPlaylist(playables, new PlayerExtra(null, pagePosition, String.valueOf(channelId), (byte) 20));
            player.playIndexNow(0);

            getLoadingLayout().showContent();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        retryCount = 0;

        // Selecting the page switches the parent's background to the cover of the channel at this
        // page index.
        if (selected && getParentFragment() instanceof MyFMFragment) {
            int index = getArguments().getInt("pageIndex", -1);
            MyFMFragment fragment = (MyFMFragment) getParentFragment();
            fragment.loadBackground(fragment.getChannelIdAt(index));
        }
    }

    private void bindClickListeners() {
        bindingView.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().playPrevious();
            }
        });

        bindingView.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().playNext();
            }
        });

        bindingView.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no tracks and another channel playing, a tap reloads instead of toggling.
                // If this channel is playing, the tap toggles even though tracks were never
                // loaded.
                if (tracks == null) {
                    if (!isPlayingChannel()) {
                        preloader.markPending(1);
                        showLoading();
                        presenter.load(channelId, loadCallback);
                        return;
                    }
                }

                PlayerManager.getInstance().togglePlay();
            }
        });
    }

    private PlayerListener playerListener = new TrackListenerAdapter(new TrackListenerAdapter.AdapterCallback() {
        @Override
        public void onPlaybackStarted() {

            // Playback of another channel shows the play icon here, so only this channel's own
            // playback shows the stop icon.
            if (!isPlayingChannel()) {
                bindingView.playButton.setImageResource(R.mipmap.jaltalor_my_fm_ic_play);
            } else {
                bindingView.playButton.setImageResource(R.mipmap.jaltalor_my_fm_ic_stop);
            }
        }

        @Override
        public void onPlaybackStopped() {
            bindingView.playButton.setImageResource(R.mipmap.jaltalor_my_fm_ic_play);
        }
    }) {
        @Override
        public void onTrackChanged(Playable playable, boolean playing) {
            super.onTrackChanged(playable, playing);
            refreshTitle();
        }

        @Override
        public void onBufferingChanged(boolean buffering) {
            super.onBufferingChanged(buffering);
            // The spinner replaces the play button only while this channel is buffering, and any
            // other buffering event restores the button.
            if (buffering && isPlayingChannel()) {
                bindingView.playButton.setVisibility(View.INVISIBLE);
                bindingView.loadingView.setVisibility(View.VISIBLE);
            } else {
                bindingView.playButton.setVisibility(View.VISIBLE);
                bindingView.loadingView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with addListener in initContent, so the player stops calling into this
        // fragment's views once they are gone.
        PlayerManager.getInstance().removeListener(playerListener);
    }

    public void refreshTitle() {
        if (bindingView == null) {
            return;
        }

        // Before this channel plays, the title shows the first loaded track, which is the one
        // onPreload starts with. A null album leaves the album label with an empty name.
        if (!isPlayingChannel()) {
            if (tracks == null || tracks.isEmpty()) {
                bindingView.titleText.setText("");
                bindingView.albumText.setText("");
                return;
            }

            NewsItem newsItem = tracks.get(0);

            bindingView.titleText.setText(newsItem.getTitle());
            bindingView.albumText.setText(String.format("专辑：%s", newsItem.getAlbum() == null ? "" : newsItem.getAlbum().getAlbumTitle()));
            return;
        }

        // While this channel plays, the player's current item is shown, and a null playable leaves
        // the old text in place.
        Playable playable = PlayerManager.getInstance().getCurrentPlayable();

        if (playable == null) {
            return;
        }

        bindingView.titleText.setText(playable.getTitle());
        bindingView.albumText.setText(String.format("专辑：%s", playable.getAlbumTitle()));
    }

    /**
     * Requires that initContent has run, because channelTag is only set there.
     */
    private boolean isPlayingChannel() {
        return channelTag.equals(PlayerManager.getCurrentTag());
    }

    /**
     * pageIndex must be the adapter position, because isSelectedInParent and setSelected compare
     * against it and look up by it.
     */
    public static ChannelFragment newInstance(String channelId, int pageIndex) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }
}
