/*
 * Fetches a URL over OkHttp with the given headers, checks the status, and returns the body stream
 * after passing it through a caller-supplied StreamWrapper. open keeps the response body and the
 * wrapped stream in fields so that close can release them later, so each instance tracks one
 * request at a time. create shares one lazily built client across all fetchers.
 */
package com.jaltalor.network.okhttp;

import com.jaltalor.network.okhttp.OkHttpClientBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataFetcher implements DataFetcher {

    public interface StreamWrapper {
        /**
         * Receives the raw body stream and the length OkHttp reports, which is -1 when unknown,
         * and returns the stream that open hands to the caller.
         */
        InputStream wrapper(InputStream input, long contentLength);
    }

    private static OkHttpClient sharedClient;

    private final OkHttpClient client;
    private final StreamWrapper streamWrapper;

    private InputStream stream;
    private ResponseBody responseBody;

    OkHttpDataFetcher(OkHttpClient client, StreamWrapper wrapper) {
        this.client = client;
        this.streamWrapper = wrapper;
    }

    @Override
    public InputStream open(final Map<String, String> headers, final String url) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // The map is iterated directly, so headers must be non-null; addHeader appends, so
            // repeated keys are all sent.
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                String key = headerEntry.getKey();
                builder.addHeader(key, headerEntry.getValue());
            }
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            // Stored before the status check so that close can still release the body when an
            // unsuccessful response throws below.
            responseBody = response.body();
            if (!response.isSuccessful()) {
                throw new IOException("Request failed with code: " + response.code());
            }

            long contentLength = responseBody.contentLength();
            InputStream input = responseBody.byteStream();
            stream = streamWrapper.wrapper(input, contentLength);
            return stream;
        } catch (Throwable t) {
            // Any failure, including the checked IOException, propagates unchanged through rethrow
            // even though open declares no checked exceptions.
            throw rethrow(t);
        }
    }

    @Override
    public void close() {
        // The wrapped stream is closed first and its IOException is swallowed, so the response
        // body is still closed afterwards.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    public static OkHttpDataFetcher create(StreamWrapper wrapper) {
        // Built on the first create call and then reused, so every fetcher shares one client and
        // its connection pool.
        if (sharedClient == null) {
            sharedClient = new OkHttpClientBuilder().build();
        }
        return new OkHttpDataFetcher(sharedClient, wrapper);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
