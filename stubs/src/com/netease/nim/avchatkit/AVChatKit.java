/*
 * Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit, a source module no registry serves): the
 * audio/video call screens over the NIM call engine, a host this app can't hold. A plain stand-in: it
 * keeps the signed-in account and reports that an outgoing call is not available.
 */
package com.netease.nim.avchatkit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AVChatKit {
    private static String account;

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Log.w("AVChatKit", "no call engine: call from " + AVChatKit.account + " to " + account + " (type " + callType + ") not placed");
        Toast.makeText(context, "Calls are not available", Toast.LENGTH_SHORT).show();
    }
}
