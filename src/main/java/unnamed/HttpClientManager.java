/*
 * Builds one OkHttp client when the class loads, with 15-second connect and read timeouts, and
 * gives that same instance to every caller of get().
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttp client of the account calls. */
public class HttpClientManager {
    /**
     * Created eagerly, so get() never returns null.
     */
    private static final HttpClientManager INSTANCE = new HttpClientManager();
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static HttpClientManager get() {
        return INSTANCE;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
