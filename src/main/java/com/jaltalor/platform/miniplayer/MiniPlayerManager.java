/*
 * Shows a bar at the bottom of the current activity's content for the current playable. Its title
 * opens the player screen, and a label toggles between pause and play. One shared instance serves
 * all activities. Each call to show first removes any bar it added before, found by its view tag,
 * so calling show again rebuilds the bar.
 */
package com.jaltalor.platform.miniplayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;

/**
 * 迷你播放条：在页面底部显示正在播放的声音，可暂停/继续，点击标题打开播放页
 */
public class MiniPlayerManager {
    private static final MiniPlayerManager instance = new MiniPlayerManager();

    public static MiniPlayerManager getInstance() {
        return instance;
    }

    public void show(final Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout container = activity.findViewById(android.R.id.content);
        // The tag is the class object itself. Any earlier bar is removed even when nothing is
        // playing now, which leaves the page without a bar.
        View old = container.findViewWithTag(MiniPlayerManager.class);
        if (old != null) {
            container.removeView(old);
        }
        final PlayerManager player = PlayerManager.getInstance(activity);
        Playable playable = player.getCurrentPlayable();
        if (playable == null) {
            return;
        }
        LinearLayout bar = new LinearLayout(activity);
        bar.setTag(MiniPlayerManager.class);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dp(12);
        bar.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(playable.getTitle());
        title.setSingleLine(true);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startMusicPlayerActivity(activity);
            }
        });
        // Width 0 with weight 1 lets the title fill the space left beside the toggle.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final TextView toggle = new TextView(activity);
        toggle.setText(player.isPlaying() ? "暂停" : "播放");
        toggle.setPadding(padding, 0, 0, 0);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before acting so the label can show the opposite action: if
                // playing is true, the player pauses and the label becomes "播放". The label changes
                // only on a tap or the next show, not on player events.
                boolean playing = player.isPlaying();
                if (playing) {
                    player.pause();
                } else {
                    player.play();
                }
                toggle.setText(playing ? "播放" : "暂停");
            }
        });
        bar.addView(toggle);

        // The content view is a FrameLayout, so gravity BOTTOM pins the full-width bar over the
        // bottom of the page.
        container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
