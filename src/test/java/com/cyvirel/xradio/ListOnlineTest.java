/*
 * Robolectric tests of an online app's lists against ApiServer. Before each test,
 * ContentRepositoryOnlineTest.startServer starts the server over a fresh temporary data folder,
 * and tearDown stops it and clears the repository cache. One test writes ui.json into that folder
 * to choose the layouts, then checks grid sizing, the thumbnail that is loaded, paging, refresh
 * and the offline message. The other checks that search results come from the server and that
 * searching needs a network. Helpers from HomeTest find the lists and read their rows.
 */
package com.cyvirel.xradio;

import static com.cyvirel.xradio.HomeTest.list;
import static com.cyvirel.xradio.HomeTest.rowNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apiserver.ApiServer;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.model.LastedSongModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ContentRepository;
import unnamed.ContentRepositoryOnlineTest;
import unnamed.Waits;

/** The lists of an online app (src/test/online-assets/config.json) against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListOnlineTest {
    /**
     * Gives each test a new data folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private File data;
    private XRadioSingleVideo activity;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder();
        // The server is started over this folder, so files written into it, such as ui.json,
        // change what it serves.
        server = ContentRepositoryOnlineTest.startServer(app, data);
    }

    @After
    public void tearDown() {
        server.stop();
        ContentRepository.getInstance(app).clearCache();
    }

    private RecyclerView start(String tag) {
        // Unlike HomeTest, no launch intent is passed.
        activity = Robolectric.buildActivity(XRadioSingleVideo.class).setup().get();
        // Waits only for the top list. The list for another tag may still be null when returned.
        Waits.until(() -> list(activity, "TAG_FRAGMENT_TOP_VIDEO") != null);
        return list(activity, tag);
    }

    private TextView message(String tag) {
        // Each list fragment shows its empty or error text in tv_no_result.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.tv_no_result);
    }

    /**
     * SwipeRefreshLayout gives no public way to fire its listener, so the private mListener is
     * read by reflection and onRefresh is called directly. The layout must be enabled, since a
     * disabled one can't be pulled.
     */
    private void refresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        assertTrue(layout.isEnabled());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topVideosPageRefreshAndNeedTheNetwork() throws Exception {
        // Written before start() so the app reads ui_video 3 and ui_history 1 when it loads.
        Files.writeString(new File(data, "ui.json").toPath(), "{\"status\":200,\"msg\":\"\",\"datas\":[{\"ui_video\":3,\"ui_history\":1}]}");
        ContentRepository.getInstance(app).saveList(ContentRepository.TYPE_SONG_HISTORY, new ArrayList<>(List.of(new LastedSongModel("a.png", "Band"))));
        RecyclerView top = start("TAG_FRAGMENT_TOP_VIDEO");
        // The first page holds 10 videos.
        assertEquals(10, top.getAdapter().getItemCount());
        // ui_video 3: a two-column card grid whose images are 16:9 of a column's width
        assertEquals(2, ((GridLayoutManager) top.getLayoutManager()).getSpanCount());
        // The screen width minus three dialog_margin gaps, halved. For example, 1080 px and a 16
        // px margin give (1080 − 48) / 2 = 516, and a 16:9 image height of (int)(516 × 0.5625) =
        // 290.
        int column = (int) ((activity.getScreenWidth() - activity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin) * 3f) / 2f);
        rowNames(top);
        assertEquals((int) (column * 0.5625f), top.getChildAt(0).findViewById(R.id.layout_img).getLayoutParams().height);
        // the thumbnail is the server's v1.jpg, not the placeholder
        ImageView thumbnail = top.getChildAt(0).findViewById(R.id.img_video);
        // Compares the first pixel of the served file with the one displayed, to tell the loaded
        // image apart from the placeholder.
        byte[] image = Files.readAllBytes(new File("stubs/api-data/uploads/videos/v1.jpg").toPath());
        int served = BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(0, 0);
        Waits.until(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0) == served);
        // ui_history 1: a flat grid whose images are a column high
        Waits.until(() -> list(activity, "TAG_FRAGMENT_HISTORY") != null);
        RecyclerView history = list(activity, "TAG_FRAGMENT_HISTORY");
        assertEquals(List.of("Band"), rowNames(history));
        assertEquals(column, history.getChildAt(0).findViewById(R.id.img_radio).getLayoutParams().height);

        // Shrinks the list to 200 px high and scrolls far past its end, which makes it load the
        // next page and grow from 10 to 12 items.
        top.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 320, 200);
        top.scrollBy(0, 100000);
        Waits.until(() -> top.getAdapter().getItemCount() == 12);

        // A refresh reloads from the first page, so the count drops back to 10.
        refresh(top);
        Waits.until(() -> list(activity, "TAG_FRAGMENT_TOP_VIDEO").getAdapter().getItemCount() == 10);

        // Removing the active network makes the next refresh show "No internet connection" instead
        // of loading.
        ContentRepositoryOnlineTest.setOnline(app, null);
        refresh(list(activity, "TAG_FRAGMENT_TOP_VIDEO"));
        assertEquals(View.VISIBLE, message("TAG_FRAGMENT_TOP_VIDEO").getVisibility());
        assertEquals("No internet connection", message("TAG_FRAGMENT_TOP_VIDEO").getText().toString());
    }

    @Test
    public void searchAsksTheServerAndNeedsTheNetwork() {
        start("TAG_FRAGMENT_TOP_VIDEO");
        Waits.idle(10);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery("news", true);
        Waits.until(() -> list(activity, "TAG_FRAGMENT_SEARCH_VIDEO") != null);
        // The matches come from the server's data, not from the videos the home list shows.
        assertEquals(List.of("Video One", "Video Four", "Video Thirteen"), rowNames(list(activity, "TAG_FRAGMENT_SEARCH_VIDEO")));

        // Saved so the network can be restored at the end, since setOnline(null) changes the state
        // the app reads.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ContentRepositoryOnlineTest.setOnline(app, null);
        searchView.setQuery("jazz", true);
        // Checked with no wait, so the offline message must be set while setQuery runs.
        assertEquals("No internet connection", message("TAG_FRAGMENT_SEARCH_VIDEO").getText().toString());
        ContentRepositoryOnlineTest.setOnline(app, network);
    }
}
