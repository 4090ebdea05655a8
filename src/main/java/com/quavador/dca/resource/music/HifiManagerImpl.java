/*
 * Adapts the Retrofit HifiApi endpoints to the HifiManager callback interface. Each public method
 * builds one request from the shared productId and uid plus its own arguments, enqueues it
 * asynchronously and returns the already-enqueued Call so the caller can cancel it. Every response
 * goes through the same three-way check: HTTP 200 with body code 0 hands the body's data to
 * onSuccess, HTTP 200 with any other body code reports that code and the body's msg, and any other
 * HTTP status reports the status and its message. Transport failures report -1.
 */
package com.quavador.dca.resource.music;

import com.quavador.dca.Callback;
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
import com.quavador.dui.account.AccountManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * After construction its only state is three fields that no method reassigns, so concurrent
 * requests share just these read-only values.
 */
public class HifiManagerImpl implements HifiManager {

    /**
     * Retrofit proxy for the service; each method below calls exactly one of its methods and
     * registers one listener.
     */
    private HifiApi api;
    /**
     * Sent as the productId query parameter on every request; it is set once to a fixed literal in
     * the constructor.
     */
    private String productId;
    /**
     * The account's user id as text, read once at construction, so a later change of account is
     * not seen by this instance.
     */
    private String uid;

    /**
     * AccountManager must be ready when this runs, because the user id is taken here and not per
     * request.
     */
    public HifiManagerImpl(HifiApi api) {
        this.api = api;
        this.productId = "public-app";
        // Concatenating with an empty string turns the id into a String whatever its type, e.g. a
        // numeric id 1024 becomes "1024".
        this.uid = "" + AccountManager.getInstance().getUserId();
    }

    /**
     * Loads the home index; it takes no arguments of its own, only the shared productId and uid.
     */
    @Override
    public Call getIndex(final Callback<IndexBean> callback) {
        Call<HifiResult<IndexBean>> call = api.getIndex(productId, uid);
        // enqueue starts the request in the background and returns at once, so the Call below is
        // returned before either listener method runs.
        call.enqueue(new retrofit2.Callback<HifiResult<IndexBean>>() {
            @Override
            public void onFailure(Call<HifiResult<IndexBean>> call, Throwable t) {
                // Called when no HTTP response was obtained, e.g. no connection or a timeout.
                // Because there is no status to report, -1 is passed as the code along with the
                // throwable's message, which may be null.
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<IndexBean>> call, Response<HifiResult<IndexBean>> response) {
                // Both layers must pass: the HTTP status and the body's own code. E.g. HTTP 200
                // with body code 0 delivers getData() to onSuccess.
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    // Covers any status other than exactly 200, including other 2xx codes. It
                    // reports the HTTP code and reason phrase without reading the body, which
                    // Retrofit leaves null for error statuses.
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        // Because the Call is already enqueued, the caller may cancel it, but enqueuing or
        // executing it again throws.
        return call;
    }

    /**
     * Same request flow and three-way result check as getIndex, against the menu endpoint, with no
     * arguments beyond the shared ids.
     */
    @Override
    public Call getMenu(final Callback<MenuBean> callback) {
        Call<HifiResult<MenuBean>> call = api.getMenu(productId, uid);
        call.enqueue(new retrofit2.Callback<HifiResult<MenuBean>>() {
            @Override
            public void onFailure(Call<HifiResult<MenuBean>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MenuBean>> call, Response<HifiResult<MenuBean>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * menuId picks which folder's albums to list. startItem and maxItem are forwarded unchanged as
     * paging values, e.g. 0 and 20 ask for the first page of up to 20 items. No range check is
     * done here.
     */
    @Override
    public Call getMenuAlbum(int menuId, int startItem, int maxItem, final Callback<List<AlbumBean>> callback) {
        Call<HifiResult<List<AlbumBean>>> call = api.getMenuAlbum(productId, uid, menuId, startItem, maxItem);
        call.enqueue(new retrofit2.Callback<HifiResult<List<AlbumBean>>>() {
            @Override
            public void onFailure(Call<HifiResult<List<AlbumBean>>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<List<AlbumBean>>> call, Response<HifiResult<List<AlbumBean>>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    // On success the payload is a List taken straight from the result with no
                    // copying or filtering.
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Its id is an int, unlike the String ids of the detail methods. menuType is forwarded
     * unchanged as the sort condition, together with the paging pair.
     */
    @Override
    public Call getMoreList(int id, int startItem, int maxItems, String menuType, final Callback<MoreList> callback) {
        Call<HifiResult<MoreList>> call = api.getMoreList(productId, uid, id, startItem, maxItems, menuType);
        call.enqueue(new retrofit2.Callback<HifiResult<MoreList>>() {
            @Override
            public void onFailure(Call<HifiResult<MoreList>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MoreList>> call, Response<HifiResult<MoreList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Paging only, with no id: the listing depends on the shared productId and uid plus startItem
     * and maxItems.
     */
    @Override
    public Call getPackList(int startItem, int maxItems, final Callback<PackList> callback) {
        Call<HifiResult<PackList>> call = api.getPackList(productId, uid, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<PackList>>() {
            @Override
            public void onFailure(Call<HifiResult<PackList>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<PackList>> call, Response<HifiResult<PackList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * The album category id is a String here. Paging values pass through unchanged, and the result
     * handling matches every other method.
     */
    @Override
    public Call getAlbumList(String id, int startItem, int maxItems, final Callback<AlbumList> callback) {
        Call<HifiResult<AlbumList>> call = api.getAlbumList(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<AlbumList>>() {
            @Override
            public void onFailure(Call<HifiResult<AlbumList>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<AlbumList>> call, Response<HifiResult<AlbumList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Single-album lookup by String id, with no paging. Only the 200-and-code-0 case yields an
     * AlbumDetail.
     */
    @Override
    public Call getAlbumDetail(String id, final Callback<AlbumDetail> callback) {
        Call<HifiResult<AlbumDetail>> call = api.getAlbumDetail(productId, uid, id);
        call.enqueue(new retrofit2.Callback<HifiResult<AlbumDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<AlbumDetail>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<AlbumDetail>> call, Response<HifiResult<AlbumDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Detail for one pack identified by a String id; the request and result handling match
     * getAlbumDetail.
     */
    @Override
    public Call getPackDetail(String id, final Callback<PackDetail> callback) {
        Call<HifiResult<PackDetail>> call = api.getPackDetail(productId, uid, id);
        call.enqueue(new retrofit2.Callback<HifiResult<PackDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<PackDetail>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<PackDetail>> call, Response<HifiResult<PackDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Unpaged request; on success the whole list of groups arrives in one onSuccess call.
     */
    @Override
    public Call getArtistGroupList(final Callback<List<ArtistGroup>> callback) {
        Call<HifiResult<List<ArtistGroup>>> call = api.getArtistGroupList(productId, uid);
        call.enqueue(new retrofit2.Callback<HifiResult<List<ArtistGroup>>>() {
            @Override
            public void onFailure(Call<HifiResult<List<ArtistGroup>>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<List<ArtistGroup>>> call, Response<HifiResult<List<ArtistGroup>>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Lists entries of the group named by id, one page at a time, using the startItem and maxItems
     * given.
     */
    @Override
    public Call getArtistGroupDetail(String id, int startItem, int maxItems, final Callback<ArtistGroupDetail> callback) {
        Call<HifiResult<ArtistGroupDetail>> call = api.getArtistGroupDetail(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<ArtistGroupDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<ArtistGroupDetail>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<ArtistGroupDetail>> call, Response<HifiResult<ArtistGroupDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Paged album listing for the artist identified by id. Failures are reported exactly as in
     * every other method here.
     */
    @Override
    public Call getArtistAlbumList(String id, int startItem, int maxItems, final Callback<ArtistAlbum> callback) {
        Call<HifiResult<ArtistAlbum>> call = api.getArtistAlbumList(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<ArtistAlbum>>() {
            @Override
            public void onFailure(Call<HifiResult<ArtistAlbum>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<ArtistAlbum>> call, Response<HifiResult<ArtistAlbum>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * The url argument is sent as a query parameter. The result's data is a plain String, passed
     * to onSuccess as delivered.
     */
    @Override
    public Call getPlayUrl(String url, final Callback<String> callback) {
        // Uses the same shared productId and uid as every other request, so the play address is
        // fetched in this instance's account context.
        Call<HifiResult<String>> call = api.getPlayUrl(productId, uid, url);
        call.enqueue(new retrofit2.Callback<HifiResult<String>>() {
            @Override
            public void onFailure(Call<HifiResult<String>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<String>> call, Response<HifiResult<String>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Detail for one music item by String id; the result handling is identical to the other detail
     * lookups.
     */
    @Override
    public Call getMusicDetail(String id, final Callback<MusicDetail> callback) {
        Call<HifiResult<MusicDetail>> call = api.getMusicDetail(productId, uid, id);
        call.enqueue(new retrofit2.Callback<HifiResult<MusicDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<MusicDetail>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MusicDetail>> call, Response<HifiResult<MusicDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * type is sent as the searchtype parameter and keyword as keyword. Retrofit URL-encodes the
     * keyword, so spaces or non-ASCII text need no escaping by the caller.
     */
    @Override
    public Call search(int type, int startItem, int maxItem, String keyword, final Callback<SearchResult> callback) {
        Call<HifiResult<SearchResult>> call = api.searchKeyword(productId, uid, type, startItem, maxItem, keyword);
        call.enqueue(new retrofit2.Callback<HifiResult<SearchResult>>() {
            @Override
            public void onFailure(Call<HifiResult<SearchResult>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<SearchResult>> call, Response<HifiResult<SearchResult>> response) {
                // E.g. a search that finds nothing but returns HTTP 200 with body code 0 still
                // goes to onSuccess, carrying whatever SearchResult the body holds.
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }
}
