/*
 * Buffers player commands and later replays them on a PlayerManager. Each command is stored as a
 * Runnable under a fixed name in an insertion-ordered map. Queuing the same kind again keeps only
 * its latest arguments, except that play is moved to the end and current-playable requests are
 * chained so that none is lost. flushCommands runs the stored commands in map order and then
 * empties the map, while clearCommands discards them without running any.
 */
package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.player.audio.core.PlayableCallback;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.util.Logger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供 本地音频播放 暂存未执行的命令
 */
public class CommandQueue {
    /**
     * Keyed by command name, so at most one entry per kind; put on an existing key replaces the
     * Runnable but keeps the key's first position, e.g. stop, pause, stop runs as stop (latest)
     * then pause.
     */
    private final Map<String, Runnable> pendingCommands = new LinkedHashMap<>();

    private final PlayerManager engine;

    public CommandQueue(PlayerManager engine) {
        this.engine = engine;
    }

    public void queueSetPlaylist(final List<Playable> playlist, final PlayerExtra page) {
        // The captured list and page are run later, so changes made to the list before the flush
        // are what the engine will see.
        pendingCommands.put("setPlaylist", new Runnable() {
            @Override
            public void run() {
                engine.setPlaylist(playlist, page);
            }
        });
    }

    public void queueSetPlaylistOnly(final List<Playable> playlist) {
        pendingCommands.put("setPlaylistOnly", new Runnable() {
            @Override
            public void run() {
                engine.setPlaylistOnly(playlist);
            }
        });
    }

    public void queueAddPlaylist(final boolean add, final List<Playable> playable) {
        pendingCommands.put("addPlaylist", new Runnable() {
            @Override
            public void run() {
                engine.addPlaylist(add, playable);
            }
        });
    }

    public void queuePlay() {
        // Removing first moves play to the end of the order, e.g. play, setPlaylist, play runs
        // setPlaylist then play, so playback starts after the list is set.
        pendingCommands.remove("play");
        pendingCommands.put("play", new Runnable() {
            @Override
            public void run() {
                engine.play();
            }
        });
    }

    public void queueStop() {
        // Stop, pause and toggle use separate keys, so if several are queued they all run, in the
        // order each kind was first queued.
        pendingCommands.put("stop", new Runnable() {
            @Override
            public void run() {
                engine.stop();
            }
        });
    }

    public void queuePause() {
        pendingCommands.put("pause", new Runnable() {
            @Override
            public void run() {
                engine.pause();
            }
        });
    }

    public void queueToggle() {
        pendingCommands.put("toggle", new Runnable() {
            @Override
            public void run() {
                engine.togglePlay();
            }
        });
    }

    public void queueNext() {
        pendingCommands.put("next", new Runnable() {
            @Override
            public void run() {
                engine.playNext();
            }
        });
    }

    public void queuePrevious() {
        pendingCommands.put("prev", new Runnable() {
            @Override
            public void run() {
                engine.playPrevious();
            }
        });
    }

    public void queueSeekTo(final int position) {
        pendingCommands.put("seekTo", new Runnable() {
            @Override
            public void run() {
                engine.seekTo(position);
            }
        });
    }

    public void queueSkipTo(final int position, final boolean play) {
        pendingCommands.put("skipTo", new Runnable() {
            @Override
            public void run() {
                engine.playIndex(position, play);
            }
        });
    }

    public void queueSetPlaybackMode(final PlaybackMode mode) {
        pendingCommands.put("setPlaybackMode", new Runnable() {
            @Override
            public void run() {
                engine.setPlaybackMode(mode);
            }
        });
    }

    public void queueGetCurrentPlayable(final PlayableCallback callback) {
        // Each new request wraps the one already stored, so on flush every callback queued so far
        // gets fetchCurrentPlayable, oldest first.
        final Runnable previous = pendingCommands.get("getCurrentPlayable");
        pendingCommands.put("getCurrentPlayable", new Runnable() {
            @Override
            public void run() {
                if (previous != null) previous.run();
                engine.fetchCurrentPlayable(callback);
            }
        });
    }

    public void flushCommands() {
        Logger.debugValues("ExecuteTAG", "onServiceConnected()", pendingCommands.keySet());
        // The log line above still runs for an empty map; only the iteration is skipped.
        if (pendingCommands.isEmpty()) return;
        // LinkedHashMap iterates in insertion order, so commands run in the order their kinds were
        // first queued (play excepted, see queuePlay).
        for (String key : pendingCommands.keySet()) {
            pendingCommands.get(key).run();
        }
        // Cleared only after all have run, so a flush runs each stored command once.
        pendingCommands.clear();
    }

    public void clearCommands() {
        pendingCommands.clear();
    }

    @Override
    public String toString() {
        return "runnableMap=" + pendingCommands.keySet();
    }

}
