/* Stand-in for QPlay Auto's result types (com.tencent.qplayauto.device, not served). */
package com.tencent.qplayauto.device;

public class QPlayAutoArguments {
    public static class ResponsePlayList {
        public int Count;
        public String ParentID;
        public int PageIndex;
        public QPlayAutoSongListItem[] PlayList;
    }

    public static class ResponseSearch {
        public QPlayAutoSongListItem[] searchList;
        public String key;
    }

    public static class ResponseMediaInfos {
        public String SongID;
        public int SongDuration;
        public int Frequency;
        public int Bit;
        public int Channel;
    }

    public static class CommandError {
        public int Command;
        public int ErrorNo;
    }
}
