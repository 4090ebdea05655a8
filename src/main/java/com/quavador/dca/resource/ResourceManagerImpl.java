/*
 * Turns each content query of the SDK (albums, tracks, categories, radio, videos, picture-book
 * reading records and keyword searches) into one asynchronous Retrofit request on the injected
 * ResourceApi, and reports the outcome through the caller's callback. Each method that sends a
 * request enqueues it and returns the Call so the caller can cancel it. Methods that need a
 * logged-in user, or a non-null album, fail through the callback and return null without sending
 * anything. Responses are unwrapped in one of several ways: through
 * RequestCallbacks.GenericHttpResultCallback, through inline checks of the HttpResult errcode
 * (twice for the nested Leting results), through a response status code, or by treating any
 * non-null body as success. User id, device id and app ids are read from RequestCallbacks and
 * DcaSdk at call time, and two methods overwrite RequestCallbacks.deviceId.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.RequestCallbacks;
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
import com.quavador.dca.log.Log;
import com.quavador.dca.resource.bean.comm.Category;
import com.quavador.dca.resource.bean.comm.CategoryResult;
import com.quavador.dca.resource.bean.comm.CommAlbum;
import com.quavador.dca.resource.bean.comm.CommAlbumResult;
import com.quavador.dca.resource.bean.comm.ResCommType;
import com.quavador.dca.resource.bean.comm.Track;
import com.quavador.dca.resource.bean.comm.TrackResult;
import com.quavador.dca.resource.bean.idaddy.IDaddyAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchTrackRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddyTrackRequest;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.GetVideoRequest;
import com.quavador.dca.resource.bean.leting.SearchVideoRequest;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.quavador.dca.resource.bean.search.SearchResult;
import com.quavador.dca.resource.bean.search.SearchType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 业务API 实现类
 */
public  class  ResourceManagerImpl implements ResourceManager {

    /**
     * The Retrofit service interface that every request in this class goes through; it is set once
     * by the constructor and not reassigned anywhere in this class, so each method builds its Call
     * from the same instance.
     */
    private ResourceApi api;
    /**
     * Takes the API service to use for all requests; no null check is made here, so a null
     * argument only shows up when the first request method calls through api.
     */
    public ResourceManagerImpl(ResourceApi api){
        this.api = api;
    }


    @Override
    public Call getAlbumList(String resoureType, String subType, String uid, String productId, int start, int count, final Callback<AlbumResult> callback) {
        // Requests that need the logged-in user stop here before any network work: the callback
        // gets code -2 synchronously on the calling thread and the method returns null instead of
        // a Call, so callers must null-check the result before cancelling it.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // The user id, dynamic app id and device id are read from shared static state at the
        // moment of the call, so a request sent after a login change carries the new values; the
        // paging values start and count are forwarded unchanged.
        Call<HttpResult<AlbumResult>> call = api.browseAlbum(RequestCallbacks.userId, DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId(), resoureType, subType, uid, productId, start, count);
        // Response unwrapping and error reporting are left to the shared
        // RequestCallbacks.GenericHttpResultCallback, unlike the inline handlers further down in
        // this class.
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<AlbumResult>(callback));
        // The returned Call is already enqueued; Retrofit allows a Call to run only once, so the
        // caller may cancel it but not enqueue or execute it again.
        return call;
    }


    @Override
    public Call getBatchDetail(String uid, String productId, int start, int count, final Callback<ChildBatchDetail> callback) {
        // Same login guard as getAlbumList, reporting code -2 and returning null when the user id
        // is not ready.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // The argument order differs from getAlbumList: the caller's uid comes before the device
        // id here, so the positions must be kept in step with the ResourceApi declaration when
        // either side changes.
        Call<HttpResult<ChildBatchDetail>> call = api.getBatchDetail(RequestCallbacks.userId, DcaSdk.getDynamicAppId(), uid, DcaSdk.getCurrentDeviceId(), productId, start, count);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    @Override
    public Call getBatchList(int start, int count, String productId, final Callback<List<ChildBatch>> callback) {
        // Fails with -2 and returns null before login; otherwise asks for one page of batches for
        // productId, using start and count as given.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<List<ChildBatch>>> call = api.getBatchList(RequestCallbacks.userId, DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId(), productId, start, count);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    /**
     * Loads one page of albums for a ResCommType and stamps each returned album with that type.
     * resCommType must not be null because its getType() supplies the first request argument; no
     * login check is made, and only the static app id is sent, not the dynamic one.
     */
    @Override
    public Call getCommResAlbums(final ResCommType resCommType, final int offset, int limit, final Callback<List<CommAlbum>> callback) {
        // bizMedia stays null for every type except STORY and CHILD_SONG, which send a fixed JSON
        // array naming a single source.
        String bizMedia = null;
        if(resCommType == ResCommType.STORY || resCommType == ResCommType.CHILD_SONG){
            try {
                // Percent-encoding the JSON array by hand turns ["breeze"] into
                // %5B%22breeze%22%5D, so the brackets and quotes are sent as escapes.
                bizMedia = URLEncoder.encode("[\"breeze\"]", "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // reached in practice; if it were, the raw unencoded array would be sent instead.
                bizMedia = "[\"breeze\"]";
                e.printStackTrace();
            }
        }

        // classType is a fixed label sent only for XIANG_SHENG, XIAO_PIN and PING_SHU, and stays
        // null for every other type; a new enum value that needs a label needs its own branch
        // here.
        String classType = null;
        if(resCommType == ResCommType.XIANG_SHENG){
            classType = "相声";
        }else if(resCommType == ResCommType.XIAO_PIN){
            classType = "小品";
        }else if(resCommType == ResCommType.PING_SHU){
            classType = "评书";
        }
        // Logs bizMedia, which reads %5B%22breeze%22%5D for STORY and CHILD_SONG and null for the
        // other types.
        Log.i("ResourceManager", "source is " + bizMedia);

        // The type id comes from the enum; offset and limit are passed through as given, with no
        // range check.
        Call<HttpResult<CommAlbumResult>> call = api.getTypedAlbumList(resCommType.getType(), offset, limit, classType, DcaSdk.getAppId(), bizMedia);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                // Retrofit leaves body() null for non-2xx responses and for empty ones, so this
                // branch reports the HTTP status code and reason phrase, for example 404 and its
                // message.
                if(response.body() != null){
                    // An errcode of 0 in the HttpResult envelope marks success; any other value is
                    // passed to the caller together with the server's errmsg.
                    if(response.body().getErrcode() == 0){
                        List<CommAlbum> albums = null;
                        // A success envelope with no data is still a success: the callback then
                        // receives null rather than an empty list, so callers must handle a null
                        // list.
                        if(response.body().getData() != null){
                            albums = response.body().getData().getAlbums();
                            if(albums != null){
                                // Stamping each album with the requested type is what lets
                                // getCommResTracks later pick the track type from the album alone;
                                // within this class only this method sets it, so albums from
                                // searchAlbums or the getIDaddy methods are not stamped here.
                                for (CommAlbum resCommAlbum : albums) {
                                    resCommAlbum.setResCommType(resCommType);
                                }
                            }
                        }
                        callback.onSuccess(albums);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                // Retrofit also calls onFailure for a cancelled Call. Checking isCanceled keeps a
                // cancelled request silent, while transport and conversion errors reach the caller
                // as code -1 with the throwable's message, which may be null.
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call getCommResTracks(CommAlbum comm, int offset, int limit, final Callback<List<Track>> callback) {
        // A null album is reported with code -1, the same code used for transport failures, and no
        // request is sent, so callers cannot tell the two cases apart by code alone.
        if(comm == null){
            Log.e("ResourceManager", "invalid album, album is null");
            callback.onFailure(-1, "invalid album, album is null");
            return null;
        }

        // The album's stamped ResCommType supplies the type argument, so the album should come
        // from getCommResAlbums. The source is passed here as the plain string breeze, whereas
        // getCommResAlbums sends it as an encoded JSON array.
        Call<HttpResult<TrackResult>> call = api.getTypedTrackList(comm.getResCommType().getType(), comm.getId(), offset, limit, "breeze", DcaSdk.getAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<Track> tracks = null;
                        if(response.body().getData() != null){
                            tracks = response.body().getData().getTracks();
                        }
                        // As with the album lists, a successful envelope with null data yields
                        // onSuccess(null).
                        callback.onSuccess(tracks);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 爱优天使专辑查询
     *
     * @param request  请求参数
     * @param callback 结果回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call getIDaddyAlbum(IDaddyAlbumRequest request, final Callback<List<CommAlbum>> callback) {
        // Product id, device id, category and paging all come from the request object, which must
        // be non-null; no login check is made and the dynamic app id is not used. The trailing 1
        // is fixed in every getIDaddy call and callers cannot set it.
        Call<HttpResult<CommAlbumResult>> call = api.getIDaddyAlbum(request.getProductId(), DcaSdk.getAppId(), request
                .getDeviceId(), request.getCategoryId(), request.getOffset(), request.getLimit(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            // Handled with the same three-way check as getCommResAlbums, but the
                            // albums are returned without being stamped with a ResCommType.
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 爱优天使分类查询
     *
     * @param productId 设备产品id
     * @param parentId  父分类id
     * @param callback  结果回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call getIDaddyCategory(String productId, String parentId, final Callback<List<Category>> callback) {
        // Only productId, parentId and the static app id are sent, along with the fixed trailing
        // 1; a successful envelope without data gives onSuccess(null) instead of an empty category
        // list.
        Call<HttpResult<CategoryResult>> call = api.getIDaddyCategory(productId, parentId, DcaSdk.getAppId(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<CategoryResult>>() {
            @Override
            public void onResponse(Call<HttpResult<CategoryResult>> call, Response<HttpResult<CategoryResult>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Category> cats = null;
                        if (response.body().getData() != null) {
                            cats = response.body().getData().getCats();
                        }
                        callback.onSuccess(cats);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CategoryResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 爱优天使专辑下的歌曲信息
     *
     * @param request  查询参数
     * @param callback 结果回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call getIDaddyTrack(IDaddyTrackRequest request, final Callback<List<Track>> callback) {
        // Pages through an album's tracks using the albumId, offset and limit carried by the
        // request; result handling matches getIDaddyAlbum, so null data gives onSuccess(null).
        Call<HttpResult<TrackResult>> call = api.getIDaddyTrack(request.getProductId(), DcaSdk.getAppId(), request
                .getDeviceId(), request.getAlbumId(), request.getOffset(), request.getLimit(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 获取乐听知识分类
     *
     * @param requestId 请求id
     * @param productId device产品id
     */
    @Override
    public Call getLetingCatalogs(String requestId, String productId, final Callback<List<Catalog>> callback) {
        // The Leting endpoints wrap one HttpResult inside another, so the outer errcode is checked
        // first and then the inner one; both must be 0 for the catalog list to be delivered.
        Call<HttpResult<HttpResult<List<Catalog>>>> call = api.getLetingCatalogs(DcaSdk.getAppId(), requestId,
                productId);
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<List<Catalog>>>>() {
            @Override
            public void onResponse(Call<HttpResult<HttpResult<List<Catalog>>>> call, Response<HttpResult<HttpResult<List<Catalog>>>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        if (response.body().getData() != null) {
                            if (response.body().getData().getErrcode() == 0) {
                                callback.onSuccess(response.body().getData().getData());
                            } else {
                                // An inner failure is reported with the inner errcode and errmsg,
                                // so the caller sees the wrapped service's code rather than the
                                // outer envelope's.
                                callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            }
                        } else {
                            // If the outer envelope succeeds but carries no inner result, this
                            // counts as success with null, not as a failure.
                            callback.onSuccess(null);
                        }
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HttpResult<List<Catalog>>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * @param request  请求参数
     * @param callback 结果回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call getLetingVideoByCatalogId(GetVideoRequest request, final Callback<VideoResult> callback) {
        // Every filter field of GetVideoRequest is forwarded to the API in this order; the request
        // must be non-null, and no login check or field validation happens here.
        Call<HttpResult<HttpResult<VideoResult>>> call = api.getLetingVideoByCatalogId(DcaSdk.getAppId(), request
                .getCatalogId(), request.getUid(), request.getProductId(), request.getProvince(), request.getCity(),
                request.getKeyword(), request.getDistinct(), request.getSize());
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<VideoResult>>>() {
            @Override
            public void onResponse(Call<HttpResult<HttpResult<VideoResult>>> call, Response<HttpResult<HttpResult<VideoResult>>> response) {
                if (response.body() != null) {
                    // Unwrapped exactly like getLetingCatalogs: outer errcode first, then inner
                    // errcode, and a missing inner result becomes onSuccess(null).
                    if (response.body().getErrcode() == 0) {
                        if(response.body().getData() != null){
                            if (response.body().getData().getErrcode() == 0) {
                                callback.onSuccess(response.body().getData().getData());
                            } else {
                                callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            }
                        }else {
                            callback.onSuccess(null);
                        }

                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HttpResult<VideoResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }


    @Override
    public Call getPicBookInfo(PicBookInfoRequest requset, final Callback<PicBookInfo> callback) {
        // The picture-book endpoints take the request object itself and return a bare result with
        // no HttpResult envelope, so there is no errcode to check.
        Call<PicBookInfo> call = api.getPicBookInfo(requset);
        call.enqueue(new retrofit2.Callback<PicBookInfo>() {

            @Override
            public void onResponse(Call<PicBookInfo> call, Response<PicBookInfo> response) {
                // Only a missing body counts as failure; any body that arrives goes to onSuccess
                // as it is, including one whose own fields describe an error.
                if(response.body() == null){
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PicBookInfo> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call getPicBookRecommendDetail(RecommendDetailRequest request, final Callback<RecommendDetail>
                                                           callback) {
        // Same bare-body handling as getPicBookInfo: a null body reports the HTTP code and
        // message, and any other body is success.
        Call<RecommendDetail> call = api.getPicBookRecommendDetail(request);
        call.enqueue(new retrofit2.Callback<RecommendDetail>() {
            @Override
            public void onResponse(Call<RecommendDetail> call, Response<RecommendDetail> response) {
                if(response.body() == null){
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<RecommendDetail> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    } @Override
    public Call getPicBookRecommend(PicBookRecommendRequest request, final
    Callback<PicBookRecommend> callback) {
        // The same pattern serves recommendations: the request object is sent unchanged and the
        // body is passed through without inspection.
        Call<PicBookRecommend> call = api.getPicBookRecommend(request);
        call.enqueue(new retrofit2.Callback<PicBookRecommend>() {
            @Override
            public void onResponse(Call<PicBookRecommend> call, Response<PicBookRecommend> response) {
                if(response.body() == null){
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PicBookRecommend> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 获取电台信息
     */
    @Override
    public Call getRadio(String province, final Callback<List<Radio>> callback) {
        // Sends only the static app id and the province string through the API method
        // getRadioByCategoryId; whatever comes back under errcode 0 is delivered, including null
        // data.
        Call<HttpResult<List<Radio>>> call = api.getRadioByCategoryId(DcaSdk.getAppId(), province);
        call.enqueue(new retrofit2.Callback<HttpResult<List<Radio>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<Radio>>> call, Response<HttpResult<List<Radio>>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                         callback.onSuccess(response.body().getData());
                    }else{
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }

                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<Radio>>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 获取电台分类
     */
    @Override
    public Call getRadioCategory(final Callback<List<RadioCategory>> callback) {
        // Sends nothing but the static app id; a successful envelope with null data gives
        // onSuccess(null).
        Call<HttpResult<List<RadioCategory>>> call = api.getRadioCategory(DcaSdk.getAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<List<RadioCategory>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<RadioCategory>>> call, Response<HttpResult<List<RadioCategory>>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<RadioCategory> radioCategories = null;
                        if(response.body().getData() != null){
                            radioCategories = response.body().getData();
                        }
                        callback.onSuccess(radioCategories);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<RadioCategory>>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 获取自定义技能 “试试说” 列表
     */
    @Override
    public Call getSkillsHistoryList(final Callback<List<String>> cb) {
        // This guard reports -4 rather than the -2 used by getAlbumList and the batch methods, so
        // callers that branch on codes must expect both values for a missing login.
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "please check login info.");
            return null;
        }

        if(!RequestCallbacks.isDeviceIdReady()){
            // A device id that is not ready is replaced in the shared static field itself, not in
            // a local copy, so any later request that reads RequestCallbacks.deviceId also sees
            // the replacement.
            RequestCallbacks.deviceId = "";
        }

        // Here the dynamic app id comes before the user id, and the device id is read back from
        // the field just adjusted.
        Call<HttpResult<List<String>>> call = api.getSkillsHistoryList(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, RequestCallbacks.deviceId);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<String>>(cb));
        return call;
    }

    @Override
    public Call getTVBatchDetailList(String type, String startIndex, int page, int pageSize, final Callback<TVMoreBatchBean> cb) {
        // Reports -2 and returns null before login, like the batch list methods.
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-2, "please check login info.");
            return null;
        }

        // Both startIndex, which is a string, and page with pageSize are forwarded unchanged; this
        // class does not check that they agree.
        Call<HttpResult<TVMoreBatchBean>> call = api.getTVBatchDetailList(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, type, startIndex, page, pageSize);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<TVMoreBatchBean>(cb));
        return call;
    }

    @Override
    public Call getTVBatchList(String prdId, final Callback<ArrayList<TVBatchBean>> callback) {
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Unlike getTVBatchDetailList, this call also sends the current device id, and it places
        // the device id before the user id.
        Call<HttpResult<ArrayList<TVBatchBean>>> call = api.getTVBatchList(DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId(), RequestCallbacks.userId, prdId);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<ArrayList<TVBatchBean>>(callback));
        return call;
    }

    @Override
    public Call getTVShowList(final Callback<List<MeowBean>> callback) {
        // No login check and no value from the caller or from SDK state: all three arguments are
        // fixed literals, so every call asks for the same list.
        Call<HttpResult<List<MeowBean>>> call = api.getTVShowList("1", "YOUR_API_KEY", "1");
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<MeowBean>>(callback));
        return call;
    }


    @Override
    public Call getTracksBySearchAlbumId(String albumId, int offset, int count, final Callback<List<Track>> callback) {
        // Asks the breeze track endpoint for one page of an album's tracks; offset and count are
        // forwarded as given, and null data yields onSuccess(null).
        Call<HttpResult<TrackResult>> call = api.getBreezeTracksByAlbumId(DcaSdk.getAppId(), albumId, offset, count);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<Track> tracks = null;
                        if(response.body().getData() != null){
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public  Call getUserReadRecordData(ReadRecordDataRequest readRecordDataRequest, final Callback<ReadingRecordDetail> callback){
        // The reading-record endpoints return their own status object instead of an HttpResult, so
        // success is judged by getStatusCode.
        Call<ReadingRecordDetail> call = api.getUserReadRecordData(readRecordDataRequest);
        call.enqueue(new retrofit2.Callback<ReadingRecordDetail>() {

            @Override
            public void onResponse(Call<ReadingRecordDetail> call, Response<ReadingRecordDetail> response) {
                ReadingRecordDetail readingRecordDetail = response.body();
                if(readingRecordDetail == null){
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                // A status code of 0 delivers the whole detail object; any other status is a
                // failure.
                if(readingRecordDetail.getStatusCode() == 0){
                    callback.onSuccess(readingRecordDetail);
                } else {
                    // The error text comes from the content's getText, falling back to an empty
                    // message when content itself is null; a status of 5 with no content reaches
                    // the caller as failure code 5 with an empty message.
                    String  errmsg = readingRecordDetail.getContent() == null ? "" : readingRecordDetail.getContent().getText();
                    callback.onFailure(readingRecordDetail.getStatusCode(), errmsg);
                }
            }

            @Override
            public void onFailure(Call<ReadingRecordDetail> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call getUserReadRecordStatistics(final Callback<ReadStatistics> callback){
        // Sends no arguments at all; any non-null body goes to onSuccess without its contents
        // being checked.
        Call<ReadStatistics> call = api.getUserReadRecordStatistics();
        call.enqueue(new retrofit2.Callback<ReadStatistics>() {
            @Override
            public void onResponse(Call<ReadStatistics> call, Response<ReadStatistics> response) {
                if(response.body() == null){
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ReadStatistics> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }


    /**
     * 乐听知识app信息反馈接口
     *
     * @param uid      用户身份的唯一标识
     * @param feedback 信息反馈
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call letingFeedback(String prodId, String uid, Feedback feedback, final Callback2 callback) {
        // Posts the feedback object together with the product id, uid and static app id; the
        // result carries no data, so success is reported through the no-argument
        // Callback2.onSuccess.
        Call<HttpResult<HttpResult>> call = api.letingFeedback(DcaSdk.getAppId(), prodId,
                uid, feedback);
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult>>() {
            @Override
            public void onResponse(Call<HttpResult<HttpResult>> call, Response<HttpResult<HttpResult>> response) {
                if(response.body() != null){
                    if (response.body().getErrcode() == 0) {
                        // The inner result is checked only when present; a missing inner result
                        // still counts as success, as in the other nested Leting handlers.
                        if (response.body().getData() != null) {
                            if (response.body().getData().getErrcode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(response.body().getData().getErrcode(), response.body()
                                        .getData().getErrmsg());
                            }
                        }else{
                            callback.onSuccess();
                        }
                    }else{
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HttpResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call saveReadRecordData(PicBookRecordRequest request, final
                                                          Callback<PicBookRecordResponse> callback) {
         // Saves a reading record and judges the outcome by the response's own status code, in the
         // same way as getUserReadRecordData.
         Call<PicBookRecordResponse> call = api.saveReadRecordData(request);
         call.enqueue(new retrofit2.Callback<PicBookRecordResponse>() {
             @Override
             public void onResponse(Call<PicBookRecordResponse> call, Response<PicBookRecordResponse> response) {
                 PicBookRecordResponse picBookRecordResponse  = response.body();
                 if(picBookRecordResponse == null){
                     callback.onFailure(response.code(), response.message());
                     return;
                 }
                 if(picBookRecordResponse.getStatusCode() == 0){
                     callback.onSuccess(picBookRecordResponse);
                 }else {
                     // The failure message falls back to an empty string when the response has no
                     // content object.
                     String errmsg = picBookRecordResponse.getContent() == null ? "" : picBookRecordResponse.getContent().getText();
                     callback.onFailure(picBookRecordResponse.getStatusCode(), errmsg);
                 }
             }

             @Override
             public void onFailure(Call<PicBookRecordResponse> call, Throwable t) {
                 if(!call.isCanceled()) {
                     callback.onFailure(-1, t.getMessage());
                 }
             }
         });
         return call;
    }

    @Override
    public Call searchAlbums(String keyword, int offset, int limit, final Callback<List<CommAlbum>> callback) {
        // Keyword album search through the breeze endpoint with the static app id; no login check
        // is made, and the albums are not stamped with a ResCommType here.
        Call<HttpResult<CommAlbumResult>> call = api.searchBreezeAlbums(DcaSdk.getAppId(), keyword, offset, limit);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<CommAlbum> albums = null;
                        if(response.body().getData() != null){
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call searchErge(String text,Callback<SearchResult<Audio>> callback){
        // The keyword searches share one shape: they need a ready user id and report -4 otherwise,
        // send the dynamic app id, and pass the fixed values 1 and 50 after the text, which
        // callers cannot change.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The SearchType id is turned into a string before sending, so each search method differs
        // only in the type it picks, the API method and the result class.
        Call <HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.ERGE.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Audio>>(callback));
        return call;
    }

    @Override
    public Call searchGuoxue(String text,Callback<SearchResult<Audio>> cb){
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        Call <HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.GUOXUE.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Audio>>(cb));
        return call;
    }

    @Override
    public Call searchGushi(String text,Callback<SearchResult<Audio>> cb){
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        Call <HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.GUSHI.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Audio>>(cb));
        return call;
    }

    @Override
    public Call searchHifiAlbum(String text,Callback<SearchResult<Hifi>> cb){
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        // The Hifi searches use a separate API method and result class but keep the same guard and
        // fixed values.
        Call <HttpResult<SearchResult<Hifi>>> call = api.searchHifi(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.HIFI_ALBUM.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Hifi>>(cb));
        return call;
    }

    @Override
    public Call searchHifiSong(String text,Callback<SearchResult<Hifi>> cb){
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        Call <HttpResult<SearchResult<Hifi>>> call = api.searchHifi(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.HIFI_SONG.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Hifi>>(cb));
        return call;
    }

    /**
     * 根据关键字查询专辑
     *
     * @param request  查询参数
     * @param callback 查询回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call searchIDaddyAlbum(IDaddySearchAlbumRequest request, final Callback<List<CommAlbum>> callback) {
        // The request is logged through its toString, so whatever that method includes ends up in
        // the log.
        Log.i("ResourceManager","searchIDaddyAlbum request : "+request);
        // Besides the fields used by getIDaddyAlbum, the keyword and the matching mode are sent;
        // the fixed 1 keeps the same place before them.
        Call<HttpResult<CommAlbumResult>> call = api.searchIDaddyAlbum(request.getProductId(), DcaSdk.getAppId()
                , request.getDeviceId(), request.getKeyword(), request.getOffset(), request.getLimit(), 1, request.getMatching());
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 根据关键字查询歌曲
     *
     * @param request  查询参数
     * @param callback 查询回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call searchIDaddyTrack(IDaddySearchTrackRequest request,
                                  final Callback<List<Track>> callback) {
        Log.i("ResourceManager","searchIDaddyTrack request : "+request);
        // Adds category ids and a scope value from the request to the keyword search; each
        // getter's value is forwarded without checks.
        Call<HttpResult<TrackResult>> call = api.searchIDaddyTrack(request.getProductId(), DcaSdk.getAppId()
                , request.getDeviceId(), request.getKeyword(), request.getOffset(), request.getLimit(), 1,
                request.getMatching(), request.getCatIds(), request.getScoped());
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 搜索乐听的视频
     *
     * @param request  请求参数
     * @param callback 请求回调
     * @return 请求任务 可调用该Call取消请求
     */
    @Override
    public Call searchLetingVideo(SearchVideoRequest request, final Callback<VideoResult> callback) {
        // Forwards every field of SearchVideoRequest, date included, and unwraps the nested result
        // the same way as getLetingVideoByCatalogId.
        Call<HttpResult<HttpResult<VideoResult>>> call = api.searchLetingVideo(DcaSdk.getAppId(), request
                .getUid(), request.getProductId(), request.getCatalog(), request.getProvince(), request.getCity(),
                request.getKeyword(), request.getDistinct(), request.getSize(), request.getDate());
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<VideoResult>>>() {
            @Override
            public void onResponse(Call<HttpResult<HttpResult<VideoResult>>> call, Response<HttpResult<HttpResult<VideoResult>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        if(response.body().getData() != null){
                            if (response.body().getData().getErrcode() == 0) {
                                callback.onSuccess(response.body().getData().getData());
                            } else {
                                callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            }
                        }else{
                            callback.onSuccess(null);
                        }

                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HttpResult<VideoResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call searchMediaResource(String userId, int start, int count, final Callback<AlbumResult> callback){
        // Guarded by the -4 login check; the caller's userId is sent as a separate argument after
        // the logged-in RequestCallbacks.userId and the device id, so the two ids are not required
        // to match.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<AlbumResult>> call = api.searchStory(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, DcaSdk.getCurrentDeviceId(), userId, start, count);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<AlbumResult>(callback));
        return call;
    }

    @Override
    public Call searchQuyi(String text, Callback<SearchResult<Audio>> cb) {
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        // The same guarded search pattern, with the QUYI type.
        Call <HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.QUYI.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Audio>>(cb));
        return call;
    }

    @Override
    public Call searchShici(String text, Callback<SearchResult<Audio>> cb) {
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        Call <HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.SHICI.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<Audio>>(cb));
        return call;
    }

    @Override
    public Call searchStory(final String keyword, String productId, final int offset, final int limit, final Callback<List<Track>> callback) {
        // Unlike getCommResAlbums, the source filter is always set here, whatever the keyword, and
        // encoded to %5B%22breeze%22%5D with the same fallback to the raw array.
        String bizMedia = null;
        try {
            bizMedia = URLEncoder.encode("[\"breeze\"]", "utf-8");
        } catch (UnsupportedEncodingException e) {
            bizMedia = "[\"breeze\"]";
            e.printStackTrace();
        }
        // The keyword goes first and productId after the paging values; no login check or
        // ResCommType is involved.
        Call<HttpResult<TrackResult>> call = api.getStoryTrackList(keyword, offset, limit, productId, DcaSdk.getAppId(), bizMedia);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<Track> tracks = null;
                        if(response.body().getData() != null){
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call searchTracks(String albumId, int offset, int count, final Callback<List<Track>> callback) {
        // Takes an album id like getTracksBySearchAlbumId but calls the separate
        // searchBreezeTracks endpoint; result handling is the same.
        Call<HttpResult<TrackResult>> call = api.searchBreezeTracks(DcaSdk.getAppId(), albumId, offset, count);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        List<Track> tracks = null;
                        if(response.body().getData() != null){
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                    }else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call searchXinwen(String text,Callback<SearchResult<News>> cb){
        if(!RequestCallbacks.isUserIdReady()){
            cb.onFailure(-4, "user or device info err.");
            return null;
        }
        // News search follows the audio search pattern with the XINWEN type and its own result
        // class.
        Call <HttpResult<SearchResult<News>>> call = api.searchNews(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, SearchType.XINWEN.getId() + "", text, 1, 50);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<SearchResult<News>>(cb));
        return call;
    }

    @Override
    public Call skillsHotListClean(Callback2 callback) {
        // Clearing the skill history uses the same -4 login guard as getSkillsHistoryList.
        if(!RequestCallbacks.isUserIdReady()){
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        if(!RequestCallbacks.isDeviceIdReady()){
            // As in getSkillsHistoryList, the replacement device id is written into the shared
            // static field before sending.
            RequestCallbacks.deviceId = "";
        }
        Call <HttpResult> call = api.cleanSkillsHistory(DcaSdk.getDynamicAppId(), RequestCallbacks.userId, RequestCallbacks.deviceId);
        // The response goes to RequestCallbacks.HttpResultCallback, which reports to the data-less
        // Callback2.
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }
}
