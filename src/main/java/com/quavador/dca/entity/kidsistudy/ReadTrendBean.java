/*
 * Stores one int per weekday, Monday through Sunday, each with a getter and a setter. All seven
 * start at 0, and nothing sums or compares them.
 */
package com.quavador.dca.entity.kidsistudy;

public class ReadTrendBean {

    private int Monday;
    private int Tuesday;
    private int Wednesday;
    private int Thursday;
    private int Friday;
    private int Saturday;
    private int Sunday;

    public int getFriday() {
        return Friday;
    }

    public int getMonday() {
        return Monday;
    }

    public int getSaturday() {
        return Saturday;
    }

    public int getSunday() {
        return Sunday;
    }

    public int getThursday() {
        return Thursday;
    }

    public int getTuesday() {
        return Tuesday;
    }

    public int getWednesday() {
        return Wednesday;
    }

    public void setFriday(int friday) {
        // Assigns without this. because the parameter friday differs in case from the field
        // Friday. Renaming the parameter to Friday would make this line assign the parameter to
        // itself and leave the field unchanged.
        Friday = friday;
    }

    public void setMonday(int monday) {
        Monday = monday;
    }

    public void setSaturday(int saturday) {
        Saturday = saturday;
    }

    public void setSunday(int sunday) {
        Sunday = sunday;
    }

    public void setThursday(int thursday) {
        Thursday = thursday;
    }

    public void setTuesday(int tuesday) {
        Tuesday = tuesday;
    }

    public void setWednesday(int wednesday) {
        Wednesday = wednesday;
    }

    @Override
    public String toString() {
        // Prints the days in week order from Monday to Sunday, unlike the alphabetical order of
        // the getters and setters above.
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
