/*
 * Bound service that drives playback through the DCA SDK's media control manager and mirrors the
 * state of the player on the device. Each public control sends one asynchronous SDK request. On
 * success, the callback sets playState (1 playing, 2 paused) and notifies MusicEventDispatcher;
 * play failures are forwarded as failure events. The MQTT listener registered in onCreate and
 * removed in onDestroy updates the same playState and dispatcher when the change starts on the
 * device. Clients get the instance through MediaBinder.getService.
 */
package com.quavador.companionapp.module.home.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicEventDispatcher;
import unnamed.MusicPlayer;

public class MediaService extends Service {

    private static final String TAG = "MediaService";

    /**
     * Reused list that holds the single song reported by onDeviceInfo. It is created in onCreate
     * and handed to MusicPlayer.
     */
    List<MusicBean> playList;
    /**
     * Album last sent by playChildrenAlbum, which is the only method that writes it.
     */
    AlbumBean currentAlbum;
    //播放状态：0-初始，1-播放，2-暂停
    private int playState = 0;

    /**
     * Returns playState. It is 0 until a play or pause succeeds, then 1 or 2 as set by the last
     * success callback or MQTT event. setChilrenState can overwrite it without any SDK call.
     */
    public int getChilrenState() {
        return playState;
    }

    public void setChilrenState(int flag) {
        playState = flag;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MediaBinder, but every binder returns this same service instance.
        return new MediaBinder();
    }

    public class MediaBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }


    /**
     * isPrePlay takes precedence and plays a play-list entry by index. Otherwise MusicPlayer's
     * search flag chooses between playing the song at the current index of the shared list and
     * playing the current album.
     */
    public void startPlay(boolean isPrePlay, int index) {
        if (isPrePlay) {
            playChildrenByIndex(index);
        } else if (MusicPlayer.getMusicIsSearch()) {
            playChildrenSearch();
        } else {
            playChildrenAlbum();
        }

    }

    public void startPlayCollectMusic() {
        playChildrenCollect();
    }

    public void continuePlay() {
        continuePlayChildren();
    }

    public void pause() {
        pauseChildren();
    }

    public void pre() {
        playPrevChildren();
    }

    public void next() {
        playNextChildren();
    }

    private void playChildrenAlbum() {
        currentAlbum = MusicPlayer.getChildrenCurPlayAlbum();
        // Sets the album's play_count to the current index plus one before sending it; for
        // example, index 0 gives 1.
        currentAlbum.setPlay_count(MusicPlayer.getCurPlayIndex() + 1);
        Log.i(TAG, "startPlayChildrenAlbum getCurPlayIndex:" + MusicPlayer.getCurPlayIndex());
        DcaSdk.getMediaCtrlManager().playAlbum(currentAlbum, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "startPlayChildrenAlbum onSuccess:");
                // playState changes only after the SDK reports success, so a failed request leaves
                // the earlier state in place.
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenAlbum onFailure:errCode:" + errCode + " errMsg:" + errMsg);
                // Play failures are forwarded with the SDK's code and message. Resume, pause,
                // previous and next only log their failures.
                MusicEventDispatcher.getInstance().notifyFailure(errCode, errMsg);

            }
        });
    }

    private void playChildrenSearch() {
        Log.i(TAG, "startPlayChildrenSearch :");
        // Reads the song at MusicPlayer's current index, so the list and index must be set first,
        // as onDeviceInfo does.
        MusicBean musicBean = MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex());
        DcaSdk.getMediaCtrlManager().playSong(true, musicBean, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "startPlayChildrenSearch onSuccess:");
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenSearch onFailure:errCode:" + errCode + " errMsg:" + errMsg);
                MusicEventDispatcher.getInstance().notifyFailure(errCode, errMsg);

            }
        });
    }

    private void playChildrenCollect() {
        Log.i(TAG, "startPlayChildrenCollect :");
        MusicBean musicBean = MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex());
        DcaSdk.getMediaCtrlManager().playSong(true, musicBean, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "startPlayChildrenSearch onSuccess:");
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
                // The server notice is sent only after playback succeeds, and its own result is
                // only logged.
                notifyCollectPlayToServer();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenSearch onFailure:errCode:" + errCode + " errMsg:" + errMsg);
                MusicEventDispatcher.getInstance().notifyFailure(errCode, errMsg);

            }
        });
    }

    private void notifyCollectPlayToServer() {
        Log.i(TAG, "notifyCollectPlayToServer :");
        DcaSdk.getMediaCtrlManager().notifyCollectionPlay(new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "notifyCollectPlayToServer onSuccess:");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "notifyCollectPlayToServer onFailure:errCode:" + errCode + " errMsg:" + errMsg);

            }
        });
    }

    private void playChildrenByIndex(int index) {
        Log.i(TAG, "startPlayChildrenByIndex " + index);

        // Unlike the other play paths, this one reads nothing from MusicPlayer and sends only the
        // given index.
        DcaSdk.getMediaCtrlManager().playMusicInPlayListByIndex(index, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "startPlayChildrenByIndex onSuccess:");
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenByIndex onFailure:errCode:" + errCode + " errMsg:" + errMsg);
                MusicEventDispatcher.getInstance().notifyFailure(errCode, errMsg);

            }
        });
    }

    /**
     * Public, unlike the other SDK wrappers; continuePlay also calls it. On success it sends a
     * continue event, not a play event.
     */
    public void continuePlayChildren() {
        Log.i(TAG, "continuePlayChildren ");
        DcaSdk.getMediaCtrlManager().resume(new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "continuePlayChildren onSuccess");
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenContinuePlay();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "continuePlayChildren onFailure:errCode:" + errCode + " errMsg:" + errMsg);
            }
        });
    }

    private void pauseChildren() {
        Log.i(TAG, "pauseChildren ");
        DcaSdk.getMediaCtrlManager().pause(new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "pauseChildren onSuccess");
                // 2 means paused; the MQTT onPlayerPause sets the same value for pauses made on
                // the device.
                playState = 2;
                MusicEventDispatcher.getInstance().notifyChildrenPause(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "pauseChildren onFailure:errCode:" + errCode + " errMsg:" + errMsg);
            }
        });
    }

    private void playPrevChildren() {
        Log.i(TAG, "preChildren ");
        DcaSdk.getMediaCtrlManager().playPrev(new Callback<MusicBean>() {

            @Override
            public void onSuccess(MusicBean entity) {
                Log.i(TAG, "preChildren onSuccess");
                playState = 1;
                // Previous passes the song returned by the SDK to listeners, while next and the
                // MQTT previous and next events pass null.
                MusicEventDispatcher.getInstance().notifyChildrenPlay(entity);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "preChildren onFailure:errCode:" + errCode + " errMsg:" + errMsg);

            }
        });
    }

    private void playNextChildren() {
        Log.i(TAG, "nextChildren");
        DcaSdk.getMediaCtrlManager().playNext(new Callback<MusicBean>() {
            @Override
            public void onSuccess(MusicBean entity) {
                Log.i(TAG, "nextChildren onSuccess");
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "nextChildren onFailure:errCode:" + errCode + " errMsg:" + errMsg);

            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the listener is registered, because onDeviceInfo fills this list.
        playList = new ArrayList<>();
        // The registration lasts for the service's lifetime; onDestroy removes it so the manager
        // stops calling into a destroyed service.
        MqttManager.getInstance().registerListener(mqttListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MqttManager.getInstance().unRegisterListener(mqttListener);
    }

    /**
     * Handles device-side events from MqttManager. Each playback event sets playState the same way
     * as the matching SDK success callback, so the state agrees whichever side started the change.
     */
    public MqttListener mqttListener = new MqttListener() {


        //播放哪首歌
        @Override
        public void onPlayerPlay(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerPlay:" + musicBean);
            playState = 1;
            MusicEventDispatcher.getInstance().notifyChildrenPlay(musicBean);
        }

        //暂停
        @Override
        public void onPlayerPause() {
            Log.i(TAG, "MqttManager onPlayerPause");
            playState = 2;
            MusicEventDispatcher.getInstance().notifyChildrenPause(null);

        }

        //继续播放
        @Override
        public void onPlayerResume() {
            Log.i(TAG, "MqttManager onPlayerResume");
            playState = 1;
            MusicEventDispatcher.getInstance().notifyChildrenContinuePlay();
        }

        @Override
        public void onPlayerPre(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerPre");
            playState = 1;
            MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
        }

        @Override
        public void onPlayerNext(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerNext");
            playState = 1;
            MusicEventDispatcher.getInstance().notifyChildrenPlay(null);

        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean) {
            Log.v(TAG, "MqttManager onDeviceInfo" + deviceInfo.toString());
            //同步手机和音响状态
            if (deviceInfo.getState().equals("free"))
                return;
            // A device reporting free leaves app state as it is. In any other state, the reported
            // song replaces the shared list as a one-item search list at index 0, so a later
            // startPlay without isPrePlay plays exactly that song.
            MusicPlayer.setPlayerIsTitle(false);
            MusicPlayer.setMusicIsSearch(true);
            MusicPlayer.setCurPlayIndex(0);
            playList.clear();
            playList.add(musicBean);
            MusicPlayer.setChildrenPlayList(playList);
            // States other than suspend and play still replace the list, but change neither
            // playState nor the listeners.
            if (deviceInfo.getState().equals("suspend")) {
                playState = 2;
                MusicEventDispatcher.getInstance().notifyChildrenPause(musicBean);
            } else if (deviceInfo.getState().equals("play")) {
                playState = 1;
                MusicEventDispatcher.getInstance().notifyChildrenPlay(musicBean);
            }

        }

        @Override
        public void onVolume(int volume) {
            Log.v(TAG, "MqttManager onVolume");
        }

        @Override
        public void onBlueToothState(boolean b) {
            Log.v(TAG, "MqttManager onBlueToothState");
        }

        @Override
        public void onPlayerMode(int mode) {
            Log.v(TAG, "MqttManager onPlayerMode "+mode);
            // Stores the mode before notifying, so MusicPlayer already holds the new value when
            // listeners run.
            MusicPlayer.setPlayMode(mode);
            MusicEventDispatcher.getInstance().notifyPlayMode(mode);

        }

        @Override
        public void onAppOnline() {
            Log.v(TAG, "MqttManager onAppOnline");
        }

        @Override
        public void onAppOffline() {
            Log.d(TAG, "MqttManager onAppOffline");
        }

        @Override
        public void onUnbind() {
            Log.d(TAG, "onUnbind: ");
        }

        @Override
        public void onCancelLike(MusicBean bean) {
            // Like and cancel-like events are only relayed; playState is not touched.
            MusicEventDispatcher.getInstance().notifyCancelLike(bean);
        }

        @Override
        public void onLike(MusicBean bean) {
            MusicEventDispatcher.getInstance().notifyLike(bean);
        }
    };
}
