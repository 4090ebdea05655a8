/*
 * Wraps the smart-home web service as asynchronous OkHttp requests that share no state, so the
 * methods can be called in any order. Most methods read the signed-in user id and access token
 * from the account manager singleton. Each then builds a URL with query parameters, and some add a
 * JSON body. The request is enqueued on the SDK's HTTP client, and the Call is returned so the
 * caller can cancel it. Results arrive on OkHttp's worker thread in one of two ways. Most methods
 * pass the raw status code and body to a DcaListener; the batch and store queries parse the reply
 * into an envelope and report success or failure through a typed Callback.
 */
package com.quavador.dca.smartHome;

import android.text.TextUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResultStore;
import com.quavador.dca.entity.device.HttpResultQuick;
import com.quavador.dca.log.Log;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.AppliancePosResult;
import com.quavador.dca.smartHome.bean.BatchPosRequest;
import com.quavador.dca.smartHome.bean.BindStatus;
import com.quavador.dca.smartHome.bean.SkillRequest;
import com.quavador.dca.smartHome.bean.SmartHomeSkillDetail;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dca.smartHome.bean.SupportDeviceResult;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so nothing carries over from one request to the next; each method
 * builds its own URL, request and callback.
 */
public class SmartHomeManager {

    /**
     * Log tag used by every debug and error line written by the methods and their callbacks.
     */
    private static final String TAG = "SmartHomeManager";

    /**
     * Posts the whole request object, serialized by Gson, as the JSON body. userId and productId
     * always go in the query; group and iotSkillId go in only when non-empty. A null productId
     * throws IllegalArgumentException on the calling thread before any request is built. The
     * listener gets the raw status and body, and only transport errors reach onFailure.
     */
    public Call applianceAliasSync(ApplianceAliasSyncRequest request, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";

        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceAliasSync";


        if (user == null) {
            throw new IllegalArgumentException("must login first");
        }

        // Validated before the URL is built, so a missing product id fails synchronously instead
        // of through the listener.
        String productId = request.getProductId();
        if (productId == null) {
            throw new IllegalArgumentException("must set productId");
        }

        // With Gson's default settings, fields that are null are left out of the JSON rather than
        // written as null.
        String json = new Gson().toJson(request);
        Log.d(TAG, "applianceAliasSync body : " + json);

        // addQueryParameter percent-encodes each value, so ids containing spaces or reserved
        // characters reach the server intact.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("productId", productId);

        String group = request.getGroup();
        String iotSkillId = request.getIotSkillId();

        // TextUtils.isEmpty is true for both null and the empty string, so an unset group is left
        // out of the URL entirely instead of being sent as an empty value.
        if (!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }

        if (!TextUtils.isEmpty(iotSkillId)) {
            builder.addQueryParameter("iotSkillId", iotSkillId);
        }


        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Request.Builder.addHeader rejects a null value, so a null access token throws here, on
        // the caller's thread, before anything is enqueued.
        Request httpRequest = new Request.Builder()
                .url(builder.build())
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .post(body)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(httpRequest);
        // enqueue returns at once and the callback runs later on one of the client's dispatcher
        // threads, so listeners that touch views must post back to the main thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation of the returned Call all land here.
                // The IOException is passed on unchanged, which lets callers tell them apart from
                // an HTTP error status.
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);


                // string() reads the whole body into memory and closes it. A body can be read only
                // once, so the text is kept in a local and reused for the log and the listener.
                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                // The status code is not inspected, so a 4xx or 5xx reply arrives through onResult
                // exactly like a 200, and the caller decides what counts as success.
                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Sends the list of position requests as a JSON array and parses the reply into an
     * HttpResultQuick envelope. The callback sees one of three outcomes. If errId is 0, onSuccess
     * gets the envelope's result. Any other errId gives onFailure with the server's errId and
     * errMsg. A transport failure or an unparsable body gives onFailure with -1.
     */
    public Call batchQueryAppliancePosition(String productId, List<BatchPosRequest> requestList, final com.quavador.dca.Callback<List<AppliancePosResult>> listener) {
        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();


        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAppliancePosition";

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("userId", user);
        urlBuilder.addQueryParameter("productId", productId);

        Log.d(TAG, "batchQueryAppliancePosition url : " + urlBuilder.build().toString());

        // Gson writes the list as a JSON array, so an empty list becomes [] and a null list
        // becomes the literal null.
        String json = new Gson().toJson(requestList);
        Log.d(TAG, "batchQueryAppliancePosition body : " + json);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .post(requestBody)
                .addHeader("Authorization", accessToken)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    // -1 is also the code the response handler uses for an unparsable body. Here
                    // the message is the exception text; there it is the raw body.
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);

                Log.d(TAG, "response.code()==" + response.code());

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                // The anonymous TypeToken subclass keeps the full generic type. Gson needs it to
                // build AppliancePosResult elements in the result list rather than generic maps.
                Type type = new TypeToken<HttpResultQuick<List<AppliancePosResult>>>() {
                }.getType();
                // Stays null when the body is not valid JSON for this type. It is also null when
                // the body is empty, because Gson returns null for empty input. Both cases end in
                // the last branch below.
                HttpResultQuick<List<AppliancePosResult>> result = null;
                try {
                    result = new Gson().fromJson(string, type);
                } catch (JsonParseException e) {
                    Log.e(TAG, "" + e.getMessage());
                }


                if (listener != null) {
                    // Worked cases: errId 0 gives onSuccess with the parsed list, and errId 5
                    // gives onFailure(5, errMsg). A body that is not a JSON object fails to parse
                    // and gives onFailure(-1, body). The HTTP status plays no part, so a 500 reply
                    // with a well-formed envelope is judged by its errId alone.
                    if (result != null && result.getErrId() == 0) {
                        listener.onSuccess(result.getResult());
                    } else if (result != null && result.getErrId() != 0) {
                        listener.onFailure(result.getErrId(), result.getErrMsg());
                    } else {
                        listener.onFailure(-1, string);
                    }
                }

            }
        });
        return call;
    }

    /**
     * Mirrors batchQueryAppliancePosition against the batch account-link endpoint. The skill
     * requests go out as a JSON array, and each entry of the reply's result list is parsed as a
     * BindStatus. Success, server error and -1 are handled in the same three-way split.
     */
    public Call batchQuerySmartHomeAccountStatus(String productId, List<SkillRequest> requestList, final com.quavador.dca.Callback<List<BindStatus>> listener) {
        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();


        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAccountLinkStatus";

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("userId", user);
        urlBuilder.addQueryParameter("productId", productId);

        Log.d(TAG, "batchQueryAccountLinkStatus url : " + urlBuilder.build().toString());

        String json = new Gson().toJson(requestList);
        Log.d(TAG, "batchQueryAccountLinkStatus body : " + json);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .post(requestBody)
                .addHeader("Authorization", accessToken)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);

                Log.d(TAG, "response.code()==" + response.code());

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                // Only the element type differs from the position query. Changing this TypeToken
                // without changing the callback's type would show up as a ClassCastException
                // inside the listener, not here.
                Type type = new TypeToken<HttpResultQuick<List<BindStatus>>>() {
                }.getType();
                HttpResultQuick<List<BindStatus>> result = null;
                try {
                    result = new Gson().fromJson(string, type);
                } catch (JsonParseException e) {
                    Log.e(TAG, "" + e.getMessage());
                }


                if (listener != null) {
                    // errId 0 means success, any other parsed errId is a server error, and a null
                    // result hands the raw body over with -1.
                    if (result != null && result.getErrId() == 0) {
                        listener.onSuccess(result.getResult());
                    } else if (result != null && result.getErrId() != 0) {
                        listener.onFailure(result.getErrId(), result.getErrMsg());
                    } else {
                        listener.onFailure(-1, string);
                    }
                }

            }
        });
        return call;
    }

    /**
     * Issues a GET to a caller-supplied URL instead of a fixed API path. The user id, skill
     * version, access token and product id travel as headers rather than query parameters. The
     * authHeader argument is the value placed in the product-id header. The status and body come
     * back raw through onResult.
     */
    public Call bindSmartHomeAccount(String backend, String authHeader, String skillVersion, final DcaListener listener) {
        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        // backend must be a full http or https URL. Request.Builder.url(String) throws
        // IllegalArgumentException for text it cannot parse, before any call is created.
        String url = backend;

        Log.d(TAG, "url : " + url);
        Log.d(TAG, "userId : " + user);


        // No method is set, so OkHttp sends a GET. Every header value must be non-null, so a null
        // skillVersion or authHeader throws while the request is built.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", user)
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", accessToken)
                .addHeader("X-Quavador-Productid", authHeader)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "error " + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * GETs the appliance list for the user and product with no skill filter.
     * querySmartHomeAppliance uses the same path with skill and group filters added.
     */
    public Call queryAllSmartHomeAppliance(String productId, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d(TAG, "queryAllSmartHomeAppliance");

        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliances";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("productId", productId);

        // No method is given, so this is a GET; the header and URL can be set on the builder in
        // either order.
        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(builder.build())
                .build();

        Log.d(TAG, "queryAllSmartHomeAppliance url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Looks up one appliance's position with a GET keyed by user, appliance and skill id. All
     * three query parameters are always added, and the raw reply goes to the listener.
     */
    public Call queryAppliancePosition(String applianceId, String skillId, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d(TAG, "queryAppliancePosition");

        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliancePosition";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);

        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(builder.build())
                .build();

        Log.d(TAG, "queryAppliancePosition url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Single-skill form of batchQuerySmartHomeAccountStatus. It sends the skill id, version and
     * product id as query parameters on a GET and leaves parsing to the caller, who receives the
     * raw status and body.
     */
    public Call querySmartHomeAccountStatus(String skillId, String skillVersion, String productId, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d(TAG, "querySmartHomeAccountStatus");

        String url = DcaConstants.API_PREFIX + "/dcas/v1/accountLinkStatus";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("skillVersion", skillVersion);
        builder.addQueryParameter("productId", productId);

        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(builder.build())
                .build();

        Log.d(TAG, "querySmartHomeAccountStatus url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Same endpoint as queryAllSmartHomeAppliance, narrowed by skillId and skillVersion. group is
     * appended only when non-empty, so passing null or an empty string produces the same URL.
     */
    public Call querySmartHomeAppliance(String skillId, String skillVersion, String productId, String group, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d(TAG, "querySmartHomeAppliance");

        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliances";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("skillVersion", skillVersion);
        builder.addQueryParameter("productId", productId);
        if (!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }

        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(builder.build())
                .build();

        Log.d(TAG, "querySmartHomeAppliance url : " + url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Lists smart-home skills from the store endpoint. It needs only the access token, not the
     * user id, and always sends engineType=3 as a fixed query value.
     */
    public Call querySmartHomeSkill(final DcaListener listener) {

        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d(TAG, "querySmartHomeSkill");

        String url = DcaConstants.API_PREFIX + "/store/skill/smart";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("engineType", "3");

        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(builder.build())
                .build();

        Log.d(TAG, "querySmartHomeSkill url : " + url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Fetches one skill's store details and parses them into an HttpResultStore envelope. In that
     * envelope, code and msg take the place of errId and errMsg in the batch queries. The request
     * carries neither an Authorization header nor a user id.
     */
    public Call querySmartHomeSkillDetail(String skillId, final com.quavador.dca.Callback<SmartHomeSkillDetail> listener) {

        Log.d(TAG, "querySmartHomeSkillDetail");

        String url = DcaConstants.API_PREFIX + "/store/detail";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("skillId", skillId);

        Request request = new Request.Builder()
                .url(builder.build())
                .build();

        Log.d(TAG, "querySmartHomeSkillDetail url : " + url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    // The same -1 code is used below when the body cannot be parsed, so the
                    // message is what tells the two cases apart.
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);

                Log.d(TAG, "response.code()==" + response.code());

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                Type type = new TypeToken<HttpResultStore<SmartHomeSkillDetail>>() {
                }.getType();
                HttpResultStore<SmartHomeSkillDetail> result = null;
                try {
                    result = new Gson().fromJson(string, type);
                } catch (JsonParseException e) {
                    Log.e(TAG, "" + e.getMessage());
                }


                if (listener != null) {
                    // code 0 gives onSuccess with the detail object, and any other parsed code
                    // gives onFailure(code, msg). A body Gson cannot turn into the envelope, or an
                    // empty one, gives onFailure(-1, body).
                    if (result != null && result.getCode() == 0) {
                        listener.onSuccess(result.getResult());
                    } else if (result != null && result.getCode() != 0) {
                        listener.onFailure(result.getCode(), result.getMsg());
                    } else {
                        listener.onFailure(-1, string);
                    }
                }

            }
        });

        return call;
    }

    /**
     * Pages through the devices a skill supports, with no token or user id attached. page and
     * pageSize are written as decimal text without a range check. For page 2 and pageSize 20 the
     * query ends in page=2&pageSize=20, and zero or negative values are sent as they are.
     */
    public Call querySupportDevice(String skillId, int page, int pageSize, final com.quavador.dca.Callback<SupportDeviceResult> listener) {

        Log.d(TAG, "querySupportDevice");

        String url = DcaConstants.API_PREFIX + "/store/support/device";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("page", "" + page);
        builder.addQueryParameter("pageSize", "" + pageSize);

        Request request = new Request.Builder()
                .url(builder.build())
                .build();

        Log.d(TAG, "querySupportDevice url : " + url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);

                Log.d(TAG, "response.code()==" + response.code());

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                // Parsed with the store envelope, like the skill detail query, so success is
                // judged by code rather than errId.
                Type type = new TypeToken<HttpResultStore<SupportDeviceResult>>() {
                }.getType();
                HttpResultStore<SupportDeviceResult> result = null;
                try {
                    result = new Gson().fromJson(string, type);
                } catch (JsonParseException e) {
                    Log.e(TAG, "" + e.getMessage());
                }


                if (listener != null) {
                    if (result != null && result.getCode() == 0) {
                        listener.onSuccess(result.getResult());
                    } else if (result != null && result.getCode() != 0) {
                        listener.onFailure(result.getCode(), result.getMsg());
                    } else {
                        listener.onFailure(-1, string);
                    }
                }

            }
        });
        return call;
    }

    /**
     * Removes the account link for a skill and product with an HTTP DELETE and passes the raw
     * reply to the listener. The query string is filled in by plain text replacement on a template
     * instead of HttpUrl.Builder, so each value is placed into the URL exactly as given.
     */
    public Call unbindSmartHomeAccount(String skillId, String productId, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX + "/dcas/v1/account?userId=%userId%&skillId=%skillId%&productId=%productId%";

        // String.replace throws NullPointerException for a null replacement, so a null skillId or
        // productId fails here on the caller's thread.
        url = url.replace("%userId%", user).replace("%skillId%", skillId).replace("%productId%", productId);

        Log.d(TAG, "unbindSmartHomeAccount url : " + url);

        // The DELETE carries an empty form body with no fields.
        FormBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", accessToken)
                .delete(formBody).build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Renames one appliance. The ids go in the query, the new name goes in a one-field JSON body
     * posted to the alias endpoint, and group is added only when non-empty.
     */
    public Call updateApplianceAlias(String applianceId, String skillId, String productId, String alias, String group, final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceAlias";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("productId", productId);
        if (!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }

        // On Android, JSONObject.put with a null value removes the key, so a null alias posts an
        // empty object instead of failing.
        JSONObject json = new JSONObject();
        try {
            json.put("alias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = json.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        Request request = new Request.Builder()
                .url(builder.build())
                .addHeader("Authorization", accessToken)
                .post(body)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Same shape as updateApplianceAlias, but the JSON body holds a position field and is posted
     * to the custom-position endpoint. The built URL and the body are both logged before sending.
     */
    public Call updateApplianceCustomPosition(String applianceId, String skillId, String position, String productId, String group,
                                              final DcaListener listener) {

        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();


        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceCustomPosition";

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", user);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("productId", productId);
        if (!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }
        // build() may be called more than once. The URL logged here matches the one the request
        // uses, because nothing is added to the builder in between.
        Log.d(TAG, "updateApplianceCustomPosition url : " + builder.build().toString());

        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = json.toString();
        Log.d(TAG, "updateApplianceCustomPosition body : " + strJson);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        Request request = new Request.Builder()
                .url(builder.build())
                .post(body)
                .addHeader("Authorization", accessToken)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }

    /**
     * Stores third-party smart-home tokens for a skill by POSTing them as JSON to the account-link
     * endpoint. A missing skillId, skillVersion, productId or access token throws
     * IllegalArgumentException on the calling thread. The fields are checked in that order, so
     * only the first missing one is reported. The refresh token and its expiry are optional and
     * travel together.
     */
    public Call updateSmartHomeTokenInfo(SmartHomeTokenRequest request, final DcaListener listener) {
        String user = AccountManager.getInstance().getUserId() + "";
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX
                + "/account-link/v1/setAccessToken?userId=%userId%&skillId=%skillId%&skillVersion=%skillVersion%&productId=%productId%";
        if (user == null) {
            throw new IllegalArgumentException("must set quavador userid");
        }

        // These checks run before the template replacement below, which would otherwise throw a
        // bare NullPointerException without naming the missing field.
        String skillId = request.getSkillId();
        if (skillId == null) {
            throw new IllegalArgumentException("must set skillId");
        }

        String skillVersion = request.getSkillVersion();
        if (skillVersion == null) {
            throw new IllegalArgumentException("must set skillVersion");
        }

        String productId = request.getProductId();
        if (productId == null) {
            throw new IllegalArgumentException("must set productId");
        }

        // Values are substituted verbatim, as in unbindSmartHomeAccount, and only the four
        // placeholders are replaced.
        url = url.replace("%userId%", user).replace("%skillId%", skillId).replace("%skillVersion%", skillVersion).replace("%productId%", productId);

        // Checked after the URL is built, since the access token is the only required field of the
        // body.
        String token = request.getSmartHomeAccessToken();
        if (token == null) {
            throw new IllegalArgumentException("must set token");
        }

        String refreshToken = request.getSmartHomeRefreshToken();

        // expiresIn is a primitive int, so it always holds a number, but it is sent only when a
        // refresh token is present.
        int expiresIn = request.getAccessTokenExpiresIn();


        Log.d(TAG, "updateSmartHomeTokenInfo url : " + url);

        JSONObject json = new JSONObject();
        try {
            json.put("access_token", token);
            // refresh_token and expires_in are added only together. With refreshToken "r1" and
            // expiresIn 7200, the body holds access_token, refresh_token "r1" and expires_in 7200.
            // A null or empty refreshToken leaves access_token alone.
            if (!TextUtils.isEmpty(refreshToken)) {
                json.put("refresh_token", refreshToken);
                json.put("expires_in", expiresIn);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = json.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

        Request httpRequest = new Request.Builder()
                .url(url)
                .addHeader("Authorization", accessToken)
                .post(body)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                Log.e(TAG, "" + e.getMessage());

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);

                String string = response.body().string();
                Log.d(TAG, "body : " + string);

                // As with the other DcaListener methods, the status is not checked, so a rejected
                // token shows up as a non-2xx code in onResult.
                if (listener != null) {
                    listener.onResult(code, string);
                }

            }
        });

        return call;
    }
}
