/*
 * Exercises ContentRepository's online path against a local ApiServer listening on the port and
 * API key from the online config.json and serving a fresh copy of stubs/api-data for each test.
 * The single test walks the cache lifecycle. The first load fetches and records a last-update
 * time, and a reload inside the expiry window keeps cached values even after the server data
 * changes. With an expired time the cache and the time are kept while offline, and the data is
 * fetched again while online.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apiserver.ApiServer;

import com.cyvirel.xradio.model.ConfigureModel;
import com.cyvirel.xradio.model.UIConfigModel;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs with the online config.json of src/test/online-assets. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryOnlineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    /**
     * Server's working copy, so the test can rewrite files such as ui.json without touching
     * stubs/api-data.
     */
    private File data;

    /** Starts the API server stand-in where the online config.json points, on a copy of its data. */
    public static ApiServer startServer(Context context, File data) throws IOException {
        Path source = Path.of("stubs/api-data");
        try (Stream<Path> paths = Files.walk(source)) {
            // Files.walk yields the source root first, so skip(1) leaves its contents, and parents
            // come before children, so each directory is created before its files are copied;
            // Files.copy fails if a target already exists.
            for (Path path : (Iterable<Path>) paths.skip(1)::iterator) {
                Files.copy(path, data.toPath().resolve(source.relativize(path)));
            }
        }
        // The port is taken from the configured endpoint URL, whose getPort is -1 when no explicit
        // port is given.
        ApiServer server = new ApiServer(URI.create(config(context).getUrlEndPoint()).getPort(), data, config(context).getApiKey());
        server.start();
        return server;
    }

    private static ConfigureModel config(Context context) {
        // Reads the first configuration entry of the bundled config.json through RemoteApi's asset
        // loader.
        return RemoteApi.<ConfigureModel>loadAssetJson(context, "config.json", new ConfigTypeToken().getType()).getItems().get(0);
    }

    public static void setOnline(Context context, NetworkInfo network) {
        // Passing null makes the connectivity shadow report no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Before
    public void setUp() throws IOException {
        data = folder.newFolder();
        server = startServer(app, data);
    }

    @After
    public void tearDown() {
        server.stop();
        ContentRepository.getInstance(app).clearCache();
    }

    /**
     * Clearing before getInstance and loadConfig makes each call act as a fresh app start that
     * goes through the expiry check again, while AppPreferences values carry over between calls.
     */
    private ContentRepository start() {
        ContentRepository.getInstance(app).clearCache();
        ContentRepository repo = ContentRepository.getInstance(app);
        repo.loadConfig(app);
        return repo;
    }

    @Test
    public void theServerIsReadOnceAndAgainWhenTheCacheExpires() throws IOException {
        ContentRepository repo = start();
        assertTrue(repo.isLoadMoreAllowed());
        assertEquals(2, repo.getUiConfig().getUiVideo());
        assertEquals(2, ((UIConfigModel) repo.getCachedList(6).get(0)).getUiVideo());
        assertEquals(1, AppPreferences.getThemeId(app));
        assertEquals(2, repo.getCachedList(4).size());
        assertEquals("Radio Pop", repo.getRadioModel().getName());
        assertEquals("lastfm-key", repo.getLastFmKey());
        // The first online load stamps a last-update time that the later steps compare against.
        long updated = AppPreferences.getLastUpdateTime(app);
        assertTrue(updated > 0);

        // within cache_expiration (1 hour) the next start reads the cache, not the changed server
        Files.writeString(new File(data, "ui.json").toPath(), "{\"status\":200,\"msg\":\"\",\"datas\":[{\"ui_video\":4,\"ui_player\":5}]}");
        assertEquals(2, start().getUiConfig().getUiVideo());
        // An unchanged time shows that no fetch happened.
        assertEquals(updated, AppPreferences.getLastUpdateTime(app));

        // expired while offline: the cache is used and the time stays
        long expired = updated - 2 * 3600000L;
        AppPreferences.setLastUpdateTime(app, expired);
        // The current network is saved so it can be restored for the online step.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(app, null);
        assertEquals(2, start().getUiConfig().getUiVideo());
        assertEquals(expired, AppPreferences.getLastUpdateTime(app));

        // expired and online: refreshed from the server
        setOnline(app, network);
        repo = start();
        // The rewritten ui.json, with ui_video 4 and ui_player 5, now takes effect, and with a
        // player style of 4 or more the last-fm key is null.
        assertEquals(4, repo.getUiConfig().getUiVideo());
        assertNull(repo.getLastFmKey());
        assertTrue(AppPreferences.getLastUpdateTime(app) > expired);
    }
}
