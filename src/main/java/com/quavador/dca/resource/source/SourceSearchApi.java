/*
 * Retrofit declaration of the source search endpoint: a GET whose id argument becomes the id query
 * parameter, answered with a HifiResult wrapping a list of SourceInfo.
 */
package com.quavador.dca.resource.source;

import com.quavador.dca.resource.bean.hifi.HifiResult;
import com.quavador.dca.resource.bean.source.SourceInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SourceSearchApi {

    /**
     * 根据id信息查询音源
     *
     * @param id id
     * @return call
     */
    @GET("/apis/sourceinfo/search")
    retrofit2.Call<HifiResult<List<SourceInfo>>> searchSourceInfo(@Query("id") String id);
}
