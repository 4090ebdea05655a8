/*
 * Builds and caches the Retrofit client for the platform API, and signs outgoing requests once a
 * Handler is set. create reads the base URL from a system property on each call and rebuilds the
 * shared Retrofit only when that URL changes. Its OkHttp client runs SigningInterceptor, which
 * takes ClientInfo from the Holder's Handler and adds identity headers, a timestamp, a nonce and a
 * sign header built by signParams and sign. String return types receive the raw body, other types
 * are parsed by Gson, and Observable return types are built by ObservableCallAdapterFactory.
 */
package com.jaltalor.network;

import com.jaltalor.http.config.ClientInfo;
import com.jaltalor.rxcore.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 平台 HTTP 客户端：基础地址来自系统属性 jaltalor.platform.baseUrl（默认本机），
 * 每个请求带上客户端信息与签名，接口返回 {@link Observable}。
 */
public class HttpClientConfig {

    /**
     * Setting this system property before calling create sends every service created afterwards to
     * another host.
     */
    public static final String BASE_URL_PROPERTY = "jaltalor.platform.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8091/";

    /**
     * Together with retrofitBaseUrl, this caches one Retrofit for the base URL last used; both are
     * written only inside the synchronized create.
     */
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * 提供签名用的客户端信息
     */
    public interface Handler {
        ClientInfo getClientInfo();
    }

    public static class Holder {
        /**
         * A single static handler is shared by all clients and read on each request, so setting it
         * later takes effect for the next request. While it is null, requests go out unsigned.
         */
        private static Handler handler;

        public static void setHandler(Handler handler) {
            Holder.handler = handler;
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * Synchronized so that a concurrent call cannot see retrofit and retrofitBaseUrl out of step
     * with each other.
     */
    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new SigningInterceptor());
            // Only a URL that starts with lower-case "http:" switches the client to cleartext
            // connections; https URLs keep OkHttp's default connection specs.
            if (baseUrl.startsWith("http:")) {
                // 明文地址不需要 TLS
                clientBuilder.connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT));
            }
            OkHttpClient client = clientBuilder.build();
            // The String converter is registered before Gson, so String return types get the raw
            // body; Retrofit asks each factory in order and Gson would otherwise accept any type.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }

    /**
     * 签名：参数按名字排序后拼成 name=value&...，末尾接 secret，取 MD5 的十六进制小写
     */
    public static String sign(Map<String, String> params, String secret) {
        // For params {b=2, a=1} and secret s, the string digested is "a=1&b=2&s". With no params
        // it is just the secret.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // A null value is signed as an empty string, so "k=&" appears for that key.
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        builder.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Masking with 0xff turns a negative byte into 0 to 255, and %02x zero-pads it, so the
            // result is always 32 lowercase hex characters.
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名参数：客户端信息头加上请求的查询参数
     */
    static Map<String, String> signParams(ClientInfo info, HttpUrl url, String timestamp, String nonce) {
        // Query parameters are added after the client fields, so a query parameter with the same
        // name, such as "nonce", replaces the client value in the signature.
        Map<String, String> params = new TreeMap<>();
        params.put("app_key", info.getAppKey());
        params.put("device_id", info.getDeviceId());
        params.put("sn", info.getSn());
        params.put("platform_type", String.valueOf(info.getPlatformType()));
        params.put("version", info.getVersionName());
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        // For a repeated query name, queryParameter returns only the first value, so only that
        // value is signed.
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        return params;
    }

    static class SigningInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Handler handler = Holder.getHandler();
            if (handler == null) {
                // Without a handler, the request goes out as it is, with no identity headers and
                // no sign.
                return chain.proceed(request);
            }
            ClientInfo info = handler.getClientInfo();
            // A fresh millisecond timestamp and a random UUID nonce make each request's signature
            // differ even for identical URLs.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = UUID.randomUUID().toString();
            Map<String, String> params = signParams(info, request.url(), timestamp, nonce);
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only parameters that are not already in the query string and that have a value
                // become headers; query parameters are still part of the signed set.
                if (request.url().queryParameter(entry.getKey()) == null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            // channel_code is sent as a header but is not in the signed parameters, so it does not
            // affect the sign.
            String channelCode = info.getChannelCode();
            if (channelCode != null) {
                builder.header("channel_code", channelCode);
            }
            // The signature uses the same params map that produced the headers, so the server can
            // recompute it from headers plus query string.
            builder.header("sign", sign(params, info.getSecret()));
            return chain.proceed(builder.build());
        }
    }

    /**
     * 返回类型为 String 的接口拿到原始响应体
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null for types other than String lets Retrofit move on to the Gson
            // factory. ResponseBody.string reads the whole body into memory.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }

    /**
     * 把 Retrofit 的 Call 变成 {@link Observable}：订阅时同步执行请求
     */
    static class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit try its other adapters for return types that are not
            // Observable.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // The element type comes from the return type's type argument, so
            // Observable<AlbumBrowseResult> is parsed as AlbumBrowseResult. A raw Observable fails
            // the ParameterizedType cast.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(final Call<Object> call) {
                    return Observable.create(aVoid -> {
                        try {
                            // A Retrofit Call can run only once, so each run of this lambda
                            // executes a fresh clone.
                            retrofit2.Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                // Non-2xx responses throw HttpException, which still carries the
                                // response for the caller to inspect.
                                throw new HttpException(response);
                            }
                            return response.body();
                        } catch (IOException e) {
                            // IOException is checked, so it is wrapped in an unchecked exception
                            // in order to leave the lambda.
                            throw new RuntimeException(e);
                        }
                    });
                }
            };
        }
    }
}
