/*
 * Retrofit interface for the app endpoints. Each method returns a Call wrapping HttpResult, which
 * AppManagerImpl enqueues. Query parameters go on the URL, and HeaderInterceptor later adds the
 * signing parameters and may overwrite app_id.
 */
package com.quavador.dca.app;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AppService {

  /**
   * With no leading slash, Retrofit resolves this path relative to the base URL's path. The other
   * paths start with a slash and replace the base path.
   */
  @GET("mobile-app/api/app/account/advertisement") Call<HttpResult<Advertisement>> getAdvertisement(
      @Query("app_id") String appId);

  @GET("/mobile-app/api/app/versionUpgrade") Call<HttpResult<UpgradeDataBean>> checkAppVersion(
      @Query("app_id") String appId, @Query("version") String sysVersion,
      @Query("deviceType") int deviceType);

  /**
   * The businessinfo argument is sent as the user_id query parameter, and the request object
   * becomes the body through the configured converter.
   */
  @POST("/mobile-app/api/app/user/feedback/save")
  Call<HttpResult> postFeedback(@Query("app_id") String appId, @Query("user_id") String businessinfo, @Body UserFeedbackRequest userFeedbackRequest);

  @GET("/mobile-app/api/resource/carousel/index")
  Call<HttpResult<List<Carousel>>> getCarouselData(@Query("user_id") String userId, @Query("app_id") String appId,
                                                   @Query("device_id") String deviceId, @Query("type") String type);


  @Multipart
  @POST("/mobile-app/api/app/image/upload")
  Call<HttpResult<ImageUploadBean>> uploadFile(
      @Query("app_id") String appId, @Part MultipartBody.Part file);


  /**
   * Fetches AboutUsBean from a path that HeaderInterceptor's list signs with the default app id.
   */
  @GET("/mobile-app/api/app/user/load")
  Call<HttpResult<AboutUsBean>> loadAboutUsMsgData(
      @Query("app_id") String appId);

}
