/*
 * Declares the platform's HTTP endpoints as a Retrofit service interface, with each path resolved
 * against the base URL of the client that HttpClientConfig.create builds. GET methods put their
 * arguments into the query string through @Query. @FormUrlEncoded POST methods put theirs into a
 * form body through @Field, and one @Multipart method uploads parts. Each call returns an
 * Observable of the type the body is converted to; two methods return raw String. Many
 * user-specific calls pass access_token, often together with refresh_token.
 */
package com.jaltalor.platform.http.api;

import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.album.response.RelatedAlbums;
import com.jaltalor.platform.home.model.HomeConfigResponse;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.home.model.ModuleResponse;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.http.bean.response.catalog.AlbumPageResponse;
import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;
import com.jaltalor.platform.http.bean.response.catalog.PlayUrls;
import com.jaltalor.platform.http.bean.response.catalog.SimplePlayUrls;
import com.jaltalor.platform.http.bean.response.catalog.SuccessResponse;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordItem;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordResponse;
import com.jaltalor.platform.http.bean.response.catalog.search.track.TrackSearchResponse;
import com.jaltalor.platform.http.bean.response.channel.ChannelListResponse;
import com.jaltalor.platform.http.bean.response.channel.TrackListResponse;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.platform.http.bean.response.membership.MembershipStatus;
import com.jaltalor.http.RequestPart;
import com.jaltalor.httpcore.bean.pay.PayResponse;
import com.jaltalor.platform.album.model.AlbumDetailResponse;
import com.jaltalor.platform.http.bean.ClickRecordResponse;
import com.jaltalor.platform.album.model.DiskPathResponse;
import com.jaltalor.platform.album.response.AlbumSearchResponse;
import com.jaltalor.platform.http.bean.response.album.AudioResponse;
import com.jaltalor.platform.http.bean.response.album.RecommendResponse;
import com.jaltalor.platform.http.bean.response.catalog.track.TrackPageResult;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.http.bean.response.radio.RadioResponse;
import com.jaltalor.platform.net.bean.response.common.ResultResponse;
import com.jaltalor.platform.network.model.user.account.login.LoginResponse;
import com.jaltalor.platform.network.model.user.account.login.QuickLoginInfo;
import com.jaltalor.platform.network.model.user.account.login.TokenResponse;
import com.jaltalor.platform.network.model.user.account.login.VerifyCodeResponse;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryDeleteResponse;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryResponse;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.playurl.PlayInfo;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.rxcore.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 平台接口
 */
public interface PlatformApi {

    // ---------------- 应用校验 ----------------

    @FormUrlEncoded
    @POST("open/app/validate")
    Observable<SuccessResponse> validateState(@Field("param") String param);

    // ---------------- 频道 ----------------

    @GET("open/channel/list")
    Observable<HomeConfigResponse> getChannelList(@Query("figure_id") String figureId);

    /**
     * Retrofit leaves out a null String query value but always sends the int ones, so type,
     * client_os_type and count are always in the URL.
     */
    @GET("open/channel/top")
    Observable<HomePageResponse> getChannelTop(@Query("channel_id") String channelId, @Query("type") int type,
                                               @Query("client_os_type") int clientOsType, @Query("count") int count);

    /**
     * page, count and item_count are three separate integers and must all be given. channel_id is
     * the only value that can be left out, by passing null.
     */
    @GET("open/channel/cards")
    Observable<ModuleResponse> getChannelCardPage(@Query("channel_id") String channelId, @Query("page") int page,
                                                  @Query("count") int count, @Query("client_os_type") int clientOsType,
                                                  @Query("item_count") int itemCount);

    // ---------------- 专辑 ----------------

    @GET("open/albums/browse")
    Observable<AlbumBrowseResult> albumsBrowse(@Query("album_id") String albumId, @Query("sort") String sort,
                                               @Query("page") int page, @Query("access_token") String accessToken);

    /**
     * There is no count parameter, so the page size comes from the server.
     */
    @GET("open/albums/audios")
    Observable<AlbumTracksResponse> getAlbumAudioList(@Query("album_id") String albumId, @Query("page") int page);

    /**
     * Takes no parameters. The body is converted straight into a list of the nested Category type,
     * not into CategoryWrapper.
     */
    @GET("open/categories")
    Observable<List<CategoryWrapper.Category>> categoriesList();

    /**
     * The body is converted straight into a list of the nested Metadata type.
     */
    @GET("open/metadata")
    Observable<List<MetadataResponse.Metadata>> metadataList(@Query("category_id") String categoryId);

    /**
     * The Java names differ from the wire names: filters goes as metadata_attributes,
     * sortDimension as calc_dimension and pageSize as count.
     */
    @GET("open/metadata/albums")
    Observable<AlbumPageResponse.AlbumPage> metadataAlbums(@Query("category_id") String categoryId, @Query("metadata_attributes") String filters,
                                                           @Query("calc_dimension") int sortDimension, @Query("page") int page,
                                                           @Query("count") int pageSize);

    // ---------------- 订阅 ----------------

    @GET("open/subscribe/check")
    Observable<SuccessResponse> isAlbumSubscribed(@Query("album_id") String albumId, @Query("access_token") String accessToken);

    /**
     * The two values go in a form-encoded POST body, not the URL. It returns the same
     * SuccessResponse type as the check and remove calls.
     */
    @FormUrlEncoded
    @POST("open/subscribe/add")
    Observable<SuccessResponse> subscribeAlbum(@Field("album_id") String albumId, @Field("access_token") String accessToken);

    /**
     * Takes the same two form fields as subscribeAlbum.
     */
    @FormUrlEncoded
    @POST("open/subscribe/remove")
    Observable<SuccessResponse> unsubscribeAlbum(@Field("album_id") String albumId, @Field("access_token") String accessToken);

    /**
     * Returns the same AlbumPage type as metadataAlbums, searchAlbumsV2 and getRanksAlbums.
     */
    @GET("open/subscribe/albums")
    Observable<AlbumPageResponse.AlbumPage> subscribedAlbums(@Query("access_token") String accessToken, @Query("page") int page,
                                                             @Query("count") int count);

    // ---------------- 第三方用户 ----------------

    @FormUrlEncoded
    @POST("open/third_uid/bind")
    Observable<SuccessResponse> thirdUidBind(@Field("access_token") String accessToken, @Field("third_uid") String thirdUid);

    /**
     * Takes the same two form fields as thirdUidBind.
     */
    @FormUrlEncoded
    @POST("open/third_uid/unbind")
    Observable<SuccessResponse> thirdUidUnbind(@Field("access_token") String accessToken, @Field("third_uid") String thirdUid);

    // ---------------- 购买（支付服务）----------------

    @GET("open/pay/bought_albums")
    Observable<List<AlbumItem>> openPayGetBoughtAlbums(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken);

    /**
     * The result is an array of MembershipStatus rather than a single object.
     */
    @GET("open/pay/album_bought_status")
    Observable<MembershipStatus[]> openPayAlbumBoughtStatus(@Query("album_id") String albumId, @Query("access_token") String accessToken,
                                                            @Query("refresh_token") String refreshToken);

    /**
     * Keyed by album_id, like the album status call, and not by track ids. It also returns a
     * MembershipStatus array.
     */
    @GET("open/pay/tracks_bought_status")
    Observable<MembershipStatus[]> openPayTracksBoughtStatus(@Query("album_id") String albumId, @Query("access_token") String accessToken,
                                                             @Query("refresh_token") String refreshToken);

    /**
     * album_id is a long here, while most album calls take a String; Retrofit writes the long as
     * decimal text.
     */
    @GET("open/albums/relative")
    Observable<RelatedAlbums> v2AlbumsRelativeAlbum(@Query("album_id") long albumId);

    /**
     * Takes a long track_id and returns the same RelatedAlbums type as v2AlbumsRelativeAlbum.
     */
    @GET("open/tracks/relative")
    Observable<RelatedAlbums> v2TracksRelativeAlbum(@Query("track_id") long trackId);

    /**
     * All the ids travel as one ids query value. How they are joined is up to the caller.
     */
    @GET("open/pay/albums")
    Observable<List<AlbumItem>> openPayBatchGetPaidAlbums(@Query("ids") String ids);

    /**
     * contains_paid is sent as true or false. A null sort or access_token is left out of the URL.
     */
    @GET("open/pay/albums/tracks")
    Observable<TrackListResponse> albumsIdTracks(@Query("album_id") String albumId, @Query("sort") String sort,
                                                 @Query("contains_paid") boolean containsPaid, @Query("page") int page,
                                                 @Query("count") int count, @Query("access_token") String accessToken);

    /**
     * All five values are Strings, and any that is null is left out of the query.
     */
    @GET("open/subject")
    Observable<AlbumResponse> getSubject(@Query("subject_id") String subjectId, @Query("attributes") String attributes,
                                         @Query("channel") String channel, @Query("device_id") String deviceId,
                                         @Query("access_token") String accessToken);

    /**
     * Like the other batch calls, ids is one combined String.
     */
    @GET("open/columns/batch")
    Observable<ColumnContainer.ColumnGroup> v2ColumnsGetBatch(@Query("ids") String ids);

    /** 原始 JSON，由调用方解析 */
    @GET("open/columns/browse")
    Observable<String> v2ColumnsBrowse(@Query("id") String id, @Query("page") int page, @Query("count") int count);

    // ---------------- 播放地址 ----------------

    @GET("open/burl/batch")
    Observable<List<PlayUrls>> getBurlBatch(@Query("ids") String ids, @Query("device_type") int deviceType,
                                            @Query("device_id") String deviceId, @Query("sn") String sn,
                                            @Query("play_device_type") int playDeviceType, @Query("play_device_id") String playDeviceId);

    /**
     * Takes the same device values as getBurlBatch plus the token pair, and yields SimplePlayUrls
     * instead of PlayUrls.
     */
    @GET("open/burl/paid/batch")
    Observable<List<SimplePlayUrls>> getPaidBurlBatch(@Query("ids") String ids, @Query("access_token") String accessToken,
                                                      @Query("refresh_token") String refreshToken, @Query("device_type") int deviceType,
                                                      @Query("device_id") String deviceId, @Query("sn") String sn,
                                                      @Query("play_device_type") int playDeviceType, @Query("play_device_id") String playDeviceId);

    /**
     * Returns AlbumSearchResponse, not the AlbumPage type used by the other album lists.
     */
    @GET("open/albums/category")
    Observable<AlbumSearchResponse> getAlbumListByCategoryId(@Query("category_id") String categoryId, @Query("page") int page,
                                                             @Query("count") int count);

    /**
     * only_free is sent as true or false, and like_count is an integer that is always sent.
     */
    @GET("open/albums/guess_like")
    Observable<List<AlbumItem>> v2AlbumsGuessLike(@Query("device_type") int deviceType, @Query("device_id") String deviceId,
                                                  @Query("like_count") int likeCount, @Query("only_free") boolean onlyFree);

    /**
     * Fetches one audio by its audio_id String.
     */
    @GET("open/audio")
    Observable<AudioResponse> getAudio(@Query("audio_id") String audioId);

    /**
     * The category_id here is an int, and the result is the CategoryResponse from the home model
     * package. It is written out in full because another class with that name is used below.
     */
    @GET("open/subject/categories")
    Observable<com.jaltalor.platform.home.model.CategoryResponse> getAllSubjectCategory(@Query("category_id") int categoryId);

    /**
     * Here category_id is a String, and the result is the CategoryResponse from the album response
     * package.
     */
    @GET("open/subject/category")
    Observable<com.jaltalor.platform.http.bean.response.album.CategoryResponse> getSubjectCategory(@Query("category_id") String categoryId,
                                                                                                  @Query("page") int page,
                                                                                                  @Query("count") int count);

    /**
     * Pages through subjects by tag, with page and count always sent.
     */
    @GET("open/subject/recommend")
    Observable<RecommendResponse> getSubjectsByTag(@Query("tag") String tag, @Query("page") int page, @Query("count") int count);

    /**
     * radio_id is a long and weekday an int; both are always sent.
     */
    @GET("open/radio/schedules")
    Observable<RadioResponse> schedules(@Query("radio_id") long radioId, @Query("weekday") int weekday,
                                        @Query("device_id") String deviceId);

    /** 原始 JSON，由调用方解析 */
    @GET("open/resource")
    Observable<String> get(@Query("type") String type);

    // ---------------- 声音 ----------------

    @GET("open/tracks/batch")
    Observable<List<NewsItem>> tracksGetBatch(@Query("ids") String ids);

    /**
     * album_id and track_id are Strings and may be null, in which case they are dropped from the
     * URL.
     */
    @GET("open/tracks/last_play")
    Observable<TrackPageResult> tracksGetLastPlayTracks(@Query("album_id") String albumId, @Query("track_id") String trackId,
                                                        @Query("count") int count);

    /**
     * position is passed as a String, not an int.
     */
    @GET("open/tracks/related")
    Observable<List<NewsItem>> tracksGetRelated(@Query("album_id") String albumId, @Query("track_id") String trackId,
                                                @Query("position") String position);

    /**
     * Returns the same NewsItem list as tracksGetBatch, looked up under the pay path.
     */
    @GET("open/pay/tracks")
    Observable<List<NewsItem>> openPayBatchGetPaidTracks(@Query("ids") String ids);

    /**
     * is_vip is sent as true or false alongside the token pair.
     */
    @GET("open/pay/play_info")
    Observable<PlayInfo> openPayGetPlayInfo(@Query("track_id") String trackId, @Query("access_token") String accessToken,
                                            @Query("refresh_token") String refreshToken, @Query("is_vip") boolean isVip);

    /**
     * The result type is written out in full since it is not imported.
     */
    @GET("open/pay/albums_by_tag")
    Observable<com.jaltalor.platform.http.bean.response.paid.albums.PaidAlbumsResponse> openPayPaidAlbumsByTag(
            @Query("tag") String tag, @Query("page") int page, @Query("count") int count);

    /**
     * Posts ten form fields. The int fields type and item_type and the boolean h5_unavailable are
     * always present, and a null String field is left out of the body.
     */
    @FormUrlEncoded
    @POST("open/pay/h5")
    Observable<PayResponse> payByH5(@Field("post_data") String postData, @Field("type") int type,
                                    @Field("access_token") String accessToken, @Field("refresh_token") String refreshToken,
                                    @Field("uid") String uid, @Field("item_type") int itemType, @Field("item_id") String itemId,
                                    @Field("return_url") String returnUrl, @Field("fail_url") String failUrl,
                                    @Field("h5_unavailable") boolean h5Unavailable);

    /**
     * Takes three String query values; any null one is dropped.
     */
    @GET("open/membership/products")
    Observable<MembershipResponse> getVipInfoList(@Query("app_key") String appKey, @Query("device_id") String deviceId,
                                                  @Query("channel") String channel);

    // ---------------- 用户 ----------------

    @GET("open/profile")
    Observable<UserProfile> queryProfile(@Query("access_token") String accessToken);

    /**
     * Each entry of the map becomes one part of the multipart body, named by its key.
     */
    @Multipart
    @POST("open/upload/image")
    Observable<DiskPathResponse> updateImage(@PartMap Map<String, RequestPart> parts);

    // ---------------- 播放记录 ----------------

    @FormUrlEncoded
    @POST("open/records/batch")
    Observable<ResultResponse> trackBatchRecords(@Field("records") String records, @Field("access_token") String accessToken,
                                                 @Field("refresh_token") String refreshToken);

    /**
     * histories is sent as one form String, with the token pair next to it.
     */
    @FormUrlEncoded
    @POST("open/history/upload")
    Observable<ResultResponse> playHistoryBatchUpload(@Field("histories") String histories, @Field("access_token") String accessToken,
                                                      @Field("refresh_token") String refreshToken);

    /**
     * Sends no uid value, only the token pair, contains_paid and the paging values.
     */
    @GET("open/history")
    Observable<PlayHistoryResponse> playHistoryGetByUid(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken,
                                                        @Query("contains_paid") boolean containsPaid, @Query("page") int page,
                                                        @Query("count") int count);

    /**
     * Returns PlayHistoryDeleteResponse, while the upload call returns ResultResponse.
     */
    @FormUrlEncoded
    @POST("open/history/delete")
    Observable<PlayHistoryDeleteResponse> playHistoryBatchDelete(@Field("histories") String histories, @Field("access_token") String accessToken,
                                                                 @Field("refresh_token") String refreshToken);

    // ---------------- 搜索 ----------------

    @GET("open/search/albums")
    Observable<AlbumPageResponse.AlbumPage> searchAlbumsV2(@Query("q") String keyword, @Query("paid") String paid, @Query("page") int page,
                                                           @Query("industry_id") int industryId, @Query("contains_vip") boolean containsVip,
                                                           @Query("sort") String sort);

    /**
     * Uses the same six query names as searchAlbumsV2 but returns TrackSearchResponse.
     */
    @GET("open/search/tracks")
    Observable<TrackSearchResponse> searchTracksV2(@Query("q") String keyword, @Query("paid") String paid, @Query("page") int page,
                                                 @Query("industry_id") int industryId, @Query("contains_vip") boolean containsVip,
                                                 @Query("sort") String sort);

    /**
     * Six query values: the two ints are always sent, and any null String is left out.
     */
    @GET("open/search/hot_words")
    Observable<HotWordResponse> getHotWordList(@Query("industry_id") int industryId, @Query("app_key") String appKey,
                                               @Query("client_os_type") int clientOsType, @Query("device_id") String deviceId,
                                               @Query("sn") String sn, @Query("version") String version);

    /**
     * Returns a bare list of HotWordItem, unlike getHotWordList, which returns HotWordResponse.
     */
    @GET("open/search/category_hot_words")
    Observable<List<HotWordItem>> categoryHotWords(@Query("count") int count, @Query("category_id") int categoryId,
                                                   @Query("industry_id") int industryId);

    /**
     * rank_id is an int and is always sent.
     */
    @GET("open/ranks/albums")
    Observable<AlbumPageResponse.AlbumPage> getRanksAlbums(@Query("rank_id") int rankId, @Query("page") int page, @Query("count") int count);

    // ---------------- 宝贝资料 ----------------

    @GET("open/baby")
    Observable<AlbumDetailResponse> getBabyInfo(@Query("uid") String uid);

    /**
     * baby is one form String. Create, update and get all return AlbumDetailResponse.
     */
    @FormUrlEncoded
    @POST("open/baby/create")
    Observable<AlbumDetailResponse> createBabyInfo(@Field("baby") String baby, @Field("access_token") String accessToken);

    /**
     * avatar_changed is sent as true or false in the form body.
     */
    @FormUrlEncoded
    @POST("open/baby/update")
    Observable<AlbumDetailResponse> updateBabyInfo(@Field("baby") String baby, @Field("avatar_changed") boolean avatarChanged,
                                                   @Field("access_token") String accessToken);

    // ---------------- 点击上报 ----------------

    @FormUrlEncoded
    @POST("open/record/card_click")
    Observable<ClickRecordResponse> recordCardClick(@Field("app_key") String appKey, @Field("title") String title,
                                                    @Field("sub_title") String subTitle, @Field("cover_url") String coverUrl,
                                                    @Field("position") int position, @Field("link") String link, @Field("ext") String ext,
                                                    @Field("client_os_type") int clientOsType, @Field("device_id") String deviceId,
                                                    @Field("page") String page, @Field("card_id") String cardId,
                                                    @Field("card_title") String cardTitle);

    /**
     * Has the same fields as recordCardClick except card_id and card_title.
     */
    @FormUrlEncoded
    @POST("open/record/navigation_click")
    Observable<ClickRecordResponse> recordNavigationClick(@Field("app_key") String appKey, @Field("title") String title,
                                                          @Field("sub_title") String subTitle, @Field("cover_url") String coverUrl,
                                                          @Field("position") int position, @Field("link") String link,
                                                          @Field("ext") String ext, @Field("client_os_type") int clientOsType,
                                                          @Field("device_id") String deviceId, @Field("page") String page);

    /**
     * Has the same ten form fields as recordNavigationClick; only the path differs.
     */
    @FormUrlEncoded
    @POST("open/record/banner_click")
    Observable<ClickRecordResponse> recordBannerClick(@Field("app_key") String appKey, @Field("title") String title,
                                                      @Field("sub_title") String subTitle, @Field("cover_url") String coverUrl,
                                                      @Field("position") int position, @Field("link") String link,
                                                      @Field("ext") String ext, @Field("client_os_type") int clientOsType,
                                                      @Field("device_id") String deviceId, @Field("page") String page);

    // ---------------- 账号 ----------------

    @FormUrlEncoded
    @POST("open/account/verify_code")
    Observable<VerifyCodeResponse> getVerifyCode(@Field("mobile") String mobile);

    /**
     * Sends mobile and code as form fields and returns the same LoginResponse as loginByAccount.
     */
    @FormUrlEncoded
    @POST("open/account/login_by_code")
    Observable<LoginResponse> loginByVerifyCode(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * The password form field carries the passwordMd5 argument exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("open/account/login")
    Observable<LoginResponse> loginByAccount(@Field("account") String account, @Field("password") String passwordMd5);

    /**
     * Both values go in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("open/account/token")
    Observable<TokenResponse> translateAccessToken(@Field("auth_code") String authCode, @Field("secret") String secret);

    /**
     * Takes no parameters.
     */
    @GET("open/account/quick_login_params")
    Observable<QuickLoginInfo> quickLoginParams();

    // ---------------- 私人FM ----------------

    @GET("open/fm/channels")
    Observable<ChannelListResponse> getFmChannelList(@Query("app_key") String appKey);

    /**
     * Sends album_key, device_id, sort_by and order to the fm tracks path. It returns the same
     * TrackListResponse type as albumsIdTracks.
     */
    @GET("open/fm/tracks")
    Observable<TrackListResponse> getKeyAlbum(@Query("album_key") String albumKey, @Query("device_id") String deviceId,
                                              @Query("sort_by") String sortBy, @Query("order") String order);
}
