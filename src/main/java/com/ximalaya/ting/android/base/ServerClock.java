/*
 * Estimates server time by fetching a timestamp once over HTTP and extrapolating it with the
 * monotonic elapsed-realtime clock. sync fires an asynchronous GET, and its OkHttp callback stores
 * a server-time anchor paired with the elapsed time at which it was taken; currentTimeMillis then
 * adds the elapsed time passed since that pair. Until a response parses, serverTimeAnchor stays
 * zero and the device clock is returned.
 */
package com.ximalaya.ting.android.base;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ServerClock {

    /**
     * 是否同步过标志，不要反复同步
     */
    private static AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * 同步得到的server当前时间
     */
    private static long serverTimeAnchor;
    /**
     * 以上时间点对应的本机相对时间
     */
    private static long elapsedAnchor;

    /**
     * 开始重新同步server时间
     */
    public static void sync() {

        // The flag is cleared only on network failure or a parse exception, so after one
        // successful sync every later call returns here without a request.
        if (syncRunning.get()) {
            return;
        }
        syncRunning.set(true);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = builder.build();
        Request request = new Request.Builder().get()
                .url("http://time-server.example/config/ts/v1/currTime")
                .build();
        Call call = client.newCall(request);
        final long startElapsed = SystemClock.elapsedRealtime(); // 本次外网响应开始时间
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                syncRunning.set(false);
            }

            @Override
            public void onResponse(Call call, Response response) {

                long responsedElapsed = SystemClock.elapsedRealtime(); // 本次外网响应返回时间

                elapsedAnchor = responsedElapsed; // 每次成功后记一次，尽量保持准确
                // Half the round trip approximates the one-way latency: started at elapsed 1000
                // and answered at 1400 gives 200 ms.
                long delay = (responsedElapsed - startElapsed) / 2; // 请求外网延时，这应该是一个相对不大变化的值

                try {
                    JSONObject jo = new JSONObject(response.body().string());
                    long serverTime = jo.getLong("data"); // server时间
                    long curElapsed = SystemClock.elapsedRealtime(); // 解析完成时的本机相对时间
                    // Continuing the example, server value 5,000,000 parsed at elapsed 1410 gives
                    // 5,000,000 + 200 + 10 = 5,000,210, paired with anchor 1410.
                    serverTimeAnchor = serverTime + delay + (curElapsed - elapsedAnchor); // 最终解析得到的同步时间
                    elapsedAnchor = curElapsed; // 再次修正以便最终值更准确
                } catch (Exception ignore) {
                    syncRunning.set(false);
                }
            }
        });
    }

    /**
     * 获取server同步后的时间
     */
    public static long currentTimeMillis() {
        if (serverTimeAnchor <= 0 || elapsedAnchor <= 0) { // 还没有同步过，直接返回系统当前时间
            return System.currentTimeMillis();
        }

        long curElapsed = SystemClock.elapsedRealtime(); // 当前相对时间
        long curServerTime = serverTimeAnchor + (curElapsed - elapsedAnchor); // 最终获取的当前的server时间
        long delta = Math.abs(curServerTime - System.currentTimeMillis());

        // Example: a device clock 3 minutes off gives a delta of 180,000 ms, over the 120,000 ms
        // limit, so the server estimate is returned.
        return delta < 2 * 60 * 1000 ? System.currentTimeMillis() : curServerTime; // 如果接近当前时间在2分钟以内，就采用本机的时间
    }
}
