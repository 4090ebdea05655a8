package com.quavador.companionapp.module.home;

import static com.quavador.companionapp.module.home.HifiTvJobsTest.page;
import static com.quavador.companionapp.module.home.HomeJobsTest.open;
import static com.quavador.companionapp.module.home.HomeJobsTest.shown;
import static com.quavador.companionapp.module.home.HomeJobsTest.speaker;
import static com.quavador.companionapp.module.home.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavador.companionapp.activity.BabyInformationActivity;
import com.quavador.companionapp.activity.CollectActivity;
import com.quavador.companionapp.activity.SearchDetailActivity;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.activity.ChildrenAlbumListActivity;
import com.quavador.companionapp.module.home.activity.ChildrenAllClassicActivity;
import com.quavador.companionapp.module.home.activity.HuibenDetailActivity;
import com.quavador.companionapp.module.home.activity.HuibenMoreActivity;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.companionapp.module.home.activity.tv.MeowDateActivity;
import com.quavador.companionapp.module.home.activity.tv.TVMoreBatchActivity;
import com.quavador.companionapp.module.home.adapter.HomeContentAdapter;
import com.quavador.companionapp.module.home.fragment.CustomFragment;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.companionapp.module.home.fragment.HuibenFragment;
import com.quavador.companionapp.module.home.fragment.MeowXiaoXiuFragment;
import com.quavador.companionapp.module.home.fragment.TVPlayFragment;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.stubs.StandIns;
import com.alibaba.android.arouter.launcher.ARouter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.GlobalInfo;
import unnamed.MusicPlayer;

/** The home tab's audio, picture-book and show pages, and the speaker's play/pause, as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeChildrenJobsTest {

    @Before
    public void signInWithASpeaker() throws Exception {
        // HomeJobsTest's setup is an instance method, so a new instance runs it, and the two types
        // below are set after it.
        new HomeJobsTest().signInWithASpeaker();
        // what the home tab sets for a speaker whose product config lists children's and audio content
        GlobalInfo.setTypeChild("child");
        GlobalInfo.setTypeSonic("yousheng");
    }

    @Test
    public void audioPageOpensAllCategoriesAndACategorysAlbums() throws Exception {
        // The seeded speaker type is kept before the ODM pages change, so that finally can restart
        // from it.
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        HomeFragmentPagesTest.setSpeakersOdmPages("[]"); // the home tab's pages are those the product enables: children's, audio, picture books
        try {
            // The audio tab is looked up from the pager's root view, since it sits outside the
            // pager.
            ViewPager pager = HomeFragmentPagesTest.startOnTheHomeTab().findViewById(R.id.home_fragment_viewpager);
            pager.getRootView().findViewById(R.id.home_fragment_Phonic).performClick(); // the home tab's audio page
            // more than seven audio batches: the header ends in the entry for all categories
            tap(((HomeContentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), R.id.home_children_header_item_tv, "全部");
            // Each open takes the next started intent, so the screens are opened in the order the
            // taps start them.
            ChildrenAllClassicActivity all = open(ChildrenAllClassicActivity.class);
            tap(all.findViewById(R.id.home_activity_childrenall_gv), R.id.home_activity_childrenall_item_tv, "Stories");
            ChildrenAlbumListActivity albums = open(ChildrenAlbumListActivity.class);
            shown(albums.findViewById(R.id.home_activity_childrenalbumlist_gv), R.id.home_activity_childrenalbumlist_item_name, "Bedtime Stories");
        } finally {
            // Runs even when a step fails, so later tests see the seeded speaker type.
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }

    @Test
    public void tvPagesAllCategoriesOpensACategorysTitles() {
        // 全部 on the TV page opens the same ChildrenAllClassicActivity as on the audio page, here
        // listing TV categories.
        tap(page(new TVPlayFragment()), R.id.home_children_header_item_tv, "全部");
        ChildrenAllClassicActivity all = open(ChildrenAllClassicActivity.class);
        tap(all.findViewById(R.id.home_activity_childrenall_gv), R.id.home_activity_childrenall_item_tv, "Cartoons");
        TVMoreBatchActivity batch = open(TVMoreBatchActivity.class);
        shown(batch.getWindow().getDecorView(), R.id.home_tv_content_item_name, "Little Bear");
    }

    @Test
    public void aCustomCategoryWithNoBatchesShowsTheEmptyPage() {
        GlobalInfo.setTypeCustom("77"); // the id of a category of the device type's home page
        View custom = page(new CustomFragment());
        // The empty view is awaited, and the list's visibility is checked once it shows.
        StandIns.await(() -> custom.findViewById(R.id.content_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, custom.findViewById(R.id.rv_home_phonic).getVisibility());
    }

    @Test
    public void pictureBookThemeListsItsBooksAndABookOpens() {
        bornFiveYearsAgo(); // another test may have changed the birthday
        tap(page(new HuibenFragment()), R.id.home_children_header_item_tv, "Nature");
        HuibenMoreActivity more = open(HuibenMoreActivity.class);
        // The theme's name is carried to the next screen's title.
        assertEquals("Nature", ((CommonTitle) more.findViewById(R.id.home_activity_childrenalbumlist_title)).getTitle().getText().toString());
        tap(more.findViewById(R.id.home_activity_childrenalbumlist_gv), R.id.home_activity_childrenalbumlist_item_name, "The Hungry Caterpillar");
        open(HuibenDetailActivity.class);
    }

    @Test
    public void pictureBooksStillShowOnceTheBabyPageIsSaved() {
        bornFiveYearsAgo(); // another test may have changed the birthday
        ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation(); // the drawer's entry
        BabyInformationActivity baby = open(BabyInformationActivity.class);
        // Save is pressed only after the birthday field shows text, so the form holds the loaded
        // data when it is saved.
        StandIns.await(() -> ((TextView) baby.findViewById(R.id.tv_baby_bron)).getText().length() > 0);
        baby.findViewById(R.id.tv_right).performClick(); // saved as it is
        // The screen finishing is taken as the sign that the save was handled.
        StandIns.await(baby::isFinishing);
        // A newly hosted page is checked, so it loads after the save instead of showing data from
        // before it.
        shown(page(new HuibenFragment()), R.id.home_children_header_item_tv, "Nature");
    }

    /** The baby's birthday, five years and a day ago: the cloud tells its age, five, from it. */
    private static void bornFiveYearsAgo() {
        synchronized (StandIns.cloud().store()) {
            // Every babyInfo entry gets the same born value, in epoch milliseconds as a string.
            // The extra day keeps the birthday in the past, so an age counted in whole years is
            // five and not four at the boundary.
            for (JsonElement b : StandIns.cloud().store().getAsJsonArray("babyInfo"))
                b.getAsJsonObject().addProperty("born", String.valueOf(ZonedDateTime.now().minusYears(5).minusDays(1).toInstant().toEpochMilli()));
        }
    }

    @Test
    public void aRecommendationWithNoBooksShowsTheEmptyPage() {
        PicBookRecommend.ContentBean.RecommendListBean bookless = new PicBookRecommend.ContentBean.RecommendListBean();
        // Only the id and the theme title are set on the bean that the route carries under PARAM.
        bookless.setRecommendId("r2");
        bookless.setThemeValue("Coming soon");
        // the route the picture-book page's theme takes
        ARouter.getInstance().build("/home/Activity/HuibenMoreActivity").withSerializable("PARAM", bookless).navigation();
        HuibenMoreActivity more = open(HuibenMoreActivity.class);
        StandIns.await(() -> more.findViewById(R.id.content_null).getVisibility() == View.VISIBLE);
        // The album grid stays GONE while the empty view shows.
        assertEquals(View.GONE, more.findViewById(R.id.home_activity_childrenalbumlist_gv).getVisibility());
    }

    @Test
    public void showsPageOpensAShowWithItsDetails() {
        tap(page(new MeowXiaoXiuFragment()), R.id.tv_title, "Weekend show");
        MeowDateActivity show = open(MeowDateActivity.class);
        assertEquals("Weekend show", ((TextView) show.findViewById(R.id.tv_meow_date_title)).getText().toString());
        // getLastLoadDataWithBaseURL returns what the activity last passed to loadDataWithBaseURL;
        // data is the HTML body, which is searched for the show's text.
        String page = shadowOf((WebView) show.findViewById(R.id.web_view_meow)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Saturdays at ten on the children's channel"));
    }

    @Test
    public void playPauseOnThePlayerSuspendsTheSpeakerAndResumesIt() {
        synchronized (StandIns.cloud().store()) { // the speaker plays its list
            // Only the speaker-01 entry's player is set to play, before the screen asks for its
            // state.
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if ("speaker-01".equals(d.getAsJsonObject().get("deviceName").getAsString()))
                    d.getAsJsonObject().getAsJsonObject("player").addProperty("state", "play");
        }
        // With this flag the player opens on the speaker's own list rather than a list chosen on
        // the phone.
        MusicPlayer.setPlayerIsTitle(true);
        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
        // Under Robolectric, navigation only records the started intent, so the player is built
        // from it by hand.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PlayerActivity player = screen.get();
        CommonTitle title = player.findViewById(R.id.home_activity_player_title);
        // the speaker's state, asked for as the screen shows, is the playback service's
        StandIns.await(() -> MusicPlayer.getChilrenState() == 1 && "正在播放".contentEquals(title.getTitle().getText()));
        player.findViewById(R.id.home_activity_player_playpause).performClick();
        // the speaker's report may come before the cloud's answer to the call, which sets the state again: both have come
        StandIns.await(() -> "suspend".equals(speaker().get("state").getAsString()) && MusicPlayer.getChilrenState() == 2
                && "暂停播放".contentEquals(title.getTitle().getText()) && DcaSdk.getHttpClient().dispatcher().runningCallsCount() == 0);
        // The second tap on the same button resumes playback, checked by the same four conditions.
        player.findViewById(R.id.home_activity_player_playpause).performClick();
        StandIns.await(() -> "play".equals(speaker().get("state").getAsString()) && MusicPlayer.getChilrenState() == 1
                && "正在播放".contentEquals(title.getTitle().getText()) && DcaSdk.getHttpClient().dispatcher().runningCallsCount() == 0);
        screen.pause().stop().destroy();
    }

    @Test
    public void aCollectedSongPlaysOnTheSpeakerWithTheCollectionAsItsList() {
        ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation(); // the main screen's entry
        // The collection screen is built from the intent navigation recorded, and then its Row
        // Your Boat row is tapped.
        tap(open(CollectActivity.class).getWindow().getDecorView(), R.id.collect_music_item_name, "Row Your Boat");
        // once the speaker is found online, the player plays the song and then the whole collection on it, from that song
        Intent[] next = new Intent[1];
        // next[0] keeps the intent the condition took, because getNextStartedActivity removes it
        // from Robolectric's list.
        StandIns.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, next[0]).setup();
        StandIns.await(() -> {
            JsonObject player = speaker();
            JsonArray list = player.getAsJsonArray("playlist");
            return "play".equals(player.get("state").getAsString()) && list.size() == 2 && list.get(0).getAsJsonObject().has("deviceId"); // the collection's items
        });
        // Index 1: the tapped song is the collection's second item, and play starts from it.
        assertEquals(1, speaker().get("index").getAsInt());
        TextView title = screen.get().findViewById(R.id.home_activity_player_musicname);
        // The phone's state and the player's name row must both follow the speaker.
        StandIns.await(() -> MusicPlayer.getChilrenState() == 1 && "Row Your Boat".contentEquals(title.getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void theCollectionsTappedTabShowsAsSelected() {
        ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation(); // the main screen's entry
        CollectActivity collect = open(CollectActivity.class);
        TextView music = collect.findViewById(R.id.collect_music);
        TextView children = collect.findViewById(R.id.collect_children);
        children.performClick();
        // The tapped tab takes the first colour and the other tab the second; both are compared as
        // parsed int colours.
        assertEquals(Color.parseColor("#2C68FF"), children.getCurrentTextColor());
        assertEquals(Color.parseColor("#69696C"), music.getCurrentTextColor());
    }

    @Test
    public void aSearchedStoryCollectedOnThePlayerPlaysFromTheCollectionAndIsTakenOutThere() {
        List<String> before = collected(); // the songs collected before it
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("SearchKey", "Moon"); // as the search page opens it
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, search).setup().visible().get();
        // The row id comes from com.quavador.companionapp.R, not from this package's R used
        // elsewhere in the file.
        tap(results.getWindow().getDecorView(), com.quavador.companionapp.R.id.search_detail_item_music_body_music_name, "The Moon Rabbit");
        // once the speaker is found online, it plays the story, and the player opens on it
        Intent[] next = new Intent[1];
        StandIns.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, next[0]).setup();
        // The phone's own children's list at its current index must hold the story before the
        // collect tap, so the tap acts on it.
        StandIns.await(() -> !MusicPlayer.getChildrenPlayList().isEmpty()
                && "The Moon Rabbit".equals(MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).getMusicTitle()));
        screen.get().findViewById(R.id.home_activity_player_collection).performClick();
        // Collected means the title appears in the cloud's collections.
        StandIns.await(() -> collected().contains("The Moon Rabbit"));
        screen.pause().stop().destroy();
        // tapped in 我的收藏, it plays on the player and the speaker, and 取消收藏 there takes out only it
        ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation(); // the main screen's entry
        tap(open(CollectActivity.class).getWindow().getDecorView(), R.id.collect_music_item_name, "The Moon Rabbit");
        StandIns.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PlayerActivity> collectedScreen = Robolectric.buildActivity(PlayerActivity.class, next[0]).setup();
        TextView title = collectedScreen.get().findViewById(R.id.home_activity_player_musicname);
        // All four must hold together: the speaker plays the story at its index, the player names
        // it, and the phone marks its current item as favourite through isIsfav.
        StandIns.await(() -> {
            JsonObject player = speaker();
            JsonObject playing = player.getAsJsonArray("playlist").get(player.get("index").getAsInt()).getAsJsonObject();
            return "play".equals(player.get("state").getAsString()) && "The Moon Rabbit".equals(playing.get("musicTitle").getAsString())
                    && "The Moon Rabbit".contentEquals(title.getText()) && MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).isIsfav();
        });
        // The same collect button, now on a collected story, takes it out.
        collectedScreen.get().findViewById(R.id.home_activity_player_collection).performClick();
        // equals compares in order, so the collection must be exactly as it was: same titles, same
        // order, with only the story gone.
        StandIns.await(() -> collected().equals(before));
        collectedScreen.pause().stop().destroy();
    }

    /** The titles of the songs the cloud keeps collected. */
    private static List<String> collected() {
        List<String> titles = new ArrayList<>();
        // Titles are copied under the store's lock, so later changes to the store don't reach the
        // returned list.
        synchronized (StandIns.cloud().store()) {
            for (JsonElement c : StandIns.cloud().store().getAsJsonArray("collections")) titles.add(c.getAsJsonObject().get("musicTitle").getAsString());
        }
        return titles;
    }
}
