/*
 * Turns a knowledge card's play controls into push controls, so the card's content is sent to the
 * push manager instead of played locally. The inherited cardData is converted into an XmlyAlbum
 * and a list of XmlyTrack entities, which are passed to the push manager with a start index. Both
 * conversions use the same album id and title, so the album and its tracks line up. The local
 * PlayerManager is only used to pause playback or to read the index to resume from, and the button
 * label stays fixed.
 */
package com.jaltalor.platform.flavor.push;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.dynamicpage.view.knowledge.KnowledgeCardView;
import com.jaltalor.platform.home.model.KnowledgeCard;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class PushAllButton extends KnowledgeCardView {

    public PushAllButton(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        playAllButton.setText("推送全部");
    }

    @Override
    public void onClick(View view) {
        // The index starts at -1 and changes only when this card's content is what is currently
        // loaded. If the local player is actually playing, the click only pauses it and returns
        // without pushing. If the content is loaded but paused, the push resumes from the current
        // index; for example, paused on index 3 pushes with 3. In every other case, -1 is passed.
        if (view == playAllButton) {
            PlayerManager localPlayer = PlayerManager.getInstance(getContext());
            int index = -1;
            if (playback.isCurrentPlaying()) {
                if (localPlayer.isPlaying()) {
                    localPlayer.pause();
                    updatePlayButton(false);
                    return;
                } else {
                    index = localPlayer.getCurrentIndex();
                }
            }
            XmlyAlbum xyAlbums = buildAlbum();
            List<XmlyTrack> xyAudios = getPlaylistFromTracks();
            XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbums, xyAudios, index);
        }
    }

    /**
     * Pushes the whole card list from the chosen index rather than playing it on this device.
     */
    @Override
    public void playFrom(int index) {
        XmlyAlbum xyAlbums = buildAlbum();
        List<XmlyTrack> xyAudios = getPlaylistFromTracks();
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbums, xyAudios, index);
    }

    /**
     * Ignores isPlayback, so the label never changes, even after onClick pauses the local player.
     */
    @Override
    public void updatePlayButton(boolean isPlayback) {
        playAllButton.setText("推送全部");
    }

    private XmlyAlbum buildAlbum() {
        XmlyAlbum xyAlbums = new XmlyAlbum();
        xyAlbums.setAlbumId(String.valueOf(cardData.getId()));
        xyAlbums.setAlbumName(cardData.getTitle());
        xyAlbums.setAlbumImgUrl(cardData.getImgPath());
        // A null audio list counts as zero tracks.
        xyAlbums.setTotalTracks(cardData.getApiKnowledgeCardAudios() == null ? 0 : cardData.getApiKnowledgeCardAudios().size());
        xyAlbums.setShouldPaid(false);
        return xyAlbums;
    }

    private List<XmlyTrack> getPlaylistFromTracks() {
        // Each card audio becomes one track. Artist and album title both take the card title, the
        // cover comes from the card, and duration and size are sent as 0.
        return PlaylistBuilder.build(new Converter<KnowledgeCard.KnowledgeAudio, XmlyTrack>() {
            @Override
            public XmlyTrack convert(KnowledgeCard.KnowledgeAudio knowledgeAudio) {
                XmlyTrack xyAudioEntity = new XmlyTrack();
                xyAudioEntity.setId(knowledgeAudio.getId());
                xyAudioEntity.setTitle(knowledgeAudio.getTitle());
                xyAudioEntity.setArtist(cardData.getTitle());
                xyAudioEntity.setUrl(knowledgeAudio.getLinkAudioUrl());
                xyAudioEntity.setImgUrl(cardData.getImgPath());
                xyAudioEntity.setShouldPaid(false);
                xyAudioEntity.setDuration(0);
                xyAudioEntity.setSize(0);
                xyAudioEntity.setAlbumId(String.valueOf(cardData.getId()));
                xyAudioEntity.setAlbumTitle(cardData.getTitle());
                return xyAudioEntity;
            }
        }, cardData.getApiKnowledgeCardAudios());
    }
}
