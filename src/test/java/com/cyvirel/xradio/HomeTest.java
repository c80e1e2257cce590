/*
 * Robolectric tests of the XRadioSingleVideo home screen. They cover the top video list and the
 * saved song history, the search flow and how back behaves, opening the player on a video,
 * deleting a history song and sharing from the player. Each test starts the activity through
 * start(), which waits until both home lists have adapters. Rows are read after a forced layout in
 * rowNames, which is also called just to create rows before a click. Saved lists go through
 * ContentRepository, and tearDown clears its cache between tests.
 */
package com.cyvirel.xradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.model.LastedSongModel;
import com.cyvirel.xradio.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ContentRepository;
import unnamed.Waits;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<XRadioSingleVideo> controller;
    private XRadioSingleVideo activity;

    @After
    public void tearDown() {
        // Clears the repository's cache so lists loaded or saved in one test don't show up in the
        // next.
        ContentRepository.getInstance(app).clearCache();
    }

    /** Starts the home as the launcher does and waits until both lists have loaded. */
    private void start() {
        // Starts with the launcher intent, as from the home screen; setup() takes the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(XRadioSingleVideo.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // The fragments fill their lists later, so this polls until list() stops returning null
        // for both tags.
        Waits.until(() -> list("TAG_FRAGMENT_TOP_VIDEO") != null && list("TAG_FRAGMENT_HISTORY") != null);
    }

    /**
     * Returns null until the fragment exists, has a view, and its recycler_view has an adapter. It
     * is static so ListOnlineTest can reuse it.
     */
    static RecyclerView list(XRadioSingleVideo activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(R.id.recycler_view) : null;
        return list != null && list.getAdapter() != null ? list : null;
    }

    private RecyclerView list(String tag) {
        return list(activity, tag);
    }

    static List<String> rowNames(RecyclerView list) {
        // Measures and lays out the list at 320 × 5000 px, so the short test lists bind every row
        // as a child and getChildAt(i) matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView tv_name, or the cast or getText fails.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static String title(XRadioSingleVideo activity) {
        return ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString();
    }

    private void search(String query) {
        // The search item is read from the toolbar menu right after idling, so the menu must be in
        // place by then.
        Waits.idle(10);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query. An empty query skips the wait, since it is not expected
        // to produce a search list.
        searchView.setQuery(query, true);
        Waits.until(() -> query.isEmpty() || list("TAG_FRAGMENT_SEARCH_VIDEO") != null);
    }

    @Test
    public void homeShowsFeaturedVideosAndSavedSongs() {
        // Saved before start() so the history fragment reads the two songs when it loads.
        ArrayList<LastedSongModel> songs = new ArrayList<>(List.of(new LastedSongModel("a.png", "First Band"), new LastedSongModel("b.png", "Second Band")));
        ContentRepository.getInstance(app).saveList(ContentRepository.TYPE_SONG_HISTORY, songs);
        start();
        assertEquals("Top Videos", title(activity));
        assertEquals(List.of("Morning News", "Highlife Live", "Cooking Show"), rowNames(list("TAG_FRAGMENT_TOP_VIDEO")));
        assertEquals(List.of("First Band", "Second Band"), rowNames(list("TAG_FRAGMENT_HISTORY")));
        // ui.json's ui_video and ui_history are 2: plain lists
        assertTrue(list("TAG_FRAGMENT_TOP_VIDEO").getLayoutManager() instanceof LinearLayoutManager);
        // The second top-video row shows its tv_live badge.
        assertEquals(View.VISIBLE, list("TAG_FRAGMENT_TOP_VIDEO").getChildAt(1).findViewById(R.id.tv_live).getVisibility());
    }

    @Test
    public void searchShowsMatchesAndBackReturnsHome() {
        start();
        search("news");
        assertEquals("Search Video", title(activity));
        // A search hides the home layout and shows the container that holds the search fragment.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_home).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertEquals(List.of("Morning News", "Football Highlights"), rowNames(list("TAG_FRAGMENT_SEARCH_VIDEO")));

        // Kept so the later searches can check that the same fragment is reused rather than
        // replaced.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SEARCH_VIDEO");
        search("");
        search("nothing like this");
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SEARCH_VIDEO"));
        // The query with no match empties the reused adapter, and the fragment then shows "No
        // result".
        Waits.until(() -> list("TAG_FRAGMENT_SEARCH_VIDEO").getAdapter().getItemCount() == 0);
        TextView noResult = fragment.getView().findViewById(R.id.tv_no_result);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals("No result", noResult.getText().toString());

        search("cooking");
        // Recreating the activity must keep the search screen: the title, the hidden home layout
        // and the single "cooking" match.
        controller.recreate();
        activity = controller.get();
        Waits.until(() -> list("TAG_FRAGMENT_SEARCH_VIDEO") != null && list("TAG_FRAGMENT_SEARCH_VIDEO").getAdapter().getItemCount() == 1);
        assertEquals("Search Video", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_home).getVisibility());

        // The first back leaves the search for home without finishing the activity; the second
        // back finishes it.
        activity.onBackPressed();
        assertEquals("Top Videos", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_home).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAVideoOpensThePlayerOnTheWholeList() {
        start();
        search("news");
        RecyclerView results = list("TAG_FRAGMENT_SEARCH_VIDEO");
        rowNames(results);
        // Clicks the second of the two "news" matches. The player intent carries currentIndex 1
        // and the whole result list, not just the clicked video.
        results.getChildAt(1).findViewById(R.id.layout_root).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(XRadioVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("currentIndex", -1));
        ArrayList<VideoModel> videos = intent.getParcelableArrayListExtra("list_model");
        assertEquals("Football Highlights", videos.get(1).getName());
        assertEquals(2, videos.size());
    }

    @Test
    public void deletingASongRemovesItsRowAndSavesTheHistory() {
        ArrayList<LastedSongModel> songs = new ArrayList<>(List.of(new LastedSongModel("a.png", "First Band"), new LastedSongModel("b.png", "Second Band")));
        ContentRepository.getInstance(app).saveList(ContentRepository.TYPE_SONG_HISTORY, songs);
        start();
        RecyclerView history = list("TAG_FRAGMENT_HISTORY");
        rowNames(history);
        // The btn_favourite of a history row deletes it.
        history.getChildAt(0).findViewById(R.id.btn_favourite).performClick();
        assertEquals(List.of("Second Band"), rowNames(history));
        // Clearing the cache makes getCachedList read the stored history, which shows the deletion
        // was saved and not just shown.
        ContentRepository.getInstance(app).clearCache();
        List<?> saved = ContentRepository.getInstance(app).getCachedList(ContentRepository.TYPE_SONG_HISTORY);
        assertEquals(1, saved.size());
        assertEquals("Second Band", ((LastedSongModel) saved.get(0)).getName());
    }

    @Test
    public void theShareIconStartsAShareChooser() {
        start();
        RecyclerView top = list("TAG_FRAGMENT_TOP_VIDEO");
        rowNames(top);
        top.getChildAt(0).findViewById(R.id.layout_root).performClick();
        // Builds the player from the intent that the row click started.
        XRadioVideoPlayerActivity player = Robolectric.buildActivity(XRadioVideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView videos = player.findViewById(R.id.list_video);
        rowNames(videos);
        // In the player list, the third row's img_chevron is a TextView labelled Share.
        TextView share = videos.getChildAt(2).findViewById(R.id.img_chevron);
        assertEquals("Share", share.getText().toString());
        share.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the name, the description and the video URL, one per line.
        assertEquals("Cooking Show\nJollof rice, step by step\nhttps://example.com/videos/v3.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
