/*
 * Declares, as a Retrofit interface, the HTTP endpoints for audio, radio, video, child-content, TV
 * and picture-book resources. Each method describes one request through its annotations and
 * returns a Call, which does nothing until it is executed or enqueued. Relative paths resolve
 * against the base URL of the Retrofit instance that builds this interface. The six methods with
 * absolute https URLs go to their own hosts whatever that base is, and they parse straight into
 * their own types. Every relative-path endpoint answers in an HttpResult, and the leting endpoints
 * nest a second HttpResult inside the first, so callers unwrap twice there.
 */
package com.quavador.dca.resource;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordResponse;
import com.quavador.dca.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.dca.entity.tvui.MeowBean;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.quavador.dca.entity.tvui.TVMoreBatchBean;
import com.quavador.dca.resource.bean.comm.CategoryResult;
import com.quavador.dca.resource.bean.comm.CommAlbumResult;
import com.quavador.dca.resource.bean.comm.TrackResult;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.quavador.dca.resource.bean.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ResourceApi {

    /**
     * 获取用户阅读记录统计
     */
    @POST("https://api.kidsistudy.com/readrecord/getUserReadRecordStatistics ")
    Call<ReadStatistics> getUserReadRecordStatistics();

    /**
     * 该请求查询绘本信息。
     */
    @POST("https://mp.kidsistudy.com/mpPicbook/getMiniProgramBookInfo")
    Call<PicBookInfo> getPicBookInfo(@Body PicBookInfoRequest request);

    /**
     * 获取系统推荐的绘本列表
     */
    @POST("https://api.kidsistudy.com/recommend/getCompleteSystemRecommend")
    Call<PicBookRecommend> getPicBookRecommend(@Body PicBookRecommendRequest request);

    /**
     * 保存用户阅读记录
     */
    @POST("https://api.kidsistudy.com/readrecord/savePicBookReadRecord")
    Call<PicBookRecordResponse> saveReadRecordData(@Body PicBookRecordRequest request);

    /**
     * 查询用户阅读记录详情
     */
    @POST("https://api.kidsistudy.com/readrecord/getUserReadRecordStatisticsDetailed")
    Call<ReadingRecordDetail> getUserReadRecordData(@Body ReadRecordDataRequest request);

    /**
     * 查询推荐详情
     */
    @POST("https://api.kidsistudy.com/recommend/getRecommendDetailed")
    Call<RecommendDetail> getPicBookRecommendDetail(@Body RecommendDetailRequest request);

    /**
     * 获取电台分类列表
     */
    @GET("/mobile-app/api/resource/forward/liveradio/cat")
    Call<HttpResult<List<RadioCategory>>> getRadioCategory(@Query("app_id") String appId);

    /**
     * 根据电台分类id获取电台列表
     */
    @GET("/mobile-app/api/resource/forward/liveradio/queryByCatId")
    Call<HttpResult<List<Radio>>> getRadioByCategoryId(@Query("app_id") String appId,
                                                       @Query("catId") String catId);


    /**
     * 获取相关资源列表
     */
    @GET("/mobile-app/api/resource/forward/{type}/album/list")
    Call<HttpResult<CommAlbumResult>> getTypedAlbumList(@Path("type") String type,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("tags") String id,
                                                         @Query("app_id") String appId,
                                                         @Query("source") String source);

    /**
     * 搜索专辑（Breeze）
     */
    @GET("/mobile-app/api/resource/forward/breeze/album/list")
    Call<HttpResult<CommAlbumResult>> searchBreezeAlbums(@Query("app_id") String appId,
                                                         @Query("title") String title,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * 根据专辑id获取音频列表
     */
    @GET("/mobile-app/api/resource/forward/{type}/track/getByAlbumId")
    Call<HttpResult<TrackResult>> getTypedTrackList(@Path("type") String type,
                                                    @Query("albumId") String albumId,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("source") String source,
                                                    @Query("app_id") String appId);


    /**
     * get videos catalog
     */
    @GET("/mobile-app/api/leting/catalogs")
    Call<HttpResult<HttpResult<List<Catalog>>>> getLetingCatalogs(@Query("app_id") String appId,
                                                                  @Query("uid") String uhost,
                                                                  @Query("pid") String pid);


    /**
     * 获取一级分类资源（儿童资源）
     */
    @GET("/mobile-app/api/resource/forward/idaddy/cat/list")
    Call<HttpResult<CategoryResult>> getIDaddyCategory(@Query("productId") String productId,
                                                       @Query("deviceId") String deviceId,
                                                       @Query("app_id") String appId,
                                                       @Query("free") int free);

    /**
     * submit feedback
     */
    @POST("/mobile-app/api/leting/feedback")
    Call<HttpResult<HttpResult>> letingFeedback(@Query("app_id") String appId,
                                                @Query("uid") String uhost,
                                                @Query("pid") String pid,
                                                @Body Feedback feedback);

    /**
     * 获取儿歌电视batch列表分类
     */
    @GET("/mobile-app/api/resource/tv/batch/list")
    Call<HttpResult<ArrayList<TVBatchBean>>> getTVBatchList(@Query("app_id") String appId,
                                                            @Query("device_id") String deviceId,
                                                            @Query("user_id") String userId,
                                                            @Query("type") String type);


    /**
     * 获取专辑列表（儿童资源）
     */
    @GET("/mobile-app/api/resource/forward/idaddy/work/list")
    Call<HttpResult<CommAlbumResult>> getIDaddyAlbum(@Query("productId") String productId,
                                                         @Query("app_id") String appId,
                                                         @Query("deviceId") String deviceId,
                                                         @Query("catIds") String catIds,
                                                         @Query("offset") int page,
                                                         @Query("limit") int pageSize,
                                                         @Query("free") int free);

    /**
     * Paging here uses offset and limit, but the Java parameters are named page and pageSize, and
     * Retrofit sends their values untouched. For example, page=2 and pageSize=20 go out as
     * offset=2&limit=20, not offset=40, so callers must pass whatever the server expects under
     * offset. The search text travels as keyword. free and matching are ints and are always
     * present, even when 0. Compared with getIDaddyAlbum, catIds gives way to keyword and matching
     * is added. Several parameters share the String type, so swapping two of them still compiles.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/work/search")
    Call<HttpResult<CommAlbumResult>> searchIDaddyAlbum(@Query("productId") String productId,
                                                        @Query("app_id") String appId,
                                                        @Query("deviceId") String deviceId,
                                                        @Query("keyword") String query,
                                                        @Query("offset") int page,
                                                        @Query("limit") int pageSize,
                                                        @Query("free") int free,
                                                        @Query("matching") int matching
    );

    /**
     * Takes ten arguments in an order unlike getIDaddyAlbum's: catIds comes after matching here
     * but right after deviceId there. Both are Strings, so a call written in the other method's
     * order still compiles and sends the values under the wrong names. A null catIds drops that
     * parameter from the request. scoped, free and matching are ints and are always sent, so a
     * value left at 0 still reaches the server. offset and limit take page and pageSize exactly as
     * given, with no multiplication.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/audio/search")
    Call<HttpResult<TrackResult>> searchIDaddyTrack(@Query("productId") String productId,
                                                    @Query("app_id") String appId,
                                                    @Query("deviceId") String deviceId,
                                                    @Query("keyword") String query,
                                                    @Query("offset") int page,
                                                    @Query("limit") int pageSize,
                                                    @Query("free") int free,
                                                    @Query("matching") int matching,
                                                    @Query("catIds") String catIds,
                                                    @Query("scoped") int scoped
    );


    /**
     * 获取batch详情
     */
    @GET("/mobile-app/api/resource/batch/detail")
    Call<HttpResult<ChildBatchDetail>> getBatchDetail(@Query("user_id") String userId,
                                                      @Query("app_id") String appId,
                                                      @Query("module_id") String batchId,
                                                      @Query("device_id") String deviceId,
                                                      @Query("type") String type,
                                                      @Query("page") int page,
                                                      @Query("count") int pageSize);

    /**
     * batch列表
     */
    @GET("/mobile-app/api/resource/batch/list")
    Call<HttpResult<List<ChildBatch>>> getBatchList(@Query("user_id") String userId,
                                                    @Query("app_id") String appId,
                                                    @Query("device_id") String deviceId,
                                                    @Query("type") String type,
                                                    @Query("page") int page,
                                                    @Query("count") int count);

    /**
     * The declared type nests two HttpResult layers, so the VideoResult sits inside the inner
     * wrapper and a caller must read both envelopes to reach it. The catalog id goes out as
     * catalogId, whereas searchLetingVideo names its filter catalog; mixing the two up sends the
     * wrong parameter name. province, city and keyword may be null and are then left out of the
     * URL. distinct and size are ints and are always sent, for example distinct=0&size=0 if the
     * caller leaves them at zero.
     */
    @GET("/mobile-app/api/leting/catalogsById")
    Call<HttpResult<HttpResult<VideoResult>>> getLetingVideoByCatalogId(@Query("app_id") String appId,
                                                                        @Query("catalogId") String catalogId,
                                                                        @Query("uid") String uid,
                                                                        @Query("pid") String pid,
                                                                        @Query("province") String province,
                                                                        @Query("city") String city,
                                                                        @Query("keyword") String keyword,
                                                                        @Query("distinct") int distinct,
                                                                        @Query("size") int size
    );

    /**
     * Shares its double HttpResult nesting with getLetingVideoByCatalogId, but filters by catalog
     * rather than catalogId and adds date. date is passed through as a plain string with no
     * formatting applied here, so the caller must supply it in a form the server accepts. Null
     * String filters are dropped from the URL, while distinct and size are always present. uid and
     * pid go out under the same names as in getLetingCatalogs and letingFeedback.
     */
    @GET("/mobile-app/api/leting/search")
    Call<HttpResult<HttpResult<VideoResult>>> searchLetingVideo(@Query("app_id") String appId,
                                                                @Query("uid") String uid,
                                                                @Query("pid") String pid,
                                                                @Query("catalog") String catalog,
                                                                @Query("province") String province,
                                                                @Query("city") String city,
                                                                @Query("keyword") String keyword,
                                                                @Query("distinct") int distinct,
                                                                @Query("size") int size,
                                                                @Query("date") String date);

    /**
     * 搜索故事音频列表
     */
    @GET("/mobile-app/api/resource/forward/story/track/list")
    Call<HttpResult<TrackResult>> getStoryTrackList(@Query("title") String title,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("tags") String tags,
                                                    @Query("app_id") String appId,
                                                    @Query("source") String source);

    /**
     * 根据专辑id获取音频列表（Breeze）
     */
    @GET("/mobile-app/api/resource/forward/breeze/track/getByAlbumId")
    Call<HttpResult<TrackResult>> getBreezeTracksByAlbumId(@Query("app_id") String appId,
                                                           @Query("albumId") String albumId,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    /**
     * 清除技能搜索历史
     */
    @POST("/mobile-app/api/skill/search/history/clean")
    Call<HttpResult> cleanSkillsHistory(@Query("app_id") String appId,
                                        @Query("user_id") String userId,
                                        @Query("device_id") String deviceId);

    /**
     * 搜索故事
     */
    @GET("/mobile-app/api/resource/search/story")
    Call<HttpResult<AlbumResult>> searchStory(@Query("app_id") String appId,
                                              @Query("user_id") String userId,
                                              @Query("device_id") String deviceId,
                                              @Query("q") String query,
                                              @Query("page") int page,
                                              @Query("count") int pageSize);

    /**
     * 获取声音列表（儿童资源）
     */
    @GET("/mobile-app/api/resource/forward/idaddy/audio/list")
    Call<HttpResult<TrackResult>> getIDaddyTrack(@Query("productId") String productId,
                                                     @Query("app_id") String appId,
                                                     @Query("deviceId") String deviceId,
                                                     @Query("workId") String workId,
                                                     @Query("offset") int page,
                                                     @Query("limit") int pageSize,
                                                     @Query("free") int free);


    /**
     * 播放更多专辑接口
     */
    @GET("/mobile-app/api/resource/album/browse")
    Call<HttpResult<AlbumResult>> browseAlbum(@Query("user_id") String userId,
                                              @Query("app_id") String appId,
                                              @Query("device_id") String deviceId,
                                              @Query("album_id") String albumId,
                                              @Query("album_source") String albumSource,
                                              @Query("album_type") String albumType,
                                              @Query("information") String information,
                                              @Query("page") int page,
                                              @Query("count") int pageSize);


    /**
     * The track counterpart of searchBreezeAlbums: the same four parameters, app_id, title, page
     * and pageSize, sent to track/list instead of album/list. Paging here travels under the names
     * page and pageSize, while the IDaddy searches use offset and limit. The two families are
     * therefore not interchangeable, even though their Java signatures look alike. Tracks of one
     * known album come from getBreezeTracksByAlbumId instead, which swaps title for albumId.
     */
    @GET("/mobile-app/api/resource/forward/breeze/track/list")
    Call<HttpResult<TrackResult>> searchBreezeTracks(@Query("app_id") String appId,
                                                     @Query("title") String title,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize);

    /**
     * Reads the saved skill-search history as plain strings. cleanSkillsHistory clears it through
     * a POST that sends the same three query parameters and no body. Both identify the caller only
     * by app_id, user_id and device_id, and any of these left null is omitted.
     */
    @GET("/mobile-app/api/skill/search/history/list")
    Call<HttpResult<List<String>>> getSkillsHistoryList(@Query("app_id") String appId,
                                                        @Query("user_id") String userId,
                                                        @Query("device_id") String deviceId);

    /**
     * searchHifi, searchAudio and searchNews all send the same GET to
     * /mobile-app/api/resource/search with identical parameters; only the declared element type of
     * SearchResult differs. Retrofit decides how to parse the body from that declared type alone.
     * Which items come back therefore depends only on the argument values, such as q and
     * information. A caller must pick the method whose type matches the response those values ask
     * for. The page size goes out under the name count, not pageSize.
     */
    @GET("/mobile-app/api/resource/search")
    Call<HttpResult<SearchResult<Hifi>>> searchHifi(@Query("app_id") String appId,
                                                    @Query("user_id") String userId,
                                                    @Query("information") String information,
                                                    @Query("q") String query,
                                                    @Query("page") int page,
                                                    @Query("count") int pageSize);

    /**
     * Fetches the whole TV show list in one response, with no page or count sent. It passes only
     * user_id, app_id and device_id, spelled in snake case on this path. The IDaddy endpoints use
     * productId and deviceId instead, so a parameter name copied between the two families reaches
     * the server under a name it does not use.
     */
    @GET("/mobile-app/api/resource/show/list")
    Call<HttpResult<List<MeowBean>>> getTVShowList(@Query("user_id") String userId,
                                                   @Query("app_id") String appId,
                                                   @Query("device_id") String deviceId);

    /**
     * Sends the same request as searchHifi and searchNews. Retrofit parses the body as
     * SearchResult<Audio> only because of this declared type, and the page size is again sent as
     * count.
     */
    @GET("/mobile-app/api/resource/search")
    Call<HttpResult<SearchResult<Audio>>> searchAudio(@Query("app_id") String appId,
                                                      @Query("user_id") String userId,
                                                      @Query("information") String information,
                                                      @Query("q") String query,
                                                      @Query("page") int page,
                                                      @Query("count") int pageSize);

    /**
     * Identical in URL and parameters to searchHifi and searchAudio; here the response is parsed
     * as SearchResult<News>, and the paging values go out as page and count.
     */
    @GET("/mobile-app/api/resource/search")
    Call<HttpResult<SearchResult<News>>> searchNews(@Query("app_id") String appId,
                                                    @Query("user_id") String userId,
                                                    @Query("information") String information,
                                                    @Query("q") String query,
                                                    @Query("page") int page,
                                                    @Query("count") int pageSize);

    /**
     * 儿歌电视更多batch列表
     */
    @GET("/mobile-app/api/resource/tv/batch/detail")
    Call<HttpResult<TVMoreBatchBean>> getTVBatchDetailList(@Query("app_id") String appId,
                        @Query("user_id") String userId,
                        @Query("tag") String tag,
                        @Query("type") String type,
                        @Query("page") int page,
                        @Query("count") int count);
}
