/*
 * Describes a radio station with logo, play link, name, fm label and a nested program record.
 * Radio and its static ProgramBean are both Serializable, so a Radio serializes together with its
 * current program.
 */
package com.quavador.dca.resource.bean.radio;

import java.io.Serializable;

public class Radio implements Serializable {
    private String logo;
    private String play_url;
    private String name;
    private String fm;
    /**
     * May be null; toString then prints program=null rather than failing, since string
     * concatenation handles null.
     */
    private ProgramBean program;

    public String getFm() {
        return fm;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlay_url() {
        return play_url;
    }

    public ProgramBean getProgram() {
        return program;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setProgram(ProgramBean program) {
        this.program = program;
    }

    /**
     * Includes the program by calling its toString, so the output nests a ProgramBean{...} block
     * inside Radio{...}.
     */
    @Override
    public String toString() {
        return "Radio{" +
                "logo='" + logo + '\'' +
                ", play_url='" + play_url + '\'' +
                ", name='" + name + '\'' +
                ", fm='" + fm + '\'' +
                ", program=" + program +
                '}';
    }

    /**
     * Static nested, so it can be created on its own without a Radio instance and attached through
     * setProgram.
     */
    public static class ProgramBean implements Serializable {
        private String name;
        /**
         * Start and end times are kept as raw Strings with no parsing, so comparing or ordering
         * them is left to callers.
         */
        private String start_time;
        private String end_time;
        private String dj;
        /**
         * week is a String like the rest; no day numbering or validation is applied here.
         */
        private String week;

        public String getDj() {
            return dj;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getWeek() {
            return week;
        }

        public void setDj(String dj) {
            this.dj = dj;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public String toString() {
            return "ProgramBean{" +
                    "name='" + name + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", dj='" + dj + '\'' +
                    ", week='" + week + '\'' +
                    '}';
        }
    }
}
