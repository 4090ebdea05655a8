/*
 * Fetches player state for a playback screen from the SDK's media, device and source managers and
 * hands each result to the attached view. Every request runs asynchronously, and the returned
 * Retrofit call is added to the inherited calls collection. Each success callback checks that the
 * view is still attached before touching it, because a response can arrive after detach.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.resource.bean.source.SourceInfo;

/**
 * 播放器界面
 */
public class PlayerPresenter extends BasePresenterImpl<PlayerContract.PlayerView> implements PlayerContract.PlayerPresenter {

    public PlayerPresenter(PlayerContract.PlayerView view) {
        super(view);
    }

    @Override
    public void getPlayerMode() {
        // Only the current mode value is passed on, read from the response through getCurmodel.
        retrofit2.Call playerMode = DcaSdk.getMediaCtrlManager().getPlayerMode(new Callback<PlayerMode>() {
            @Override
            public void onSuccess(PlayerMode data) {
                if (null != view)
                    view.setPlayerMode(data.getCurmodel());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(playerMode);
    }

    @Override
    public void getPlayList(int start, int len) {
        // start and len are forwarded unchanged, and the view receives the response's data list
        // rather than the whole response.
        retrofit2.Call musicPlayList = DcaSdk.getMediaCtrlManager().getMusicPlayList(start, len, new Callback<PlayerListResponse>() {
            @Override
            public void onSuccess(PlayerListResponse response) {
                if (null != view) {
                    Log.d("PlayerPresenter", "onSuccess getMusicPlayList : " + response.toString());
                    view.setPlayerList(response.getData());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(musicPlayList);
    }

    @Override
    public void getDeviceState() {
        retrofit2.Call deviceState = DcaSdk.getDeviceManager().getDeviceState(new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(deviceState);
    }

    @Override
    public void getSourceInfo(int sourceId) {
        // The int id is turned into its decimal string by concatenation, so 42 is sent as "42".
        retrofit2.Call sourceInfo = DcaSdk.getSourceManager().getSourceInfo(sourceId + "", new Callback<SourceInfo>() {
            @Override
            public void onSuccess(SourceInfo data) {
                if (null != view) {
                    view.setBrand(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("PlayerPresenter", "onFailure errCode : " + errCode + " errMsg : " + errMsg);
                // Failure still calls setBrand, with null, so the view gets an answer on both the
                // success and the failure path.
                if (null != view) view.setBrand(null);
            }
        });
        calls.add(sourceInfo);
    }

}
