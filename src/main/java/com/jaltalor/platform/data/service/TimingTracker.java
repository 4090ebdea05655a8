/*
 * Keeps one Timer per name in a map held by a holder singleton, and getTimer creates a timer on
 * the first request for a name and returns that same timer afterwards. A timer records its start
 * time only while idle. stop turns the elapsed time into whole seconds, makes the timer idle
 * again, and passes any duration over three seconds to report. report returns early on a zero
 * duration or an empty name.
 */
package com.jaltalor.platform.data.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long named timers run, in seconds.
 */
public class TimingTracker {
    /**
     * The nested holder class loads only when getInstance first touches it, so the tracker is
     * built lazily.
     */
    static class Holder{
        private static final TimingTracker INSTANCE = new TimingTracker();
    }
    private Map<String, Timer> timers=new HashMap<>();

    public static class Timer{
        private String name;
        /**
         * Zero means the timer is idle; any other value is the start time in epoch milliseconds.
         */
        private long startTime=0;

        public Timer(String name) {
            this.name = name;
        }

        public void start(){
            // A second start before stop keeps the first start time, so the measured time runs
            // from the earliest start.
            if (startTime==0) {
                startTime = System.currentTimeMillis();
            }
        }

        public void stop(){
            // Integer division truncates, so 3999 ms becomes 3 seconds and is not reported, while
            // 4000 ms becomes 4 and is reported.
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // A stop on an idle timer does nothing, because the duration computed from a start
            // time of zero is thrown away here.
            if (startTime>0) {
                startTime=0;
                if (duration>3) report(name, duration);
            }
        }
    }

    public static Timer getTimer(String name){
        TimingTracker tracker = getInstance();
        Timer timer = tracker.timers.get(name);
        if (timer == null) {
            timer = new Timer(name);
            tracker.timers.put(name, timer);
        }
        return timer;
    }

    public static void report(String name, int duration){
        if (duration == 0) return;
        if (TextUtils.isEmpty(name)) return;
    }

    private static TimingTracker getInstance() {

        return Holder.INSTANCE;
    }
}
