package com.quavador.dca.resource.music;

import com.quavador.dca.Callback;
import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.quavador.dca.resource.bean.hifi.ArtistGroup;
import com.quavador.dca.resource.bean.hifi.ArtistGroupDetail;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.quavador.dca.resource.bean.hifi.PackList;
import com.quavador.dca.resource.bean.hifi.SearchResult;

import java.util.List;

import retrofit2.Call;

/**
 * <p><strong>Hi-Fi（高清音乐）：</strong><p/>
 * <p>高清音乐源有7大核心接口：</p>
 * <p>1.Menu 菜单级</p>
 * <p>2.AlbumList 专辑列表</p>
 * <p>3.AlbumDetail 专辑详情</p>
 * <p>4.PackList 电台列表</p>
 * <p>5.PackDetail 电台详情</p>
 * <p>6.ArtistGroupList 歌手分组列表</p>
 * <p>7.ArtistGroupDetail 歌手分组详情</p>
 */
public interface HifiManager {

    /**
     * <p><strong>首页功能：</strong></p>
     * <p>“高清音乐”首页：Index</p>
     * <p>首页结构分为两部分：</p>
     * <p>【上半部分】Items，描述首页左侧一级菜单列表</p>
     * <p>【下半部分】FoldItems，描述首页右侧各文件夹内容，与左侧item菜单一一对应。
     * FoldItems内展示content资源，类型包括三种：专辑、电台、歌手。不同的content类型，
     * 跳转页面不一样，其对应的接口分别是：专辑（AlbumDetail专辑详情）、电台（PackDetail电台详情）、
     * 歌手（ArtistGroupDetail歌手分组）。</p>
     *
     * @param callback 回调监听
     * @return Call
     */
    Call getIndex(Callback<IndexBean> callback);

    /**
     * <p><strong>全部的一级菜单接口：</strong></p>
     * <p>“高清音乐”全部菜单：Menu。Menu层级结构仅对应首页的左菜单部分。</p>
     * <p>结构：分两层，类似于文件树结构：</p>
     * <ol>
     * <li>一级分类菜单</li>
     * <li>二级内容菜单，类别包括“专辑、电台、歌手”三种。【二级菜单】：包括“专辑列表”和“电台列表”</li>
     * </ol>
     *
     * @param callback 回调监听
     * @return Call
     */
    Call getMenu(Callback<MenuBean> callback);

    /**
     * <p>菜单子项接口，对应首页右侧各文件夹内容，与左侧一级菜单一一对应</p>
     * <p>包含Menu层-“电台列表”的内容菜单</p>
     * <p>Menu层-“专辑列表”的内容菜单跳转的页面为moreList</p>
     *
     * @param menuId 内容id
     * @param startItem 起始id
     * @param maxItem 总数
     * @param callback 监听器
     * @return Call
     */
    Call getMenuAlbum(int menuId, int startItem, int maxItem, Callback<List<AlbumBean>> callback);

    /**
     * 此接口描述menu层-专辑列表的内容菜单，实例：专辑分类：按热度、名称、歌手、最新作品
     * @param id id
     * @param startItem startItem
     * @param maxItems maxItems
     * @param menuType 分类条件"hot" "name" "auther" "latest"
     * @param callback 监听器
     * @return Call
     */
    Call getMoreList(int id, int startItem, int maxItems, String menuType, Callback<MoreList> callback);

    /**
     * <p>首页“电台列表”：PackList</p>
     *
     * @param startItem startItem
     * @param maxItems maxItems
     * @param callback 监听器
     * @return Call
     */
    Call getPackList(int startItem, int maxItems, Callback<PackList> callback);

    /**
     * <p><strong>专辑相关接口：</strong></p>
     * <p>首页“专辑列表”：AlbumList。首页的一级菜单，专辑分类：推荐、热门、分类。</p>
     *
     * @param id id
     * @param startItem startItem
     * @param maxItems maxItems
     * @param callback callback
     * @return Call
     */
    Call getAlbumList(String id, int startItem, int maxItems, Callback<AlbumList> callback);

    /**
     * 专辑详情：AlbumDetail
     *
     * @param id 专辑id
     * @param callback callback
     * @return Call
     */
    Call getAlbumDetail(String id, Callback<AlbumDetail>callback);

    /**
     * <p><strong>电台相关接口：</strong></p>
     * <p>电台详情：PackDetail</p>
     *
     * @param id 电台id
     * @param callback callback
     * @return Call
     */
    Call getPackDetail(String id, Callback<PackDetail> callback);

    /**
     * <p><strong>歌手相关接口：</strong></p>
     * <p>歌手类型分组列表：ArtistGroupList</p>
     *
     * @param callback callback
     * @return Call
     */
    Call getArtistGroupList(Callback<List<ArtistGroup>> callback);


    /**
     * 某歌手类型下的歌手列表：ArtistGroupDetail
     *
     * @param id 歌手类型id
     * @param startItem startItem
     * @param maxItems maxItems
     * @param callback callback
     * @return Call
     */
    Call getArtistGroupDetail(String id, int startItem, int maxItems, Callback<ArtistGroupDetail> callback);

    /**
     * 某歌手下的专辑列表：ArtistAlbumList
     * @param id id
     * @param startItem startItem
     * @param maxItems maxItems
     * @param callback callback
     * @return Call
     */
    Call getArtistAlbumList(String id, int startItem, int maxItems, Callback<ArtistAlbum> callback);

    /**
     *<p><strong>播放相关接口：</strong></p>
     *<p><strong>获取音乐url接口：</strong></p>
     *<p>此接口可以获取播放url，包含的信息有：code，status，authCode，url，size</p>
     * @param response_data url
     * @param callback callback
     * @return Call
     */
    Call getPlayUrl(String response_data, Callback<String> callback);

    /**
     * <p>音乐详情接口（此接口可以获取ppId,packId,pic等音乐详情信息）：MusicDetail</p>
     * @param id id
     * @param callback callback
     * @return Call
     */
    Call getMusicDetail(String id, Callback<MusicDetail> callback);

    /**
     * <p><strong>搜索相关接口：</strong></p>
     * <p>搜索：Search</p>
     * @param type int
     * @param startItem int
     * @param maxItem int
     * @param keyword keyword
     * @param callback Callback<SearchResult>
     * @return Call
     */
    Call search(int type, int startItem, int maxItem, String keyword, Callback<SearchResult> callback);


}
