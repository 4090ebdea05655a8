/* Stand-in for QPlay Auto's list entry (com.tencent.qplayauto.device, not served): a song or a folder. */
package com.tencent.qplayauto.device;

public class QPlayAutoSongListItem {
    public int Type;
    public String ID;
    public String Name;
    public String Album;
    public String Artist;
    public int Duration;
}
