/*
 * Holds back a Runnable until the keyed conditions it was built with have all reported ready,
 * tracking one flag per reported int key in a SparseArray.
 */
package com.jaltalor.platform.component.myfm.util;

import android.util.SparseArray;

public class ReadyGate {
    private final Runnable action;
    private final int[] keys;
    private final SparseArray<Boolean> flags;

    public ReadyGate(Runnable action, int... keys) {
        this.action = action;
        this.keys = keys;
        flags = new SparseArray<>(keys.length);
    }

    public void markReady(int key) {
        flags.put(key, true);
        tryRun();
    }

    public void markPending(int key) {
        // This does not call tryRun, so marking a key pending only blocks later runs.
        flags.put(key, false);
    }

    // Runs the action only when every key has been reported and all of them are ready.
    private void tryRun() {
        int length = flags.size(), flagsSize = keys.length;
        // Only the number of reported keys is compared with keys.length. With keys {1, 2},
        // markReady(1) leaves one flag and nothing runs; markReady(2) makes two true flags and
        // runs the action. Each later markReady while all flags stay true runs it again.
        boolean run = length > 0 && length == flagsSize;
        for (int i = 0; i < length && run; i++) {
            run &= flags.valueAt(i);
        }
        if (run) {
            action.run();
        }
    }
}
