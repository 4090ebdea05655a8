/*
 * Declares the backend's user, contacts, baby-info and collection endpoints as a Retrofit
 * interface, and Retrofit generates the implementation from the annotations. Each method only
 * builds a Call; no request is sent until the caller runs execute or enqueue on it. Responses
 * arrive wrapped in HttpResult, typed with the payload class where one is expected and raw where
 * the endpoint returns nothing typed. Most calls identify the caller through the app_id and
 * user_id query parameters, with device_id added for device-scoped data, but the order of these
 * parameters varies between methods, so callers must match them by position.
 */
package com.quavador.dca.user;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.contacts.AcceptInviteRequest;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ContactDelRequest;
import com.quavador.dca.entity.contacts.ContactEditRequest;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.quavador.dca.entity.music.CollectionResponse;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.entity.user.UserRegisterRequest;
import com.quavador.dca.entity.user.UserUpdateHeadRequest;
import com.quavador.dca.entity.user.UserUpdateNameRequest;
import com.quavador.dca.entity.user.UserUpdateSexRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApiService {
    @GET("/mobile-app/api/app/user/queryUserByOpenId")
    Call<HttpResult<UserInfo>> queryUserInfo(@Query("app_id") String app_id, @Query("user_id") String user_id);


    /**
     * Takes user_id before app_id, the reverse of queryUserInfo, so swapped arguments still
     * compile but send each value under the other key.
     */
    @GET("/mobile-app/api/app/user/queryDeviceByUserId")
    Call<HttpResult<List<QueryDeviceByUserIdRequest>>> queryDeviceByUserId(@Query("user_id") String user_id,
                                                                           @Query("app_id") String app_id);

    /**
     * One of two endpoints here that declare a fixed Auth-token header, which Retrofit adds to
     * this request only. The body is serialized by the converter the Retrofit instance was built
     * with.
     */
    @POST("/mobile-app/api/family/scan/save")
    @Headers("Auth-token:YOUR_AUTH_TOKEN")
    Call<HttpResult> scanAddContact(@Query("user_id") String user_id,
                                    @Body ScanContactAddRequest scanContactAddRequest,
                                    @Query("app_id") String app_id,
                                    @Query("device_id") String deviceId);

    @GET("/mobile-app/api/family/list")
    Call<HttpResult<ContactsResult>> queryContacts(@Query("app_id") String app_id, @Query("user_id") String user_id);

    /**
     * A POST with query parameters only and no body; the code comes back as the String payload.
     */
    @POST("/mobile-app/api/family/create/code")
    Call<HttpResult<String>> getUserQRCode(@Query("user_id") String user_id, @Query("app_id") String app_id, @Query("device_id") String device_id);

    @POST("/mobile-app/api/app/user/updName")
    Call<HttpResult> updateNickName(@Query("app_id") String app_id,
                                    @Query("user_id") String user_id,
                                    @Body UserUpdateNameRequest request);

    @GET("/mobile-app/api/app/babyInfo/queryBabyInfo")
    Call<HttpResult<AddBabyInfoRequest>> queryBabyInfo(@Query("device_id") String device_id, @Query("user_id") String user_id, @Query("app_id") String app_id);

    @POST("/mobile-app/api/app/user/updHead")
    Call<HttpResult> updateHeadUrl(@Query("app_id") String app_id,
                                   @Query("user_id") String user_id,
                                   @Body UserUpdateHeadRequest request);

    @POST("/mobile-app/api/app/user/updSex")
    Call<HttpResult> updateSex(@Query("app_id") String app_id,
                               @Query("user_id") String user_id,
                               @Body UserUpdateSexRequest request);

    @GET("/mobile-app/api/family/validate/list")
    Call<HttpResult<List<ContactsBean>>> queryFriendsApply(@Query("app_id") String app_id, @Query("user_id") String user_id);

    @POST("/mobile-app/api/family/agree")
    Call<HttpResult> acceptFriendsApply(@Query("app_id") String app_id,
                                        @Query("user_id") String user_id,
                                        @Body AcceptInviteRequest request);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root; the same holds for addContacts and editContacts.
     */
    @POST("mobile-app/api/family/del")
    Call<HttpResult> delContacts(@Query("app_id") String app_id, @Query("user_id") String user_id, @Body ContactDelRequest request);

    @Headers("Auth-token:YOUR_AUTH_TOKEN")
    @POST("mobile-app/api/family/save")
    Call<HttpResult> addContacts(@Query("app_id") String app_id, @Query("user_id") String user_id, @Body ContactAddRequest request);

    @POST("mobile-app/api/family/edit")
    Call<HttpResult> editContacts(@Query("app_id") String app_id,
                                  @Query("user_id") String user_id,
                                  @Body ContactEditRequest request);

    @POST("/mobile-app/api/app/user/register")
    Call<HttpResult<UserInfo>> register(@Query("app_id") String app_id,
                                        @Query("user_id") String user_id,
                                        @Body UserRegisterRequest request);


    @POST("/mobile-app/api/app/babyInfo/addInfo")
    Call<HttpResult> saveBabyInfo(@Query("device_id") String device_id,
                                  @Query("user_id") String user_id,
                                  @Query("app_id") String app_id,
                                  @Body AddBabyInfoRequest request);

    /**
     * page and count are primitives, so both are always sent, whereas Retrofit leaves a null
     * String query value out of the URL.
     */
    @GET("/mobile-app/api/collection/list")
    Call<HttpResult<CollectionResponse>> getCollectionByPage(@Query("device_id") String device_id, @Query("user_id") String user_id, @Query("app_id") String app_id,
                                                             @Query("page") int page, @Query("count") int count);

    /**
     * The list itself is the request body, so several MusicBean items go in one request;
     * deleteCollection uses the same shape.
     */
    @POST("/mobile-app/api/collection/create")
    Call<HttpResult> addCollection(@Query("device_id") String device_id, @Query("user_id") String user_id, @Query("app_id") String app_id, @Body List<MusicBean> list);


    @POST("/mobile-app/api/collection/del")
    Call<HttpResult> deleteCollection(@Query("device_id") String device_id, @Query("user_id") String user_id, @Query("app_id") String app_id, @Body List<MusicBean> list);

    /**
     * Identifies the target by register_id instead of user_id, and uses GET with no body.
     */
    @GET("/mobile-app/api/app/user/im/update")
    Call<HttpResult> updateImToken(@Query("app_id") String appId, @Query("register_id") String registerId);
}
