/*
 * Client for skill-store payments and skill queries, built on OkHttp calls that are enqueued
 * immediately and returned so callers can cancel them. generateOrderId produces the orderId that
 * pay and generateCode take; pay shows the payment page, and generateCode turns the page's target
 * URL into a QR code. getPayResourceList builds ready-made order bodies from the dialogue history,
 * and getOrderStatus fetches an order's details. The payment methods share a dedicated client and
 * a main-thread Handler, because OkHttp delivers responses on a background thread while the dialog
 * and WebView must be built on the UI thread. The query methods pass the raw HTTP status and body
 * through to a DcaListener.
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.quavador.dca.entity.skill.SkillDetailRequest;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillManager {
    private static final String TAG = "SkillManager";
    /**
     * Shared Gson that maps each paid content entry onto a PayBean.
     */
    private Gson gson = new Gson();
    /**
     * Used only by pay and generateCode. It is derived from the SDK client, so it shares that
     * client's setup, but it has a 5 second connect timeout and redirects turned off, so the HTML
     * of the first payment response itself is what reaches the WebView.
     */
    private OkHttpClient httpClient;
    /**
     * Posts work to the main thread, where the Dialog and WebView must be created.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        httpClient = DcaSdk.getHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .followRedirects(false)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Fetches the payment page for orderId and opens it in a mode 1 WebPayDialog, which reports
     * each http(s) URL the page navigates to instead of loading it. Each such URL becomes a size x
     * size QR bitmap. onSuccess can receive null when QR creation fails, for example with a
     * negative size. Dialog results come on the main thread, and network failures on OkHttp's
     * thread.
     */
    public Call generateCode(final Activity activity, String orderId, final int size, final Callback<Bitmap> callback) {
        Log.d(TAG, "generateCode: ");
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // An empty body is posted; the order id travels only in the query string.
        RequestBody requestBody = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .post(requestBody).url("https://www.voice-platform.example/pay/alipay/wappay?orderId=" + orderId)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, before the hop to the main thread,
                // because string() consumes the stream.
                final String content = response.body().string();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WebPayDialog dialog = new WebPayDialog(1, activity, activity.getApplicationContext(), "https://www.baidu.com");
                        dialog.setListener(new WebPayDialog.PayCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(String msg) {
                                Log.d(TAG, "onError: " + msg);
                                callback.onFailure(-1, msg);
                            }

                            @Override
                            public void onUrl(String url) {
                                callback.onSuccess(QrCodeUtils.createQrCode(url, size, size));
                            }
                        });
                        // The fetched HTML replaces the dialog's initial page. It uses that same
                        // address as its base, so relative links in the page resolve against it.
                        dialog.getWebView().loadDataWithBaseURL("https://www.baidu.com", content, "text/html", "utf-8", null);

                    }
                });


            }
        });

        return call;
    }


    /**
     * 生成订单id
     *
     * @param payBody  订单购买需要的信息
     * @param callback 回调
     * @return call : call
     */
    public Call generateOrderId(PayBean.PayBody payBody, final Callback<String> callback) {
        Log.d(TAG, "generateOrderId: " + payBody.toJSONString());
        // Device id, goods id and URL are required. A missing one throws synchronously, before any
        // request is made.
        if (TextUtils.isEmpty(payBody.getDeviceId())) {
            throw new IllegalArgumentException("payBody.getDeviceId() can not be null");
        }
        if (TextUtils.isEmpty(payBody.getGoodsId())) {
            throw new IllegalArgumentException("payBody.getGoodsId() can not be null");
        }
        if (TextUtils.isEmpty(payBody.getUrl())) {
            throw new IllegalArgumentException("payBody.getUrl() can not be null");
        }

        // A buy count of 0 becomes 1 and an empty channel becomes "DCA". The caller's PayBody is
        // changed in place, so it keeps these values afterwards.
        if (payBody.getBuyCount() == 0) {
            payBody.setBuyCount(1);
        }
        if (TextUtils.isEmpty(payBody.getChannel())) {
            payBody.setChannel("DCA");
        }

        HttpUrl.Builder httpBuilder = HttpUrl.parse("https://m.voice-platform.example/store/skill/resource/buy").newBuilder();
        // Serialized after the defaults are filled in, so the posted JSON carries them.
        String body = payBody.toJSONString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .post(requestBody)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Network errors use code -1 and a fixed message rather than the exception
                    // text.
                    callback.onFailure(-1, "network err, please check network and try again.");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);

                try {
                    JSONObject resultJo = new JSONObject(s);
                    JSONObject data = resultJo.optJSONObject("data");
                    // A missing data object or an empty orderId is a failure reported with the
                    // HTTP status and the whole raw body. For example, a 200 reply with no data
                    // object goes to onFailure(200, body).
                    String orderId = data == null ? "" : data.optString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        callback.onSuccess(orderId);
                    } else {
                        callback.onFailure(code, s);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as an HTML error page, lands here and
                    // is reported with code -5.
                    Log.e(TAG, "Unexpected JSON Error(generateOrderId)\t" + e.getMessage());
                    callback.onFailure(-5, "请在DUI提工单或者反馈给晨星科技");
                }
            }
        });

        return call;
    }

    /**
     * 查询订单详情（支付的状态等信息）
     *
     * @param orderId  订单id
     * @param callback 回调
     * @return call
     */
    public Call getOrderStatus(String orderId, final Callback<String> callback) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse("https://m.voice-platform.example/store/order/" + orderId + "/detail").newBuilder();
        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .get()
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "" + "");
                if (callback != null) {
                    callback.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP status, error pages included, is delivered through onSuccess with the
                // raw body, and reading the order state is left to the caller. Only transport
                // failures reach onFailure, with -1.
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);
                if (callback != null) {
                    callback.onSuccess(s);
                }

            }
        });
        return call;
    }

    /**
     * 获取付费资源列表
     *
     * @param deviceId  deviceId
     * @param productId productId
     * @param size      size
     * @param callback  callback
     * @return call
     */
    public Call getPayResourceList(final String deviceId, final String productId,
                                   int size, final Callback<List<PayBean>> callback) {
        Log.d(TAG, "getPayResourceList: ");
        // Reads the dialogue history instead of a store endpoint. deviceId, productId, an empty
        // string and size go through to queryDialogRecord unchanged, and its Call is returned as
        // this method's Call.
        return DcaSdk.getDialogueManager().queryDialogRecord(deviceId, productId, "", size, new DcaListener() {
            @Override
            public void onResult(int i, String response) {
                try {
                    // 对话记录结构: result[].dmOutput.dm.widget.content[]，status 为 2 的条目是付费资源
                    JSONObject resultJo = new JSONObject(response);

                    JSONArray dialogArray = resultJo.optJSONArray("result");
                    if (dialogArray != null && dialogArray.length() > 0) {
                        List<PayBean> payBeans = new ArrayList<>();
                        for (int i1 = 0; i1 < dialogArray.length(); i1++) {
                            JSONObject dialog = dialogArray.optJSONObject(i1);

                            // A dialogue lacking dmOutput, dm, widget or a non-empty content array
                            // is skipped alone, so a partly malformed history still yields its
                            // usable entries.
                            JSONObject dmOutput = dialog.optJSONObject("dmOutput");
                            if (dmOutput == null) {
                                Log.d(TAG, "dmOutput is null, ignore this dialogue.");
                                continue;
                            }
                            JSONObject dm = dmOutput.optJSONObject("dm");
                            if (dm == null) {
                                Log.d(TAG, "dm is null, ignore this dialogue.");
                                continue;
                            }

                            JSONObject widget = dm.optJSONObject("widget");
                            if (widget == null) {
                                Log.d(TAG, "widget is null, ignore this dialogue.");
                                continue;
                            }
                            JSONArray content = widget.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                continue;
                            }

                            for (int j = 0; j < content.length(); j++) {
                                // Only entries with status 2 become PayBeans. Each gets a PayBody
                                // filled like generateOrderId's defaults, so it can go straight to
                                // generateOrderId as long as its linkUrl is non-empty.
                                if (content.optJSONObject(j).optInt("status") == 2) {
                                    PayBean payBean = gson.fromJson(content.optJSONObject(j).toString(), PayBean.class);
                                    PayBean.PayBody payBody = new PayBean.PayBody();
                                    payBody.setDeviceId(deviceId);
                                    payBody.setBuyCount(1);
                                    // goodsId comes from the first goods element only, so an entry
                                    // listing several goods yields one body.
                                    payBody.setGoodsId(payBean.getGoods().get(0).getId() + "");
                                    payBody.setChannel("DCA");
                                    payBody.setUrl(payBean.getLinkUrl());
                                    payBean.setBody(payBody);

                                    payBeans.add(payBean);
                                } else {
                                    Log.d(TAG, "not pay resource, ignore.");
                                }
                            }
                        }
                        Log.i(TAG, "getPayResourceList success : " + payBeans.size());
                        // A history whose dialogues hold no paid entries still succeeds, with an
                        // empty list.
                        callback.onSuccess(payBeans);
                    } else {
                        Log.e(TAG, "dialogueRecord is empty, return empty list.");
                        // With no result array, the reply counts as an error only when both errId
                        // and errMsg are present, and errId is parsed as an integer for the
                        // failure code. Otherwise an empty list is returned as success.
                        if (!TextUtils.isEmpty(resultJo.optString("errId")) && !TextUtils.isEmpty(resultJo.optString("errMsg"))) {

                            int errId = Integer.valueOf(resultJo.optString("errId"));
                            String errMsg = resultJo.optString("errMsg");
                            callback.onFailure(errId, errMsg);
                        } else {
                            callback.onSuccess(new ArrayList<PayBean>());
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Unexpected JSON Error(getPayResourceList)" + e.getMessage());
                    // -5 marks a reply that could not be parsed as JSON.
                    callback.onFailure(-5, "请在DUI提工单或者反馈给晨星科技");
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "Network Error:" + e.getMessage());
                callback.onFailure(-1, e.getMessage());
            }
        });
    }

    /**
     * Sends the same request and loads the page the same way as generateCode, but uses a mode 0
     * dialog. The page's navigation therefore goes through the Alipay interceptor, and the outcome
     * reaches Callback2 as onSuccess, or as onFailure with the SDK result code. URL capture is
     * left unused.
     */
    public Call pay(final Activity activity, String orderId, final Callback2 callback) {
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .post(requestBody).url("https://www.voice-platform.example/pay/alipay/wappay?orderId=" + orderId)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String content = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WebPayDialog dialog = new WebPayDialog(0, activity, activity.getApplicationContext(), "https://www.baidu.com");
                        dialog.setListener(new WebPayDialog.PayCallback() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "onSuccess: ");
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(String msg) {
                                Log.d(TAG, "onError: " + msg);
                                callback.onFailure(-1, msg);
                            }

                            @Override
                            public void onUrl(String url) {

                            }
                        });
                        dialog.getWebView().loadDataWithBaseURL("https://www.baidu.com", content, "text/html", "utf-8", null);
                    }
                });


            }
        });

        return call;
    }

    /**
     * query skill details
     *
     * @param skillId      skill id
     * @param skillVersion skill version
     * @param listener     listener
     * @return call
     */
    public Call querySkillDetails(String skillId, String skillVersion, @Nullable final DcaListener listener) {
        Log.d(TAG, "querySkillDetails skillId : " + skillId + " skillVersion : " + skillVersion);
        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        // app_id travels as a query parameter, and the skill request goes in the POST body.
        httpBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        // The body is a one-element array holding one object with skillId and version. The list
        // overload sends one element per request instead.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("skillId", skillId);
            jsonObject.put("version", skillVersion);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonArray.toString();
        Log.d(TAG, "querySkillDetails body : " + json);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(httpBuilder.build()).post(requestBody).build();
        Log.d(TAG, "querySkillDetails url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "" + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);
                // The listener gets the raw HTTP status and body, and no status is treated as an
                // error here. With a null listener, the result is discarded.
                if (listener != null) {
                    listener.onResult(code, s);
                }
            }
        });
        return call;
    }

    /**
     * query skill details 2
     *
     * @param list     list
     * @param listener listener
     * @return call
     */
    public Call querySkillDetails(List<SkillDetailRequest> list, @Nullable final DcaListener listener) {
        Log.d(TAG, "querySkillDetails2 list : " + list);
        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        // Serializes the whole list with Gson, one array element per request, so several skills
        // are queried in one POST.
        String json = new Gson().toJson(list);
        Log.d(TAG, "querySkillDetails2 body : " + json);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(httpBuilder.build()).post(requestBody).build();
        Log.d(TAG, "querySkillDetails2 url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "" + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);
                if (listener != null) {
                    listener.onResult(code, s);
                }
            }
        });
        return call;
    }

    /**
     * query skill list by alias key
     *
     * @param productId product id
     * @param aliasKey  alias key
     * @param listener  listener
     * @return call
     */
    public Call querySkillListByAliasKey(String productId, String aliasKey, @Nullable final DcaListener listener) {
        // The current access token is sent verbatim as the Authorization header, with no scheme
        // prefix.
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "querySkillListByAliasKey productId : " + productId + " aliasKey : " + aliasKey);
        // Same endpoint as querySkillListByProductVersion; the two differ only in filtering by
        // aliasKey rather than productVersion.
        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("productId", productId);
        httpBuilder.addQueryParameter("aliasKey", aliasKey);

        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "querySkillListByAliasKey url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "" + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);
                if (listener != null) {
                    listener.onResult(code, s);
                }
            }
        });
        return call;
    }

    /**
     * query skill list by product version
     *
     * @param productId      product id
     * @param productVersion product version
     * @param listener       listener
     * @return call
     */
    public Call querySkillListByProductVersion(String productId, String productVersion, @Nullable final DcaListener listener) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "querySkillListByProductVersion productId : " + productId + " productVersion : " + productVersion);
        // Shares its endpoint, token header and raw pass-through handling with
        // querySkillListByAliasKey, but filters by productVersion.
        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("productId", productId);
        httpBuilder.addQueryParameter("productVersion", productVersion);

        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "querySkillListByProductVersion url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "" + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String s = response.body().string();
                Log.d(TAG, "body : " + s);
                if (listener != null) {
                    listener.onResult(code, s);
                }
            }
        });
        return call;
    }
}
