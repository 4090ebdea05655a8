/*
 * Holds one int per weekday, Monday through Sunday, with a getter and setter for each and a
 * toString that lists them in that order. ReadingRecordDetail.ContentBean keeps one of these as
 * its readTrend.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

public class ReadTrendBean {
    /**
     * Field names start with a capital letter, so each setter's parameter shadows its field and
     * the setter must assign through this. Every day defaults to 0 until set.
     */
    private int Monday;
    private int Tuesday;
    private int Wednesday;
    private int Thursday;
    private int Friday;
    private int Saturday;
    private int Sunday;

    public int getMonday() {
        return Monday;
    }

    public void setMonday(int Monday) {
        this.Monday = Monday;
    }

    public int getTuesday() {
        return Tuesday;
    }

    public void setTuesday(int Tuesday) {
        this.Tuesday = Tuesday;
    }

    public int getWednesday() {
        return Wednesday;
    }

    public void setWednesday(int Wednesday) {
        this.Wednesday = Wednesday;
    }

    public int getThursday() {
        return Thursday;
    }

    public void setThursday(int Thursday) {
        this.Thursday = Thursday;
    }

    public int getFriday() {
        return Friday;
    }

    public void setFriday(int Friday) {
        this.Friday = Friday;
    }

    public int getSaturday() {
        return Saturday;
    }

    public void setSaturday(int Saturday) {
        this.Saturday = Saturday;
    }

    public int getSunday() {
        return Sunday;
    }

    public void setSunday(int Sunday) {
        this.Sunday = Sunday;
    }

    /**
     * Example: after setMonday(3) alone, it prints Monday=3 and 0 for the other six days.
     */
    @Override
    public String toString() {
        return "ReadTrendBean{" +
                "Monday=" + Monday +
                ", Tuesday=" + Tuesday +
                ", Wednesday=" + Wednesday +
                ", Thursday=" + Thursday +
                ", Friday=" + Friday +
                ", Saturday=" + Saturday +
                ", Sunday=" + Sunday +
                '}';
    }
}
