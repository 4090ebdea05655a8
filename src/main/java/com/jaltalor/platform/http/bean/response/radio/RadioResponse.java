/*
 * Models a radio schedule. getPrograms unwraps the nested result into a list of Program entries.
 * Each entry has a radio id, start and end times, a listen-back URL and a RelatedProgram carrying
 * the show name, background picture, the rate64_aac_url stream and live announcers.
 */
package com.jaltalor.platform.http.bean.response.radio;

import com.jaltalor.platform.http.bean.BaseResponse;
import com.jaltalor.platform.util.DisplayUtils;

import java.util.List;

/**
 * 获取电台节目列表响应结果
 *
 */
public class RadioResponse extends BaseResponse {

    /**
     * Holds a ProgramListResult whose own list is also named result, so the payload nests result
     * inside result.
     */
    private ProgramListResult result;

    public class ProgramListResult {

        private List<Program> result;

        public List<Program> getResult() {
            return result;
        }
    }

    public class Program {

        private long radio_id;
        private String listen_back_url;
        /**
         * Start and end times are kept as raw strings; nothing here parses them.
         */
        private String start_time;
        private String end_time;
        private long id;
        private RelatedProgram related_program;

        public String getStartTime() {
            return start_time;
        }

        public RelatedProgram getRelatedProgram() {
            return related_program;
        }

        public String getEndTime() {
            return end_time;
        }

        public long getId() {
            return id;
        }

        public long getRadioId() {
            return radio_id;
        }

        public String getListenBackUrl() {
            return listen_back_url;
        }
    }

    public class RelatedProgram {

        private String back_pic_url;
        private String program_name;
        private String rate64_aac_url;
        private List<Announcer> live_announcers;
        private long id;

        public String getBackPicUrl() {
            return back_pic_url;
        }

        public String getProgramName() {
            return program_name;
        }

        public long getId() {
            return id;
        }

        public String getRate64AacUrl() {
            return rate64_aac_url;
        }

        public String getAnnouncerNickname() {
            // Returns only the first announcer's nickname, or null when DisplayUtils.isEmpty
            // reports the list empty. Announcer's private nickname is readable here because both
            // classes nest inside RadioResponse.
            return DisplayUtils.isEmpty(live_announcers) ? null : live_announcers.get(0).nickname;
        }
    }

    public class Announcer {

        private String nickname;
    }

    public List<Program> getPrograms() {
        return result.getResult();
    }
}
