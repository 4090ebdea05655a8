/*
 * Caches a URL with a lifetime in seconds, counted from the moment store is called.
 */
package com.jaltalor.platform.sdk;

import android.text.TextUtils;

import java.io.Serializable;

public final class ExpiringUrl implements Serializable {
    private String url;
    private int ttl;
    private long fetchTime;
    private final String key;

    public ExpiringUrl(String key) {
        super();
        this.key = key;
    }

    public void store(String url, int ttl){
        this.url = url;
        this.ttl = ttl;
        fetchTime = System.currentTimeMillis();
    }

    /**
     * ttl以秒计，从store时起算
     */
    public boolean isValid(){
        // Valid only while now is before fetchTime plus ttl seconds: stored at 10,000 ms with ttl
        // 5, it holds through 14,999 ms. An empty url or a ttl of zero or less is never valid.
        return !TextUtils.isEmpty(url)
                && ttl>0
                && System.currentTimeMillis() - ttl * 1000L < fetchTime;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
