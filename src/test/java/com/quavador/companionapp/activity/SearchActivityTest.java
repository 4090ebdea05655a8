/*
 * Types a search on the search page, follows it to the results page that page starts, and checks
 * the album row and the saved search history. A second test checks how the music adapter handles a
 * cover that arrives after its row has been rebound to another track. The first test relies on the
 * search page starting the detail page with the typed key rather than listing the results itself.
 */
package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.adapter.SearchDetailMusicAdapter;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.ScreenUtils;

/** A search typed on the search page is kept in the history and lists the cloud's results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        ShellJobs.signIn();
    }

    @Test
    public void typedSearchListsTheFoundAlbum() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_et);
        input.setText("Quiet");
        // A key-down of Enter alone triggers the search; the detail page is then taken from the
        // started intent.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Quiet", detail.getStringExtra("SearchKey"));

        // visible() lets the list lay out its rows, which getChildCount and getChildAt depend on.
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, detail).setup().visible().get();
        RecyclerView list = results.findViewById(R.id.search_detail_music_recyclerView);
        // Both the adapter's count and the laid-out rows must exceed one, because the album's name
        // is read from the second row.
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        TextView found = list.getChildAt(1).findViewById(R.id.search_detail_item_music_body_music_name);
        assertEquals("Quiet Piano", found.getText().toString());
        // The typed key is also kept in the history, read back through ScreenUtils.
        assertTrue(ScreenUtils.getHistory(RuntimeEnvironment.getApplication()).contains("Quiet"));
    }

    @Test
    public void aChildrensRowReboundBeforeItsCoverCameKeepsThatCoverOff() throws Exception {
        // A fresh temporary file has a path no image cache has seen, so its cover has to be loaded
        // rather than served from memory. Copying one of the app's drawables gives it real PNG
        // content.
        File cover = File.createTempFile("cover", ".png"); // a cover no cache holds yet
        Files.write(cover.toPath(), Files.readAllBytes(new File("src/main/res/drawable-xhdpi/img_load2.png").toPath()));
        MusicBean withCover = new MusicBean();
        withCover.setCover_url_middle(cover.getPath());
        SearchDetailMusicAdapter adapter = new SearchDetailMusicAdapter(RuntimeEnvironment.getApplication());
        adapter.setChildrenList(Arrays.asList(withCover, new MusicBean()));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Two rows of the same view type from one parent, standing for two recycled rows of the
        // list.
        SearchDetailMusicAdapter.SearchDetailBodyMusicHolder row = adapter.createViewHolder(parent, 1);
        SearchDetailMusicAdapter.SearchDetailBodyMusicHolder other = adapter.createViewHolder(parent, 1);
        ImageView rowCover = row.itemView.findViewById(R.id.search_detail_item_music_body_music_iv);
        ImageView otherCover = other.itemView.findViewById(R.id.search_detail_item_music_body_music_iv);
        // Their drawables before any binding, kept to compare against once the load is done.
        Drawable shown = rowCover.getDrawable(), otherShown = otherCover.getDrawable();
        // Starts loading the cover into this row.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1); // scrolled on: the row now shows the track without a cover
        adapter.bindViewHolder(other, 0); // the same cover on another row joins that load: once it shows there, the load is done
        // Once the shared load shows on the other row it has finished, so it has had its chance to
        // reach the rebound row as well.
        StandIns.await(() -> otherCover.getDrawable() != otherShown);
        // The rebound row, now showing a track without a cover, must still hold its first
        // drawable.
        assertSame(shown, rowCover.getDrawable());
        cover.delete();
    }
}
