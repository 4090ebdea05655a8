/*
 * Declares callback-based operations over the resources ResourceApi reaches: radio, albums and
 * tracks, child-content batches, TV lists, leting videos, skill search history, keyword searches
 * and picture-book reading records. Each method returns a raw retrofit2 Call as a handle on the
 * request. Results go to a Callback typed with the payload, or to a Callback2 where no payload
 * type is given. Parameters are narrower than ResourceApi's: the app, user and device ids it takes
 * as query values are not parameters here, except where deviceId appears explicitly.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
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
import com.quavador.dca.resource.bean.comm.Category;
import com.quavador.dca.resource.bean.comm.CommAlbum;
import com.quavador.dca.resource.bean.comm.ResCommType;
import com.quavador.dca.resource.bean.comm.Track;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Every method returns the raw Call type, so the response type is lost at compile time. A kept
 * handle allows cancelling, while typed results arrive only through the callback.
 */
public interface ResourceManager {

    Call getRadioCategory(Callback<List<RadioCategory>> callback);

    Call getRadio(String catid, Callback<List<Radio>> callback);

    /**
     * Takes a ResCommType where ResourceApi.getTypedAlbumList takes separate type, tags and source
     * strings. It delivers a flat List<CommAlbum> rather than the HttpResult<CommAlbumResult> that
     * endpoint declares.
     */
    Call getCommResAlbums(ResCommType resourceType, int page, int pageSize, Callback<List<CommAlbum>> callback);

    /**
     * Takes the whole CommAlbum rather than an album id, unlike getTypedTrackList in ResourceApi.
     */
    Call getCommResTracks(CommAlbum album, int page, int pageSize, Callback<List<Track>> callback);

    Call searchAlbums(String keyword, int page, int pageSize, Callback<List<CommAlbum>> callback);

    Call getIDaddyCategory(String productId,
                           String deviceId,
                           Callback<List<Category>> callback);

    /**
     * Takes one request bean where ResourceApi.getIDaddyAlbum takes seven separate query values.
     */
    Call getIDaddyAlbum(IDaddyAlbumRequest albumRequest, Callback<List<CommAlbum>> callback);

    Call searchIDaddyAlbum(IDaddySearchAlbumRequest albumRequest, Callback<List<CommAlbum>> callback);

    Call getIDaddyTrack(IDaddyTrackRequest trackRequest, Callback<List<Track>> callback);

    Call searchIDaddyTrack(IDaddySearchTrackRequest trackRequest, Callback<List<Track>> callback);

    Call getAlbumList(String moduleId, String albumId, String deviceId, String type, int page, int pageSize, Callback<AlbumResult> callback);

    Call getBatchDetail(String batchId, String includeType, int page, int pageSize, Callback<ChildBatchDetail> callback);

    /**
     * deviceId sits between the paging values and the callback, while getTVBatchList takes it
     * first.
     */
    Call getBatchList(int page, int pageSize, final String deviceId, Callback<List<ChildBatch>> callback);

    Call searchMediaResource(String keywords, int page, int pageSize, Callback<AlbumResult> callback);

    Call searchTracks(String keywords, int page, int pageSize, Callback<List<Track>> callback);

    Call searchStory(String keyword, String tags, int page, int pageSize, Callback<List<Track>> callback);

    Call getTracksBySearchAlbumId(String id, int page, int pageSize, Callback<List<Track>> callback);

    Call getSkillsHistoryList(Callback<List<String>> callback);

    /**
     * Uses Callback2 rather than Callback, as letingFeedback does. ResourceApi.cleanSkillsHistory
     * likewise declares a raw HttpResult with no payload type.
     */
    Call skillsHotListClean(Callback2 callback2);

    Call getTVBatchList(String deviceId, Callback<ArrayList<TVBatchBean>> tvBatchListCallback);

    Call getTVShowList(Callback<List<MeowBean>> tvBatchListCallback);

    Call getLetingCatalogs(String uid, String pid, Callback<List<Catalog>> callback);

    Call getLetingVideoByCatalogId(GetVideoRequest request, Callback<VideoResult> callback);

    Call searchLetingVideo(SearchVideoRequest request, Callback<VideoResult> callback);

    Call letingFeedback(String uid, String pid, Feedback feedback, Callback2 callback);

    /**
     * This and the next seven searches take only a query string, with no paging. ResourceApi's
     * searchAudio, searchHifi and searchNews also take page and count.
     */
    Call searchShici(String q, Callback<SearchResult<Audio>> callback);

    Call searchGuoxue(String q, Callback<SearchResult<Audio>> callback);

    Call searchErge(String q, Callback<SearchResult<Audio>> callback);

    Call searchQuyi(String q, Callback<SearchResult<Audio>> callback);

    Call searchGushi(String q, Callback<SearchResult<Audio>> callback);

    Call searchHifiAlbum(String q, Callback<SearchResult<Hifi>> callback);

    Call searchHifiSong(String q, Callback<SearchResult<Hifi>> callback);

    Call searchXinwen(String q, Callback<SearchResult<News>> callback);

    /**
     * moduleId and videoType are adjacent Strings, so swapping them still compiles.
     */
    Call getTVBatchDetailList(String moduleId, String videoType, int page, int pageSize, Callback<TVMoreBatchBean> callback);

    Call getUserReadRecordStatistics(Callback<ReadStatistics> callback);

    /**
     * This and the next four methods take the same request beans that ResourceApi sends as bodies.
     * Their callbacks receive the same response types, which carry no HttpResult layer.
     */
    Call getPicBookInfo(PicBookInfoRequest request, Callback<PicBookInfo> callback);

    Call getPicBookRecommend(PicBookRecommendRequest request, Callback<PicBookRecommend> callback);

    Call saveReadRecordData(PicBookRecordRequest request, Callback<PicBookRecordResponse> callback);

    Call getUserReadRecordData(ReadRecordDataRequest request, Callback<ReadingRecordDetail> callback);

    Call getPicBookRecommendDetail(RecommendDetailRequest request, Callback<RecommendDetail> callback);
}
