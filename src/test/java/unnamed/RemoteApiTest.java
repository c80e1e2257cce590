/*
 * Starts the local API server on a free port over the stubs/api-data folder, then checks that each
 * RemoteApi fetch returns the expected items for paging, text search, genre filtering, featured
 * lists, themes and UI config. setUp gives each test a fresh server, and tearDown stops it. The
 * last test shows the two failure forms: a reply whose result is not a success, and null when
 * nothing is listening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static unnamed.ContentRepositoryTest.names;

import apiserver.ApiServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
    private static final String KEY = "test-key";
    private ApiServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so host has to be built from getPort() after
        // start.
        server = new ApiServer(0, new File("stubs/api-data"), KEY);
        server.start();
        host = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videosComePageByPage() {
        assertEquals(10, RemoteApi.fetchFeaturedVideos(host, KEY, 0, 10).getItems().size());
        // Offset 10 with limit 10 returns only the items left after the first full page, here two.
        assertEquals(List.of("Video Twelve", "Video Thirteen"), names(RemoteApi.fetchFeaturedVideos(host, KEY, 10, 10).getItems()));
        // The search is case-insensitive because the server lowercases both the query and the
        // name, des and tags fields. That is why "NEWS" matches.
        assertEquals(List.of("Video One", "Video Four", "Video Thirteen"), names(RemoteApi.fetchVideosBySearch(host, KEY, "NEWS", 0, 10).getItems()));
        // Offset 1 skips the first match, Video One, keeps Video Four, and then limit 1 stops the
        // scan.
        assertEquals(List.of("Video Four"), names(RemoteApi.fetchVideosBySearch(host, KEY, "news", 1, 1).getItems()));
    }

    @Test
    public void radiosGenresThemesAndUiConfig() {
        assertEquals(List.of("Radio Rock", "Radio Mix", "Radio News"), names(RemoteApi.fetchRadiosByGenre(host, KEY, 2, 0, 10).getItems()));
        assertEquals(List.of("Radio Rock", "Radio Mix"), names(RemoteApi.fetchRadiosBySearch(host, KEY, "rock", 0, 10).getItems()));
        assertEquals(List.of("Radio Pop", "Radio Rock", "Radio Mix"), names(RemoteApi.fetchFeaturedRadios(host, KEY, 0, 10).getItems()));
        assertEquals(List.of("Radio Pop"), names(RemoteApi.fetchRadios(host, KEY, 0, 1).getItems()));
        assertEquals(List.of("Pop", "Rock", "Jazz"), names(RemoteApi.fetchGenres(host, KEY).getItems()));
        assertEquals(List.of("Ocean", "Sunset"), names(RemoteApi.fetchThemes(host, KEY).getItems()));
        assertEquals(2, RemoteApi.fetchUiConfig(host, KEY).getItems().get(0).getUiVideo());
    }

    @Test
    public void aWrongKeyFailsAndAServerThatIsDownGivesNull() {
        // The server answers a bad key with HTTP 200 and status 401 in the body. The result is
        // therefore not null, but isSuccess is false.
        assertFalse(RemoteApi.fetchGenres(host, "wrong").isSuccess());
        // Once the server stops, nothing listens on the port, so every fetch below yields null
        // instead of a failed result.
        server.stop();
        assertNull(RemoteApi.fetchFeaturedVideos(host, KEY, 0, 10));
        assertNull(RemoteApi.fetchUiConfig(host, KEY));
        assertNull(RemoteApi.fetchThemes(host, KEY));
    }
}
