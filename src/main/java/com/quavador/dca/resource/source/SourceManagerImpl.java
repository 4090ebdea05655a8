/*
 * Looks up one audio source by id through the Retrofit search API and reduces the wrapped list
 * reply to a single result for the caller's callback. The request is enqueued at once, and the
 * same Call is returned so the caller can cancel it. Every outcome arrives asynchronously through
 * the callback.
 */
package com.quavador.dca.resource.source;

import com.quavador.dca.Callback;
import com.quavador.dca.resource.bean.hifi.HifiResult;
import com.quavador.dca.resource.bean.source.SourceInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SourceManagerImpl implements SourceManager {
    private SourceSearchApi api;

    public SourceManagerImpl(SourceSearchApi api) {
        this.api = api;
    }

    @Override
    public Call getSourceInfo(String id, Callback<SourceInfo> callback) {
        retrofit2.Call<HifiResult<List<SourceInfo>>> call = api.searchSourceInfo(id);
        call.enqueue(new retrofit2.Callback<HifiResult<List<SourceInfo>>>() {
            @Override
            public void onFailure(retrofit2.Call<HifiResult<List<SourceInfo>>> call, Throwable t) {
                // A transport failure has no status, so -1 is reported as the code along with the
                // exception message.
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<HifiResult<List<SourceInfo>>> call, retrofit2.Response<HifiResult<List<SourceInfo>>> response) {
                // Success needs both HTTP 200 and a body code of 0. Only index 0 is delivered, so
                // with several matches the rest are dropped.
                if (response.code() == 200 && response.body().getCode() == 0) {
                    List<SourceInfo> data = response.body().getData();

                    if (data.size() > 0) {
                        callback.onSuccess(data.get(0));
                    } else {
                        // 服务正常，但没有找到对应数据
                        callback.onSuccess(null);
                    }
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    // HTTP 200 with a nonzero body code reports the server's own code and message,
                    // not the HTTP status.
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    // Any other status reports the HTTP code and reason phrase.
                    callback.onFailure(response.code(), response.message());
                }
            }
        });

        return call;
    }
}
