/*
 * Plays a radio channel's program schedule for the current weekday as a replay playlist.
 * loadSchedule requests the schedule for the channel, installation id and day. handleResponse then
 * maps each program through ScheduleTrackMapper and installs the list in PlayerManager with
 * program type 11 and the channel id. It starts playback, opens the player via PlayerLauncher and
 * reports success. Request errors and unsuccessful responses both end in the failure callback.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import android.content.Context;
import android.text.TextUtils;

import com.jaltalor.platform.http.bean.response.radio.RadioResponse;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleLoader {
    public static void loadSchedule(long channelId, long startTime, String channelName, final Context context, SubscriptionEnable subscription, final PlatformDelegate.Callback callback) {
        subscription.addSubscription(ApiHolder.ApiService.getScheduleApi().schedules(channelId,
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1,
                InstallationId.getInstallationId(context)).subscribeOnMainUI(new CommonObserver<RadioResponse>() {
            @Override
            public void onError(String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onNext(RadioResponse response) {
                handleResponse(response);
            }

            public void handleResponse(RadioResponse response) {
                // An unsuccessful body is routed through onError, so both failure paths end in the
                // same callback and the player is left untouched.
                if (!response.isSuccess()) {
                    onError(response.getMessage());
                    return;
                }
                PlayerManager player = PlayerManager.getInstance(context);
                ArrayList<Playable> playables = PlaylistBuilder.build(new ScheduleTrackMapper(channelName), response.getPrograms());
                player.setPlaylist(playables, new PlayerExtra(null, String.valueOf(channelId), (byte) 11));
                player.playIndexNow(findStartIndex(playables, startTime));
                PlayerLauncher.openMusicPlayer(context);
                callback.onSuccess();
            }

            // playback always starts at the first entry
            private int findStartIndex(ArrayList<Playable> playables, long startTime) {
                int currentIndex = 0;

                return currentIndex;
            }
        }));
    }

    /**
     * orderIndex lives in the mapper, and each schedule load creates a new mapper, so numbering
     * restarts at 0 per load. Only entries that have a replay URL advance the counter: programs
     * with replay URLs at positions 0, 2 and 3 get order numbers 0, 1 and 2.
     */
    public static class ScheduleTrackMapper implements Converter<RadioResponse.Program, Playable> {
        private String albumTitle;
        private int orderIndex = 0;

        public ScheduleTrackMapper(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        @Override
        public Playable convert(RadioResponse.Program source) {
            RadioResponse.RelatedProgram relatedProgram = source.getRelatedProgram();
            Playable track = new Playable();
            if (TextUtils.isEmpty(source.getListenBackUrl())) {// entries without a replay URL yield null
                track.setId(String.valueOf(relatedProgram.getId()));
                track.setUrl(relatedProgram.getRate64AacUrl());

                return null;
            } else {
                track.setId(String.valueOf(source.getId()));
                track.setUrl(source.getListenBackUrl());
                track.setTitle(relatedProgram.getProgramName());
                // Duration is stored in seconds, computed from the start and end times of the
                // program.
                track.setDuration(durationFromParts(source.getStartTime(), source.getEndTime()));
                track.setSize(0);
                track.setArtist(relatedProgram.getAnnouncerNickname());
                track.setImgUrl(relatedProgram.getBackPicUrl());
                track.setPlayCount(0L);
                track.setOrderNum(orderIndex++);
                track.setAlbumId(String.valueOf(source.getRadioId()));
                track.setAlbumTitle(albumTitle);
            }
            return track;
        }

        /**
         * Converts both "HH:mm" times to minutes since midnight and the difference to seconds;
         * "08:30" to "09:15" gives (555 - 510) * 60 = 2700.
         */
        private int durationFromParts(String start, String end) {
            return (parseDuration(end) - parseDuration(start)) * 60;
        }

        /**
         * Empty text, or text that does not split into exactly two colon-separated parts, counts
         * as 0 minutes. Two parts that are not integers make Integer.valueOf throw
         * NumberFormatException.
         */
        private int parseDuration(String date) {
            if (TextUtils.isEmpty(date)) return 0;
            String[] parts = date.split(":");
            if (parts.length != 2) return 0;
            return Integer.valueOf(parts[0]) * 60 + Integer.valueOf(parts[1]);
        }
    }
}
