/*
 * Bottom-sheet list of the shared PlayerManager's current playlist, with paging, tap-to-play and an
 * order toggle that reverses the list and restarts playback. The constructor builds everything at
 * once: it inflates the layout, sizes the window to 0.618 of the screen height, and then
 * initPlayer fills PlaylistAdapter from the player. initPlayer also hooks the playlist loader's
 * page callbacks, so each loaded page reloads the adapter from the player. A player listener is
 * added when the dialog shows and removed when it is dismissed, and its callbacks only redraw the
 * list. The dialog is also the PlaybackStatus handed to every item view.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.media.PlayerStateAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.view.playlist.PlayerListItemView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPlayerListDialog extends Dialog implements PlaybackStatus {
    private PlayerListener playerListener;
    private TextView sortButton;

    private HeaderRecyclerView listView;
    private PlayerManager playerController;
    private PlaylistAdapter adapter;
    /**
     * Flips on every tap of the sort button, while the adapter's items are reversed in place.
     */
    private boolean descending = false;

    public MusicPlayerListDialog(@NonNull Context context) {
        super(context, R.style.jaltalor_bottom_dialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.jaltalor_dialog_music_player_list, null, false);
        listView = (HeaderRecyclerView) view.findViewById(R.id.recyclerView);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.jaltalorLoginDialogActivityAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.getScreenHeightByRatio(getContext(), 0.618f);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Runs after setContentView because initPlayer looks up the episode count view through the
        // dialog's findViewById.
        initPlayer();
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Drawable descendingIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_daoxu);
        Drawable ascendingIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_shunxu);
        sortButton = (TextView) view.findViewById(R.id.tv_list_sort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and icon are chosen from the flag before it is flipped, so they name
                // the order being switched to: from false, the reversed label and descendingIcon
                // are shown and the flag becomes true.
                sortButton.setText(descending ? "正序" : "倒序");
                sortButton.setCompoundDrawables(
                        descending ? ascendingIcon : descendingIcon,
                        null, null, null
                );
                descending = !descending;
                Collections.reverse(adapter.getItems());
                adapter.notifyDataSetChanged();
                // Mirrors the current index into the reversed list: with 10 items and index 2
                // playing, the same track now sits at 10 - 2 - 1 = 7, and playback restarts there
                // on the reversed playlist.
                int index = adapter.getItems().size() - PlayerManager.getCurrentIndex() - 1;
                setPlaylistAndPlay(adapter.getItems(),index);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Logger.traceValuesQuietly("MusicPlayerListDialog", "setOnDismissListener onShow()...");
                // Registered on show and removed on dismiss, so the player calls this list only
                // while it is visible; the immediate onPlayingChanged syncs the rows and scroll
                // position with the track already playing.
                playerController.addListener(playerListener);
                onPlayingChanged(PlayerManager.getCurrentIndex());

            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                playerController.removeListener(playerListener);
                Logger.traceValuesQuietly("MusicPlayerListDialog", "setOnDismissListener onDismiss()...");
            }
        });
    }
    /**
     * Replaces the playlist and plays from startIndex; the player keeps its playback mode, so
     * reordering keeps the mode the player was in.
     */
    public void setPlaylistAndPlay(List<Playable> tracks, int startIndex) {
        PlayerManager player = PlayerManager.getInstance(getContext());
        player.setPlaylistOnly(tracks);
        player.playIndex(startIndex, true);
    }
    private void initPlayer() {
        playerController = PlayerManager.getInstance(getContext());

        // Both callbacks only redraw rows; the adapter is null-checked because this listener is
        // created before the adapter.
        playerListener = new PlayerStateAdapter(new PlayerStateAdapter.PlaybackCallback() {
            @Override
            public void onPlaybackChanged() {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter = new PlaylistAdapter(getContext(), this);
        // The adapter starts with the player's playlist as it is now; later pages arrive through
        // the loader callback.
        adapter.addItems(playerController.getPlayList());

        final PlaylistLoader loader = playerController.getPlaylistLoader();
        if (null != loader) {
            loader.setCallback(new PlaylistLoader.PageCallback() {
                @Override
                public void onLoadSuccess(int loadPageIndex, List<Playable> newlyAddPlayables) {
                    listView.onLoadComplete();

                    if (!loader.hasPreviousPage()) {
                        listView.setPullRefreshEnabled(false);
                    }
                    if (!loader.hasNextPage()) {
                        listView.setNoMore();
                    }

                    List<Playable> data = playerController.getPlayList();
                    adapter.clear();
                    adapter.addItems(data);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onLoadFailure() {
                    listView.onLoadComplete();
                }
            });
        }

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a loader, pull-refresh and load-more both start disabled.
        listView.setPullRefreshEnabled(null != loader && loader.hasPreviousPage());
        listView.setLoadingMoreEnabled(null != loader && loader.hasNextPage());
        listView.setAdapter(adapter);
        listView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loader.loadPreviousPage();
            }

            @Override
            public void onLoadMore() {
                loader.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Playable>() {
            @Override
            public void onItemClick(int position, View itemView, Playable item) {
                // The row position is passed straight to the player, so row order must match the
                // player's playlist indexes.
                playerController.playIndex(position, true);
            }
        });
        TextView episodeCountTextView = (TextView) findViewById(R.id.tv_episode_count);
        // Shows the larger of the loader's total and the tracks the player holds: a total of 120
        // with 40 loaded shows 120, and without a loader the player's count is used.
        episodeCountTextView.setText(String.format("（共%d首）",
                Math.max(loader != null ? loader.getTotalCount() : 0, playerController.getPlayList().size())));
    }

    /**
     * Rebuilds the rows from the player's playlist, and does nothing if no adapter exists.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.clear();
            adapter.addItems(playerController.getPlayList());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads the rows only when their count differs from the player's track count, then always
     * redraws and scrolls to playingIndex + 1.
     */
    public void onPlayingChanged(int playingIndex) {
        if (null == adapter) {
            return;
        }

        if (adapter.getItemCount() != playerController.getPlayList().size()) {
            // 播放列表长度改变了...
            Logger.traceValuesQuietly("notifySelectChange() playlist change...", playingIndex, adapter.getItemCount());
            adapter.clear();
            adapter.addItems(playerController.getPlayList());
        }

        adapter.notifyDataSetChanged();
        listView.scrollToPosition(playingIndex + 1);
    }

    @Override
    public boolean isPlaying() {
        return descending;
    }

    @Override
    public int getPosition() {
        // Returns the playlist size, or 0 when the player has no playlist.
        return playerController.getPlayList() == null ? 0 : playerController.getPlayList().size();
    }

    /**
     * Read by each item view to learn which index is playing and whether shuffle is on.
     */
    public interface PlaybackState {
        int getPlayingIndex();

        boolean isShuffle();
    }

    /**
     * Items whose type is 4097 get the locked row view and all others the normal one; every view
     * is also given this adapter as its PlaybackToken and music adapter, and the dialog as its
     * order source.
     */
    public static class PlaylistAdapter extends BaseListAdapter<Playable> implements PlaybackToken {
        private Map<String, Boolean> checkedMap = new HashMap<>();

        private final MusicPlayerListDialog dialog;
        final int itemTypeNormal = 1;
        final int itemTypeLocked = 2;

        public PlaylistAdapter(Context context, MusicPlayerListDialog dialog) {
            super(context);
            this.dialog = dialog;
        }


        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {

                @Override
                public View createView(int viewType) {
                    // The PlaybackState reads PlayerManager's static state on every call, so rows
                    // reflect the current track without being rebuilt.
                    final PlayerListItemView view = viewType == itemTypeLocked ? new LockedItemView(context) : new PlayerListItemView(context);
                    view.setPlayingItem(new PlaybackState() {
                        @Override
                        public int getPlayingIndex() {
                            return PlayerManager.getCurrentIndex();
                        }
                        @Override
                        public boolean isShuffle() {
                            return PlayerManager.getInstance().getPlaybackMode() == PlaybackMode.SHUFFLE;
                        }
                    });
                    view.setDownloadedItem(PlaylistAdapter.this);

                    view.setMusicAdapter(PlaylistAdapter.this);
                    view.setOrderItem(dialog);
                    return view;
                }
            };
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType() == 4097 ? itemTypeLocked : itemTypeNormal;
        }

        class LockedItemView extends PlayerListItemView {

            public LockedItemView(Context context) {
                super(context);
            }

            @Override
            protected void initViews() {
                super.initViews();
                findViewById(R.id.iv_lock).setVisibility(VISIBLE);
            }
        }
    }
}
