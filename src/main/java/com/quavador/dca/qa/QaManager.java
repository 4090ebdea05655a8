/*
 * Wraps QaApi's Q&A endpoints. Each method reads the current access token from AccountManager,
 * builds the matching call, enqueues it asynchronously and returns the Call so the caller can
 * cancel it. All seven methods translate the reply the same way. A body whose code is the string
 * "200" is a success. A body with any other code reports that code parsed as an int, together with
 * the body's message. A reply without a body reports the HTTP status and message. A transport
 * error reports -1 with the exception's message. A cancelled call reports nothing.
 */
package com.quavador.dca.qa;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.qa.bean.HttpResult;
import com.quavador.dca.qa.bean.QaInfo;
import com.quavador.dca.qa.bean.QaInitResult;
import com.quavador.dui.account.AccountManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QaManager {

    /**
     * The Retrofit service supplied by the caller. Every request goes through it.
     */
    private QaApi api;

    public QaManager(QaApi api) {
        this.api = api;
    }

    /**
     * Creates an entry and passes the QaInfo from the reply's result field to the listener.
     */
    public Call addQaInfo(QaInfo qaInfo, final Callback<QaInfo> listener) {
        // The token is read while the request is built, so a token refreshed later does not change
        // a call that is already enqueued.
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInfo>> call = api.addQaInfo(qaInfo, auth);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<QaInfo>> call, Response<HttpResult<QaInfo>> response) {
                // Retrofit leaves the body null for non-2xx replies, so the HTTP status code and
                // message are reported instead.
                if (response.body() != null) {
                    // The success test compares text, while the failure branch parses the code
                    // with Integer.parseInt. A body code of "404", for example, reaches the
                    // listener as 404.
                    if (response.body().getCode().equals("200")) {
                        listener.onSuccess(response.body().getResult());
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<QaInfo>> call, Throwable t) {
                // Cancelling the returned Call also lands here, but the listener is not told. A
                // caller that cancels must not wait for a callback.
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Sends no body. The only request data is the token plus the fixed headers declared on
     * QaApi.initQa.
     */
    public Call initQa( final Callback<QaInitResult> listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInitResult>> call = api.initQa(auth);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInitResult>>() {
            @Override
            public void onResponse(Call<HttpResult<QaInitResult>> call, Response<HttpResult<QaInitResult>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        // The QaInitResult is passed on as the server returned it, and it may be
                        // null if the body had no result.
                        listener.onSuccess(response.body().getResult());
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<QaInitResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }
    /**
     * Lists the entries of one product. The start page is always "0", so only the page at that
     * index is requested.
     */
    public Call queryQaInfo(String productId, final Callback<List<QaInfo>> listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<List<QaInfo>>> call = api.queryQaInfo(productId,"0",auth);
        call.enqueue(new retrofit2.Callback<HttpResult<List<QaInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<QaInfo>>> call, Response<HttpResult<List<QaInfo>>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        // The listener receives the server's list as is; an empty list still
                        // counts as success.
                        listener.onSuccess(response.body().getResult());
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<QaInfo>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Fetches one entry by its kId, with the same reply handling as addQaInfo.
     */
    public Call queryQaInfoDetail(String kId, final Callback<QaInfo> listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInfo>> call = api.queryQaInfoDetail(kId,auth);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<QaInfo>> call, Response<HttpResult<QaInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        listener.onSuccess(response.body().getResult());
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<QaInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * The update, delete and effective-operation replies carry no result. These methods therefore
     * take a Callback2 and the raw HttpResult, and success passes no data.
     */
    public Call updateQaInfo(QaInfo qaInfo,final Callback2 listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = api.updateQaInfo(qaInfo, auth);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        // Only the "200" code counts as success; nothing from the reply body is
                        // handed over.
                        listener.onSuccess();
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Deletes the entry with the given kId. A reply without a body reports the HTTP status, as in
     * the other methods.
     */
    public Call deleteQaInfo(String kId, final Callback2 listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = api.deleteQaInfo(kId, auth);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Sends the product-level notification request for productId. The listener learns only
     * success, or the failure code and message.
     */
    public Call effectiveOperation(String productId, final Callback2 listener) {
        String auth = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = api.effectiveOperation(productId, auth);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    // As in every method here, -1 marks a transport error rather than a server
                    // code.
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }
}
