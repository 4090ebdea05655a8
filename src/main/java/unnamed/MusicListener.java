/*
 * Callbacks MusicEventDispatcher delivers for failure, play, pause, continue-play, like and
 * cancel-like events.
 */
package unnamed;

import com.quavador.dca.entity.child.MusicBean;

public interface MusicListener {

    void onMusicFailure(int identity, String errorMsg);

    void onChildrenPlay(MusicBean musicBean);

    void onChildrenPause(MusicBean musicBean);

    void onChildrenContinuePlay();

    void onLike(MusicBean musicBean);

    void onCancelLike(MusicBean musicBean);

}
