package com.quavador.dca.resource.music;

import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.quavador.dca.resource.bean.hifi.ArtistGroup;
import com.quavador.dca.resource.bean.hifi.ArtistGroupDetail;
import com.quavador.dca.resource.bean.hifi.HifiResult;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.quavador.dca.resource.bean.hifi.PackList;
import com.quavador.dca.resource.bean.hifi.SearchResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HifiApi {
    
    /**
     * 首页左侧item菜单列表
     * @param productId productId
     * @param uid uid
     * @return Call
     */
    @GET("/apis/hifi/index")
    Call<HifiResult<IndexBean>> getIndex(@Query("productId") String productId,
                                                @Query("uid") String uid);
    
    /**
     * 首页“电台列表”
     * @param productId String
     * @param uid String
     * @param startItem int
     * @param maxItems int
     * @return Call
     */
    @GET("/apis/hifi/packList")
    Call<HifiResult<PackList>> getPackList(@Query("productId") String productId,
                                           @Query("uid") String uid,
                                           @Query("startitem") int startItem,
                                           @Query("maxitems") int maxItems);
    
    /**
     * 文件夹内容
     * @param productId productId
     * @param uid uid
     * @param menuId 根据id传值取不同文件夹中的内容
     * @param startItem 从第几个item显示
     * @param maxItem 显示item的最大数量
     * @return Call
     */
    
    @GET("/apis/hifi/menuAlbum")
    Call<HifiResult<List<AlbumBean>>> getMenuAlbum(@Query("productId") String productId,
                                                   @Query("uid") String uid,
                                                   @Query("menuid") int menuId,
                                                   @Query("startitem") int startItem,
                                                   @Query("maxitem") int maxItem);
    
    /**
     * “专辑列表”
     * @param productId productId
     * @param uid uid
     * @param id 专辑类型id
     * @param startItem startItem
     * @param maxItems maxItems
     * @param menuType "hot" "name" "auther" "latest"分类条件
     * @return Call
     */
    @GET("/apis/hifi/moreList")
    Call<HifiResult<MoreList>> getMoreList(@Query("productId") String productId,
                                                     @Query("uid") String uid,
                                                     @Query("id") int id,
                                                     @Query("startitem") int startItem,
                                                     @Query("maxitems") int maxItems,
                                                     @Query("menutype") String menuType);
    
    /**
     * 某电台下的详情
     * @param productId productId
     * @param uid uid
     * @param id 电台类型id
     * @return Call
     */
    
    @GET("/apis/hifi/packDetail")
    Call<HifiResult<PackDetail>> getPackDetail(@Query("productId") String productId,
                                               @Query("uid") String uid,
                                               @Query("id") String id);

    /**
     * 某歌手分组列表
     * @param productId productId
     * @param uid uid
     * @param id 歌手类型id
     * @param startItem startItem
     * @param maxItems maxItems
     * @return Call
     */
    
    @GET("/apis/hifi/artistGroupDetail")
    Call<HifiResult<ArtistGroupDetail>> getArtistGroupDetail(@Query("productId") String productId,
                                                                  @Query("uid") String uid,
                                                                  @Query("id") String id,
                                                                  @Query("startitem") int startItem,
                                                                  @Query("maxitems") int maxItems);

    /**
     * menu层级结构仅对应首页左菜单部分，一级分类菜单
     * @param productId productId
     * @param uid uid
     * @return Call
     */
    @GET("/apis/hifi/menu")
    Call<HifiResult<MenuBean>> getMenu(@Query("productId") String productId,
                                             @Query("uid") String uid);

    /**
     * 搜索功能
     * @param productId productId
     * @param uid uid
     * @param type 搜索内容类型：1-专辑类型 2-电台 3-歌手4-音乐
     * @param startItem startItem
     * @param maxItem maxItem
     * @param keyword 搜索关键字
     * @return Call
     */
    @GET("/apis/hifi/keywordSearch")
    Call<HifiResult<SearchResult>> searchKeyword(@Query("productId") String productId,
                                                       @Query("uid") String uid,
                                                       @Query("searchtype") int type,
                                                       @Query("startitem") int startItem,
                                                       @Query("maxitem") int maxItem,
                                                       @Query("keyword") String keyword);

    /**
     * 专辑详情接口
     * @param productId productId
     * @param uid uid
     * @param id 专辑id
     * @return Call
     */
    @GET("/apis/hifi/albumDetail")
    Call<HifiResult<AlbumDetail>> getAlbumDetail(@Query("productId") String productId,
                                                 @Query("uid") String uid,
                                                 @Query("id") String id);
    

    /**
     * 某歌手下的专辑列表
     * @param productId productId
     * @param uid uid
     * @param id id
     * @param startItem 从第几个item显示
     * @param maxItems 显示item的最大数量
     * @return Call
     */
    @GET("/apis/hifi/artistAlbumList")
    Call<HifiResult<ArtistAlbum>> getArtistAlbumList(@Query("productId") String productId,
                                                           @Query("uid") String uid,
                                                           @Query("id") String id,
                                                           @Query("startitem") int startItem,
                                                           @Query("maxitems") int maxItems);

    /**
     * 歌手分组列表
     * @param productId productId
     * @param uid uid
     * @return Call
     */
    @GET("/apis/hifi/artistGroupList")
    Call<HifiResult<List<ArtistGroup>>> getArtistGroupList(@Query("productId") String productId,
                                                                 @Query("uid") String uid);

    /**
     * 音乐详情，获取ppId,packId,pic等音乐详情信息
     * @param productId productId
     * @param uid uid
     * @param id 音乐id
     * @return Call
     */
    @GET("/apis/hifi/musicDetail")
    Call<HifiResult<MusicDetail>> getMusicDetail(@Query("productId") String productId,
                                                       @Query("uid") String uid,
                                                       @Query("id") String id);

    /**
     * 专辑列表
     * @param productId productId
     * @param uid uid
     * @param id id
     * @param startItem 从第几个item显示
     * @param maxItems 显示item的总数
     * @return Call
     */
    @GET("/apis/hifi/albumList")
    Call<HifiResult<AlbumList>> getAlbumList(@Query("productId") String productId,
                                                   @Query("uid") String uid,
                                                   @Query("id") String id,
                                                   @Query("startitem") int startItem,
                                                   @Query("maxitems") int maxItems);


    /**
     * 播放接口
     * @param productId productId
     * @param uid uid
     * @param url 音频链接
     * @return Call
     */
    @GET("/apis/hifi/getPlayUrl")
    Call<HifiResult<String>> getPlayUrl(@Query("productId") String productId,
                                            @Query("uid") String uid,
                                            @Query("url") String url);
}
