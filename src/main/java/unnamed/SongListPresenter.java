/*
 * Loads an album's tracks page by page and attaches play URLs before showing them: each page
 * callback adds that page's tracks to the shared tracks list, updates the album, then requests
 * play URLs for the page's tracks, and only on that reply is the whole list sent to the view.
 * Every request is kept in requests so detach can cancel them all.
 */
package unnamed;

import android.util.Log;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyAudioUrl;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.burl.GetBurl;

import java.util.ArrayList;
import java.util.List;

public class SongListPresenter extends BasePresenterImpl<SongListContract.AlbumView> implements SongListContract.AlbumPresenter {

    private List<XmlyRequest> requests;
    private List<XmlyTrack> tracks;
    /**
     * The most recent page from a successful callback; null until then, which makes loadNextPage
     * do nothing.
     */
    private XmlyPage page;

    public SongListPresenter(SongListContract.AlbumView view) {
        super(view);
        requests = new ArrayList<>();
        tracks = new ArrayList<>();
    }

    @Override
    public void loadData(AlbumCore albumCore) {
        XmlyRequest xmlyRequest = JaltalorPlatform.queryAlbumDetail(albumCore, new XmlyResource.AlbumDetailPage() {
            @Override
            public void onPageSuccess(final XmlyAlbum album, final List<XmlyTrack> trackList, final XmlyPage xmlyPage) {
                Log.d("SongListPresenter", "onPageSuccess: tracks : " + GsonUtil.toJson(trackList));
                Log.d("SongListPresenter", "onPageSuccess: album : " + GsonUtil.toJson(album));

                // Tracks are added before their URLs arrive, so if the URL request fails they stay
                // in the list without URLs while the view gets null.
                tracks.addAll(trackList);

                /*******************************专辑信息*********************************/
                if (view != null) {
                    view.updateAlbum(album);
                }

                /**********************************歌曲信息****************************/
                GetBurl.BatchAudioUrlCallback callback = new GetBurl.BatchAudioUrlCallback() {

                    @Override
                    public void onBatchAudioUrlSuccess(List<XmlyAudioUrl> playUrls) {
                        Log.v("SongListPresenter", "onBatchAudioUrlSuccess ：" + GsonUtil.toJson(playUrls));
                        // URLs are set on the page's own track objects, the same objects held in
                        // tracks, so the full list passed next carries them.
                        attachPlayUrls(trackList, playUrls);
                        if (view != null) {
                            view.updateTracks(tracks);
                        }
                    }

                    @Override
                    public void onBatchAudioUrlFailure(Exception ex) {
                        ex.printStackTrace();
                        Log.v("SongListPresenter", "onBatchAudioUrlFailure");
                        if (view != null) {
                            // Null tells the view the load failed, for the URL step as for the
                            // page step.
                            view.updateTracks(null);
                        }
                    }

                    private void attachPlayUrls(List<XmlyTrack> trackList, List<XmlyAudioUrl> playUrls) {
                        // Tracks and URLs are matched by equal id in a nested loop; a track with
                        // no matching URL keeps its current url, and 20 tracks against 20 URLs
                        // make 400 comparisons.
                        for (XmlyTrack track : trackList) {//这里有对应关系
                            for (XmlyAudioUrl url : playUrls) {
                                if (track.getId().equals(url.getId())) {
                                    track.setUrl(url.getPlayUrl());
                                }
                            }
                        }
                    }
                };
                //获取歌曲URL
                XmlyRequest lastRequest = JaltalorPlatform.getBatchAudioUrl(getTrackIds(trackList), album.isShouldPaid(), GetBurl.PlayDeviceType.Phone, null, "XMLY_SN_PLACEHOLDER", callback);
                // Kept so detach can cancel it; page is updated only after the URL request has
                // been sent.
                requests.add(lastRequest);
                page = xmlyPage;
            }

            @Override
            public void onPageFailure(Exception ex) {
                ex.printStackTrace();
                Log.v("SongListPresenter", "onPageFailure");
                if (view != null) {
                    view.updateTracks(null);
                }
            }


            private String[] getTrackIds(List<XmlyTrack> trackList) {
                String[] ids = new String[trackList.size()];
                for (int i = 0; i < trackList.size(); i++) {
                    ids[i] = trackList.get(i).getId();
                }
                return ids;
            }
        });

        requests.add(xmlyRequest);
    }

    @Override
    public void loadNextPage() {
        if (page != null) {
            page.loadNextPage();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Cancels every request made since construction, finished ones included, as the list is
        // never trimmed.
        for (XmlyRequest request : requests) {
            request.cancel();
        }
    }
}
