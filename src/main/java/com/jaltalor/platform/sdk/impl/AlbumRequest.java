/*
 * Loads an album and its first page of tracks from one of five back-end sources, chosen by the
 * type code in an AlbumCore, and reports the result to one AlbumDetailPage. Each loader maps the
 * raw album and track records through the nested converters into XmlyAlbum and XmlyTrack objects.
 * It wraps the paging numbers in an AlbumPage whose next-page action calls back into the same
 * loader, then sends everything to onPageSuccess; an error string becomes a JaltalorException for
 * onPageFailure. Every loader registers on the one shared subscription, so cancel stops whatever
 * is in flight. Several album mappers stamp a type code into the album's AlbumCore that load()
 * routes back to a matching loader.
 */
package com.jaltalor.platform.sdk.impl;

import android.text.TextUtils;

import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.model2.PriceTypeInfo;
import com.jaltalor.platform.playurl.TrackAlbumInfo;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.platform.http.bean.response.channel.TrackListResponse;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.album.presenter.AlbumAudioPresenter;
import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.album.presenter.purchase.AlbumTracksPresenter;
import com.jaltalor.platform.album.presenter.purchase.PaidAlbumLoader;
import com.jaltalor.platform.column.ColumnBatchLoader;
import com.jaltalor.platform.column.ColumnBrowser;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class AlbumRequest implements XmlyRequest {

    /**
     * Receives every success and failure from whichever loader ran; later pages arrive here too,
     * through the same listener methods.
     */
    private final XmlyResource.AlbumDetailPage albumDetailPage;
    /**
     * Shared by all loaders and the follow-up track requests they start, so one cancel() covers
     * the album fetch and every page fetch after it.
     */
    private final SimpleSubscriptionEnable subscription;
    /**
     * Set by load() and read later only by loadAlbumTracks, which copies it unchanged into the
     * mapped album.
     */
    private AlbumCore albumCore;

    public AlbumRequest(XmlyResource.AlbumDetailPage albumDetailPage) {
        this.albumDetailPage = albumDetailPage;
        subscription = new SimpleSubscriptionEnable();
    }

    /**
     * Stores the core, then dispatches on its type code; each known branch starts an asynchronous
     * load and returns this so the caller can cancel it. An unrecognised code starts nothing and
     * returns null, so callers must check the result before calling cancel(). Example: a core of
     * type 8193 goes to loadAlbumTracks, with the core's album id used as the subject id.
     */
    public XmlyRequest load(AlbumCore albumCore) {
        this.albumCore = albumCore;
        switch (albumCore.getType()) {
            case 4097:
                loadAlbumDetail(albumCore.getAlbumId(), this);
                return this;
            case 4098:
                loadAlbumWithPay(albumCore.getAlbumId(), this);
                return this;
            case 16385:
                loadAlbumBrief(albumCore.getAlbumId(), this);
                return this;
            case 12289:
                loadAlbumSummary(albumCore.getAlbumId(), this);
                return this;
            case 8193:
                loadAlbumTracks(albumCore.getAlbumId(), this);
                return this;
            default:
                break;
        }
        return null;
    }

    /**
     * Two-step load: first fetch the column entry for the id to build the album, then page through
     * its news items as tracks. The album starts with zero tracks, and its total is overwritten
     * from each track page's totalCount, so the count shown is the one from the latest page.
     */
    private static void loadAlbumBrief(final String categoryId, final AlbumRequest albumRequest) {
        final ColumnBatchLoader loader = new ColumnBatchLoader(albumRequest.subscription,
                new ColumnBatchLoader.Callback() {
                    @Override
                    public void onLoaded(ColumnContainer.ColumnEntry columnEntry) {
                        final XmlyAlbum album = new AlbumBriefMapper(0).convert(columnEntry);
                        // Created once per column entry and captured by the next-page runnable, so
                        // loadNextPage continues this same browser rather than starting over.
                        final ColumnBrowser newsLoader =
                                new ColumnBrowser(albumRequest.subscription, null);
                        newsLoader.setListener(new ColumnBrowser.Listener<NewsItem>() {
                            @Override
                            public void onLoaded(List<NewsItem> list, int currentPage, int pages, int totalCount) {
                                album.setTotalTracks(totalCount);
                                ArrayList<XmlyTrack> tracks = PlaylistBuilder.build(new TrackMapper(false), list);
                                AlbumPage page = new AlbumPage(totalCount, pages, currentPage, new Runnable() {
                                    @Override
                                    public void run() {
                                        newsLoader.loadNextPage();
                                    }
                                });
                                // Every page, first or later, is delivered with the same album
                                // object, whose total was just updated above.
                                albumRequest.albumDetailPage.onPageSuccess(album, tracks, page);
                            }

                            @Override
                            public void onError(String s) {
                                albumRequest.albumDetailPage.onPageFailure(new JaltalorException(s));
                            }

                        });
                        // The id given to load() serves as the column id for both the entry fetch
                        // and this track list.
                        newsLoader.setColumnId(categoryId);
                        newsLoader.load();
                    }

                    @Override
                    public void onError(String s) {
                        albumRequest.albumDetailPage.onPageFailure(new JaltalorException(s));
                    }
                });
        loader.setColumnIds(categoryId);
        loader.load();
    }

    /**
     * One request returns both the album info and a page of tracks, so album and tracks are mapped
     * from the same response. The track page's count becomes the album total, the page's own
     * paging fields feed the AlbumPage, and the runnable asks the same presenter for the following
     * page, which arrives again through onPageLoaded.
     */
    private static void loadAlbumSummary(final String subjectId, final AlbumRequest albumRequest) {
        final AlbumAudioPresenter presenter = new AlbumAudioPresenter(albumRequest.subscription, null);
        presenter.setListener(new AlbumAudioPresenter.PageListener() {
            @Override
            public void onPageLoaded(AlbumTracksResponse.AlbumInfo albumInfo, AlbumTracksResponse.TrackPage trackPage) {
                Converter<AlbumTracksResponse.AlbumInfo, XmlyAlbum> albumMapper = new AlbumSummaryMapper(trackPage.getCount());
                XmlyAlbum album = albumMapper.convert(albumInfo);

                // The track mapper holds the album info, so tracks without their own image fall
                // back to the album cover, and all of them carry this album's id and name.
                Converter<AlbumTracksResponse.TrackItem, XmlyTrack> trackMapper = new TrackDetailMapper(albumInfo);
                ArrayList<XmlyTrack> tracks = PlaylistBuilder.build(trackMapper, trackPage.getList());

                AlbumPage page = new AlbumPage(trackPage.getCount(),
                        trackPage.getTotalPage(),
                        trackPage.getPageNo(),
                        new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadNextPage();
                            }
                        });
                albumRequest.albumDetailPage.onPageSuccess(album, tracks, page);
            }

            @Override
            public void onPageError(String msg) {
                albumRequest.albumDetailPage.onPageFailure(new JaltalorException(msg));
            }
        });
        presenter.setAlbumId(subjectId);
        presenter.loadAudioList();
    }

    /**
     * Browses an album page by page. onMorePage reuses onPage, so later pages reach the detail
     * page exactly like the first, each with a freshly mapped album. onLastPage reports nothing,
     * so reaching the end of the list produces no callback.
     */
    private static void loadAlbumDetail(final String categoryId, final AlbumRequest albumRequest) {
        final AlbumBrowser albumBrowser = new AlbumBrowser(albumRequest.subscription, null);
        albumBrowser.setCallback(new AlbumBrowseCallback() {
            @Override
            public void onPage(AlbumBrowseResult result) {
                Converter<AlbumBrowseResult, XmlyAlbum> albumMapper = new AlbumDetailMapper();
                final XmlyAlbum album = albumMapper.convert(result);
                Converter<NewsItem, XmlyTrack> trackMapper = new TrackMapper(false);
                ArrayList<XmlyTrack> tracks = PlaylistBuilder.build(trackMapper, result.getTracks());

                final AlbumPage page = new AlbumPage(result.getTotalCount(), result.getTotalPage(), result.getCurrentPage(),
                        new Runnable() {
                            @Override
                            public void run() {
                                albumBrowser.nextPage();
                            }
                        });
                albumRequest.albumDetailPage.onPageSuccess(album, tracks, page);
            }

            @Override
            public void onMorePage(AlbumBrowseResult result) {
                onPage(result);
            }

            @Override
            public void onLastPage() {
            }

            @Override
            public void onBrowseFailed(String error) {
                albumRequest.albumDetailPage.onPageFailure(new JaltalorException(error));
            }

        });
        albumBrowser.setAlbumId(categoryId);
        // reload() starts from the first page; nextPage(), called from the runnable, continues
        // from there.
        albumBrowser.reload();
    }

    /**
     * Two-step load: the paid-album lookup yields the album and its pay info, then a tracks
     * presenter fetches the track pages for the same id. Album-level errors arrive as strings and
     * are wrapped; track errors arrive as exceptions and are passed on unchanged.
     */
    private static void loadAlbumWithPay(final String categoryId, final AlbumRequest albumRequest) {
        new PaidAlbumLoader(albumRequest.subscription,
                new PaidAlbumLoader.PaidAlbumsCallback() {
                    @Override
                    public void onAlbumLoaded(AlbumItem albumItem) {
                        Converter<AlbumItem, XmlyAlbum> albumMapper = new AlbumWithPayMapper();
                        final XmlyAlbum album = albumMapper.convert(albumItem);
                        // Pay info is added only on this path; AlbumWithPayMapper, which the
                        // search and related-album results also use, does not set it.
                        album.setPayInfo(toPayInfo(albumItem));

                        final AlbumTracksPresenter tracksPresenter = new AlbumTracksPresenter(albumRequest.subscription, null);
                        tracksPresenter.setListener(new AlbumTracksPresenter.TracksView() {
                            @Override
                            public void onTracksLoaded(TrackListResponse tracksResponse) {
                                // Passing isPaid() means tracks of an unpaid album are never
                                // marked as needing payment; in a paid album only items whose
                                // isFree() is false are. Example: paid album with a non-free item
                                // gives shouldPaid true; an unpaid album gives false for every
                                // item.
                                Converter<NewsItem, XmlyTrack> trackMapper = new TrackMapper(albumItem.isPaid());
                                List<NewsItem> audioItems = tracksResponse.getTracks();
                                ArrayList<XmlyTrack> tracks = PlaylistBuilder.build(trackMapper, audioItems);

                                AlbumPage page = new AlbumPage(tracksResponse.getTotalCount(),
                                        tracksResponse.getTotalPages(),
                                        tracksResponse.getPageNo(),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                tracksPresenter.loadNextPage();
                                            }
                                        });
                                albumRequest.albumDetailPage.onPageSuccess(album, tracks, page);
                            }

                            @Override
                            public void onTracksError(Exception e) {
                                albumRequest.albumDetailPage.onPageFailure(e);
                            }
                        });
                        tracksPresenter.setAlbumId(categoryId);
                        // reloadFirstPage starts at page one; later pages come from loadNextPage
                        // through the runnable and reuse the album built above.
                        tracksPresenter.reloadFirstPage();
                    }

                    @Override
                    public void onError(String message) {
                        albumRequest.albumDetailPage.onPageFailure(new JaltalorException(message));
                    }

                    // Copies the rich intro and free track ids, and only the first entry of the
                    // price list; when DisplayUtils.isEmpty reports that list as empty, the pay
                    // info has no price type set.
                    private XmlyAlbum.PayInfo toPayInfo(AlbumItem albumItem) {
                        XmlyAlbum.PayInfo payInfo = new XmlyAlbum.PayInfo();
                        payInfo.setAlbumRichIntro(albumItem.getRichIntro());
                        payInfo.setFreeTrackIds(albumItem.getFreeTrackIds());
                        if (!DisplayUtils.isEmpty(albumItem.getPriceTypeInfos())) {
                            PriceTypeInfo priceItem = albumItem.getPriceTypeInfos().get(0);
                            XmlyAlbum.PriceType priceType = new XmlyAlbum.PriceType();
                            priceType.setPriceType(priceItem.getPriceType());
                            priceType.setPrice(priceItem.getPrice());
                            priceType.setDiscountedPrice(priceItem.getDiscountedPrice());
                            priceType.setPriceUnit(priceItem.getPriceUnit());
                            payInfo.setPriceType(priceType);
                        }
                        return payInfo;
                    }

                })
                .loadPaidAlbums(categoryId);
    }

    /**
     * Loads a subject whose response carries the album and all of its audio items at once, so
     * paging is fixed at one page of one. The album is delivered from interceptItem, which then
     * returns true; showItems is left empty.
     */
    private static void loadAlbumTracks(final String subjectId, final AlbumRequest albumRequest) {
        SubjectPresenter subjectPresenter = new SubjectPresenter(albumRequest.subscription,
                new ItemListView() {

                    @Override
                    public void showItems(List columns) {
                    }

                    @Override
                    public boolean interceptItem(AlbumResponse.AlbumEntity albumEntity) {
                        Converter<AlbumResponse.AlbumEntity, XmlyAlbum> albumMapper =
                                new AlbumCoreMapper(albumRequest.albumCore);
                        XmlyAlbum album = albumMapper.convert(albumEntity);

                        // Argument order is title first, then id, matching the constructor.
                        Converter<AlbumResponse.AudioItem, XmlyTrack> trackMapper = new RelatedTrackMapper(
                                album.getAlbumName(), album.getAlbumId());
                        List<AlbumResponse.AudioItem> audioItems = albumEntity.getAudios();
                        ArrayList<XmlyTrack> tracks = PlaylistBuilder.build(trackMapper, audioItems);

                        // Total count is the audio list size, or 0 when the list is null; the
                        // total page and the current page are both 1.
                        AlbumPage page = new AlbumPage(albumEntity.getAudios() == null ? 0 : albumEntity.getAudios().size(),
                                1,
                                1,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //只有一页，无需加载下一页
                                    }
                                });
                        albumRequest.albumDetailPage.onPageSuccess(album, tracks, page);
                        return true;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        albumRequest.albumDetailPage.onPageFailure(new JaltalorException(errorMessage));
                    }

                });
        subjectPresenter.setSubjectId(subjectId);
        subjectPresenter.loadSubject();
    }

    @Override
    public void cancel() {
        // Drops the shared subscription, stopping every load and next-page fetch this request
        // started.
        subscription.removeSubscription();
    }

    /**
     * Maps a column entry; play count is fixed at 0 and the core gets type code 16385, which
     * load() sends back to loadAlbumBrief. The constructor total is used as given; loadAlbumBrief
     * passes 0 and corrects it later from the track pages.
     */
    static class AlbumBriefMapper implements Converter<ColumnContainer.ColumnEntry, XmlyAlbum> {

        private final int totalTracks;

        public AlbumBriefMapper(int totalTracks) {
            this.totalTracks = totalTracks;
        }

        @Override
        public XmlyAlbum convert(ColumnContainer.ColumnEntry entry) {
            XmlyAlbum album = new XmlyAlbum();
            album.setAlbumId(String.valueOf(entry.getId()));
            album.setAlbumName(entry.getTitle());
            album.setAlbumImgUrl(entry.getCoverUrl());
            album.setTotalTracks(totalTracks);
            album.setShouldPaid(false);
            album.setAlbumCore(new AlbumCore(album.getAlbumId(), 16385));
            album.setShouldSubscribe(false);
            album.setPlayCount(0L);
            album.setAnnouncerName(entry.getAnnouncer());
            album.setAlbumIntro(entry.getIntro());
            return album;
        }
    }

    /**
     * Track total is the size of the entity's audio list, or 0 if it is null; play count is parsed
     * from the entity's value by DisplayUtils.parseLong.
     */
    static class AlbumCoreMapper implements Converter<AlbumResponse.AlbumEntity, XmlyAlbum> {

        private AlbumCore albumCore;

        public AlbumCoreMapper(AlbumCore albumCore) {
            this.albumCore = albumCore;
        }

        @Override
        public XmlyAlbum convert(AlbumResponse.AlbumEntity entity) {
            XmlyAlbum album = new XmlyAlbum();
            album.setAlbumId(String.valueOf(entity.getId()));
            album.setAlbumName(entity.getTitle());
            album.setAlbumImgUrl(entity.getImgUrl());
            album.setTotalTracks(entity.getAudios() == null ? 0 : entity.getAudios().size());
            album.setShouldPaid(false);
            album.setAlbumCore(albumCore);
            album.setShouldSubscribe(false);
            album.setPlayCount(DisplayUtils.parseLong(entity.getPlayCount()));
            album.setAnnouncerName(entity.getAuthorName());
            album.setAlbumIntro(entity.getDescription());
            return album;
        }
    }

    /**
     * Total tracks comes from the constructor, which loadAlbumSummary fills with the track page
     * count; the core gets type code 12289, which load() routes to loadAlbumSummary.
     */
    static class AlbumSummaryMapper implements Converter<AlbumTracksResponse.AlbumInfo, XmlyAlbum> {

        private final int totalTracks;

        public AlbumSummaryMapper(int totalTracks) {
            this.totalTracks = totalTracks;
        }

        @Override
        public XmlyAlbum convert(AlbumTracksResponse.AlbumInfo entity) {
            XmlyAlbum album = new XmlyAlbum();
            album.setAlbumId(String.valueOf(entity.getIdentityId()));
            album.setAlbumName(entity.getName());
            album.setAlbumImgUrl(entity.getImgUrl());
            album.setTotalTracks(totalTracks);
            album.setShouldPaid(false);
            album.setAlbumCore(new AlbumCore(album.getAlbumId(), 12289));
            album.setShouldSubscribe(false);
            album.setPlayCount(0L);
            album.setAnnouncerName(entity.getAnnouncer());
            album.setAlbumIntro(entity.getDescription());
            return album;
        }
    }

    /**
     * Shared by the paid-album, search and related-album paths. The core's type code follows
     * isPaid(): 4098 when paid, which load() routes to loadAlbumWithPay, else 4097, routed to
     * loadAlbumDetail, so opening a listed album picks the matching loader.
     */
    public static class AlbumWithPayMapper implements Converter<AlbumItem, XmlyAlbum> {

        @Override
        public XmlyAlbum convert(AlbumItem albumItem) {
            XmlyAlbum album = new XmlyAlbum();
            album.setAlbumId(String.valueOf(albumItem.getId()));
            album.setAlbumName(albumItem.getTitle());
            album.setAlbumImgUrl(albumItem.getMiddleCoverUrl());
            // The cast narrows the include-track count to int.
            album.setTotalTracks((int) albumItem.getIncludeTrackCount());
            album.setShouldPaid(albumItem.isPaid());
            if (albumItem.isPaid()) {
                album.setAlbumCore(new AlbumCore(album.getAlbumId(), 4098));
            } else {
                album.setAlbumCore(new AlbumCore(album.getAlbumId(), 4097));
            }
            album.setShouldSubscribe(true);
            album.setPlayCount(albumItem.getPlayCount());
            // A null announcer leaves the announcer name null.
            album.setAnnouncerName(albumItem.getAnnouncer() != null ? albumItem.getAnnouncer().getNickname() : null);
            album.setAlbumIntro(albumItem.getAlbumIntro());
            return album;
        }
    }

    /**
     * Always marks the album as unpaid and subscribable, with type code 4097, so reopening it goes
     * through loadAlbumDetail again.
     */
    public static class AlbumDetailMapper implements Converter<AlbumBrowseResult, XmlyAlbum> {

        @Override
        public XmlyAlbum convert(AlbumBrowseResult albumBrowseResult) {
            XmlyAlbum album = new XmlyAlbum();
            album.setAlbumId(String.valueOf(albumBrowseResult.getId()));
            album.setAlbumName(albumBrowseResult.getTitle());
            album.setAlbumImgUrl(albumBrowseResult.getCoverUrl());
            album.setTotalTracks(albumBrowseResult.getTotalCount());
            album.setShouldPaid(false);
            album.setAlbumCore(new AlbumCore(album.getAlbumId(), 4097));
            album.setShouldSubscribe(true);
            album.setPlayCount(albumBrowseResult.getPlayCount());
            album.setAnnouncerName(albumBrowseResult.getAnnouncer());
            album.setAlbumIntro(albumBrowseResult.getIntro());
            return album;
        }
    }

    /**
     * Used for news items from several sources; album id and title are set only when the item
     * carries album info and are otherwise left unset.
     */
    public static class TrackMapper implements Converter<NewsItem, XmlyTrack> {

        private boolean isFree;

        public TrackMapper(boolean isFree) {
            this.isFree = isFree;
        }

        @Override
        public XmlyTrack convert(NewsItem entity) {
            XmlyTrack track = new XmlyTrack();
            track.setId(String.valueOf(entity.getId()));
            track.setTitle(entity.getTitle());
            track.setArtist(entity.getAnnouncer() == null ? null : entity.getAnnouncer().getNickname());
            track.setImgUrl(entity.getCoverUrl());
            // The flag gates payment: with false no track needs payment; with true only items that
            // are not free do.
            track.setShouldPaid(isFree && !entity.isFree());
            track.setDuration(entity.getDuration());
            track.setPlayCount(entity.getPlayCount());
            // The cast narrows the item size to int.
            track.setSize((int) entity.getSize());
            TrackAlbumInfo albumInfo = entity.getAlbum();
            if (albumInfo != null) {
                track.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
                track.setAlbumTitle(albumInfo.getAlbumTitle());
            }
            return track;
        }
    }

    /**
     * Track size is always 0 and payment is never required; the album id and title come from the
     * album info, not from the track.
     */
    static class TrackDetailMapper implements Converter<AlbumTracksResponse.TrackItem, XmlyTrack> {

        private final AlbumTracksResponse.AlbumInfo albumInfo;

        public TrackDetailMapper(AlbumTracksResponse.AlbumInfo albumInfo) {
            this.albumInfo = albumInfo;
        }

        @Override
        public XmlyTrack convert(AlbumTracksResponse.TrackItem trackItem) {
            XmlyTrack track = new XmlyTrack();
            track.setId(String.valueOf(trackItem.getIdentityId()));
            track.setTitle(trackItem.getName());
            track.setArtist(trackItem.getArtist());
            // An empty or null track image falls back to the album image.
            track.setImgUrl(TextUtils.isEmpty(trackItem.getImgUrl()) ? albumInfo.getImgUrl() : trackItem.getImgUrl());
            track.setShouldPaid(false);
            track.setDuration(trackItem.getDuration());
            track.setPlayCount(trackItem.getPlaysCount());
            track.setSize(0);
            track.setAlbumId(String.valueOf(albumInfo.getIdentityId()));//use album id
            track.setAlbumTitle(albumInfo.getName());//use album name
            return track;
        }
    }

    /**
     * Album id and title come from the constructor, so every track in one list shares them; the
     * track id is the item's origin id, used as is.
     */
    static class RelatedTrackMapper implements Converter<AlbumResponse.AudioItem, XmlyTrack> {
        private final String albumId;
        private final String albumTitle;

        public RelatedTrackMapper(String albumTitle, String albumId) {
            this.albumId = albumId;
            this.albumTitle = albumTitle;
        }

        @Override
        public XmlyTrack convert(AlbumResponse.AudioItem entity) {
            XmlyTrack track = new XmlyTrack();
            track.setId(entity.getOriginId());
            track.setTitle(entity.getName());
            track.setArtist(entity.getArtist());
            track.setImgUrl(entity.getImgUrl());
            track.setShouldPaid(false);
            track.setDuration(entity.getDuration());
            track.setPlayCount(entity.getPlaysCount());
            track.setSize(0);
            track.setAlbumId(albumId);
            track.setAlbumTitle(albumTitle);
            return track;
        }
    }

}
