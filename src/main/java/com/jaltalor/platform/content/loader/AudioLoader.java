/*
 * Fetches one audio item by id and hands it to the PlayableListCallback as a one-element list of
 * Playable, or signals failure. The API call is observed with subscribeOnMainUI. A successful
 * response passes through TrackConverter, which copies the audio fields into a new Playable. The
 * subscription is registered with the supplied SubscriptionEnable so that its owner can manage it.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.album.AudioResponse;
import com.jaltalor.platform.http.bean.response.album.AudioResponse.AudioInfo;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class AudioLoader {

    private final SubscriptionEnable subscriptions;
    private PlayableListCallback callback;

    public AudioLoader(SubscriptionEnable subscriptions, PlayableListCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void loadAudio(String audioId) {
        Subscription subscription = ApiHolder.getApi()
                .getAudio(audioId)
                .subscribeOnMainUI(new Observer<AudioResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A stream error and an unsuccessful response (below) both end in the same
                        // onFailure, so the callback cannot tell them apart.
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(AudioResponse audioResponse) {
                        handleResponse(audioResponse);
                    }

                    public void handleResponse(AudioResponse audioResponse) {
                        if (!audioResponse.isSuccess()) {
                            callback.onFailure();
                            return;
                        }

                        // After isSuccess, the result and its audio are taken as present; neither
                        // is null-checked.
                        AudioInfo audioInfo = audioResponse.getResult().getAudio();
                        List<Playable> playables = new ArrayList<>();
                        playables.add(new TrackConverter().convert(audioInfo));
                        callback.onSuccess(playables);
                    }
                });
        // Registration happens after subscribing, so the owner can cancel the request along with
        // its other subscriptions.
        subscriptions.addSubscription(subscription);
    }

    public class TrackConverter implements Converter<AudioInfo, Playable> {
        @Override
        public Playable convert(AudioInfo audioInfo) {
            Playable playable = new Playable();
            // The origin id wins when present and the plain id is the fallback; for example,
            // originId "a1" and id "b2" give "a1", and a null originId gives "b2".
            playable.setId(audioInfo.getOriginId() == null ? audioInfo.getId() : audioInfo.getOriginId());
            playable.setTitle(audioInfo.getName());
            playable.setDuration(audioInfo.getDuration());
            // Size and order number are fixed at 0 because AudioInfo supplies neither.
            playable.setSize(0);
            playable.setArtist(audioInfo.getArtist());
            playable.setUrl(audioInfo.getAudioUrl());
            playable.setImgUrl(audioInfo.getImgUrl());
            playable.setPlayCount(audioInfo.getPlaysCount());
            playable.setOrderNum(0);
            return playable;
        }
    }
}
