/*
 * Holds one date string; its format is not fixed or checked here.
 */
package com.quavador.dca.entity.kidsistudy;

public class ReadRecordDataRequest {

    private String dateStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
