package unnamed;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** One listener for all of a video player's events (ijkplayer's IMediaPlayer listeners). */
public abstract class MediaPlayerAdapter implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
}
