/*
 * Declares the Retrofit endpoints used by QaManager: create, list, read, update and delete for Q&A
 * entries, plus two product-level requests. Every method sends the token as the Authorization
 * header. Paths start with a slash, so Retrofit resolves them from the root of the base URL's
 * host.
 */
package com.quavador.dca.qa;

import com.quavador.dca.qa.bean.HttpResult;
import com.quavador.dca.qa.bean.QaInfo;
import com.quavador.dca.qa.bean.QaInitResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface QaApi {

    @POST("/api/v2/topic/qaInfo")
    Call<HttpResult<QaInfo>> addQaInfo(@Body QaInfo qaInfo,
                                       @Header("Authorization") String authorization);

    /**
     * Only this request adds the fixed Source and Template headers; the others send only
     * Authorization.
     */
    @Headers({
            "Source:DUI",
            "Template:20190114"
    })
    @POST("/api/v2/product/thirdParty")
    Call<HttpResult<QaInitResult>> initQa(
            @Header("Authorization") String authorization);

    /**
     * QaManager always sends "0" as startPage.
     */
    @GET("/api/v2/topic/qaInfo/{productId}/{startPage}/productId")
    Call<HttpResult<List<QaInfo>>> queryQaInfo(@Path("productId") String productId,@Path("startPage") String startPage,
                                               @Header("Authorization") String authorization);
    //通过kId查询知识详情
    @GET("/api/v2/topic/qaInfo/{kId}/kId")
    Call<HttpResult<QaInfo>> queryQaInfoDetail(@Path("kId") String kId,
                                               @Header("Authorization") String authorization);

    //更新知识详情
    @PUT("/api/v2/topic/qaInfo")
    Call<HttpResult> updateQaInfo(@Body QaInfo qaInfo, @Header("Authorization") String authorization);

    /**
     * Here kId sits between topic and qaInfo, unlike the kId-last path used for reading.
     */
    @DELETE("/api/v2/topic/{kId}/qaInfo")
    Call<HttpResult> deleteQaInfo(@Path("kId") String kId,
                                       @Header("Authorization") String authorization);

    /**
     * The template segment is fixed, and only productId varies.
     */
    @POST("/api/v2/topic/20190114/templateId/{productId}/productId/notification")
    Call<HttpResult> effectiveOperation(@Path("productId") String productId,
                                            @Header("Authorization") String authorization);
}
