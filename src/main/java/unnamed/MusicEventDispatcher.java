/*
 * Single shared broadcaster that fans playback events out to registered listeners. MusicListener
 * instances get failure, play, pause, continue, like and cancel-like events. PlayStateListener
 * instances get disconnect and play-mode events. Each notify method calls its list's listeners in
 * registration order, on the caller's thread.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.entity.child.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicEventDispatcher {
    private List<MusicListener> musicListeners = new ArrayList<>();
    private List<PlayStateListener> stateListeners = new ArrayList<>();
    /**
     * Lazily created shared instance. getInstance checks for null again inside the class lock, so
     * threads racing on the first call build only one instance.
     */
    private static MusicEventDispatcher dispatcher;

    public static MusicEventDispatcher getInstance() {
        if (dispatcher == null) {
            synchronized (MusicEventDispatcher.class) {
                if (dispatcher == null) {
                    dispatcher = new MusicEventDispatcher();
                }
            }
        }
        return dispatcher;
    }

    /**
     * Both lists are plain ArrayLists: a listener added twice receives each event twice, and
     * remove drops only one occurrence. A listener that adds or removes itself from inside a
     * notify callback on the same list can make the for-each loop throw
     * ConcurrentModificationException.
     */
    public void add(MusicListener listener) {
        musicListeners.add(listener);
    }

    public void remove(MusicListener listener) {
        musicListeners.remove(listener);
    }

    public void addState(PlayStateListener stateListener) {
        stateListeners.add(stateListener);
    }

    public void removeState(PlayStateListener stateListener) {
        stateListeners.remove(stateListener);
    }

    /**
     * identity and errorMsg pass through unchanged. With no listeners registered, every notify
     * method does nothing.
     */
    public void notifyFailure(int identity, String errorMsg) {
        for (MusicListener listener : musicListeners) {
            listener.onMusicFailure(identity, errorMsg);
        }
    }

    public void notifyChildrenPlay(MusicBean musicBean) {
        for (MusicListener listener : musicListeners) {
            Log.i("notify", "notifyChildrenPlay:" + listener.toString());
            listener.onChildrenPlay(musicBean);
        }
    }

    public void notifyChildrenPause(MusicBean musicBean) {
        for (MusicListener listener : musicListeners) {
            listener.onChildrenPause(musicBean);
        }
    }

    public void notifyMQTTDiconnect() {
        for (PlayStateListener listener : stateListeners) {
            listener.onMQTTDisconnect();
        }
    }

    public void notifyA2dpDisconnect() {
        for (PlayStateListener listener : stateListeners) {
            listener.onA2dpDisconnect();
        }
    }

    public void notifyChildrenContinuePlay() {
        for (MusicListener listener : musicListeners) {
            listener.onChildrenContinuePlay();
        }
    }

    public void notifyPlayMode(int cmd) {
        for (PlayStateListener listener : stateListeners) {
            listener.onPlayMode(cmd);
        }
    }

    public void notifyLike(MusicBean musicBean) {
        for (MusicListener listener : musicListeners) {
            Log.i("notify", "notifyMusicLike:" + listener.toString());
            listener.onLike(musicBean);
        }
    }

    public void notifyCancelLike(MusicBean musicBean) {
        for (MusicListener listener : musicListeners) {
            Log.i("notify", "notifyCancelLike:" + listener.toString());
            listener.onCancelLike(musicBean);
        }
    }
}
