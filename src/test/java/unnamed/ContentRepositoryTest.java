/*
 * Checks ContentRepository against the offline assets shipped with the app: config loading, the
 * per-list JSON files under the cache directory, favorite flags, offline search and cloning. It
 * also checks the parsing of album-art replies, VideoModel parceling and LastedSongModel equality.
 * repo starts as the repository instance; restart clears its cache and fetches the instance again,
 * so a following read has to come from the files written by saveList and saveItem. tearDown clears
 * the cache after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.cyvirel.xradio.model.GenreModel;
import com.cyvirel.xradio.model.LastedSongModel;
import com.cyvirel.xradio.model.RadioModel;
import com.cyvirel.xradio.model.ThemeModel;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.model.AbstractModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentRepository repo = ContentRepository.getInstance(app);

    @After
    public void tearDown() {
        ContentRepository.getInstance(app).clearCache();
    }

    /**
     * Keeps the items' order, so list assertions check order as well as content.
     */
    static List<String> names(List<? extends AbstractModel> items) {
        return items.stream().map(AbstractModel::getName).collect(Collectors.toList());
    }

    private ContentRepository restart() {
        repo.clearCache();
        return repo = ContentRepository.getInstance(app);
    }

    @Test
    public void loadConfigReadsTheShippedOfflineAssets() {
        // No key is set before loadConfig runs.
        assertNull(repo.getLastFmKey());
        repo.loadConfig(app);
        assertFalse(repo.getConfig().isOnlineApp());
        assertFalse(repo.isLoadMoreAllowed());
        assertEquals("xradio-local-key", repo.getConfig().getApiKey());
        assertEquals(2, repo.getUiConfig().getUiVideo());
        assertEquals(1, AppPreferences.getThemeId(app));
        assertEquals("Adinkra FM", repo.getRadioModel().getName());
        // player style 1 is below 4, so the configuration's (empty) key is given
        assertEquals("", repo.getLastFmKey());
        // The offline config never fetches, so no update time is recorded.
        assertEquals(0, AppPreferences.getLastUpdateTime(app));
        // After a restart the UI config is read back from its cached list.
        assertEquals(2, ((UIConfigModel) restart().getCachedList(6).get(0)).getUiVideo());
    }

    @Test
    public void aStoredThemeStays() {
        // A theme already stored in preferences is not replaced by the config's default theme, id
        // 1.
        AppPreferences.setTheme(app, new ThemeModel(7, "Mine", "mine.jpg"), "http://host");
        repo.loadConfig(app);
        assertEquals(7, AppPreferences.getThemeId(app));
    }

    @Test
    public void savedListsComeBackFromTheirFiles() {
        ArrayList<RadioModel> radios = repo.getRadiosByGenre(app, 2).getItems();
        repo.saveList(2, radios);
        // Each saved list gets its own file, .temp/list_ plus the list id plus .json, in the cache
        // directory.
        File file = new File(app.getCacheDir(), ".temp/list_2.json");
        assertTrue(file.exists());
        assertEquals(List.of("Adinkra FM", "Highlife Radio"), names((List<RadioModel>) restart().getCachedList(2)));
        // Genre ids survive the JSON round trip.
        assertEquals(List.of(1, 2), ((RadioModel) repo.getCachedList(2).get(0)).getListGenreIds());

        ArrayList<GenreModel> genres = new ArrayList<>();
        // 60 genres are saved and one item is added: the reloaded list holds 50 entries with the
        // new item first, so saveItem puts new items at the front and the stored list is capped at
        // 50.
        for (int i = 0; i < 60; i++) genres.add(new GenreModel(i, "Genre " + i, null));
        repo.saveList(13, genres);
        repo.saveItem(13, new GenreModel(99, "First", null));
        assertEquals(50, restart().getCachedList(13).size());
        assertEquals("First", ((GenreModel) repo.getCachedList(13).get(0)).getName());

        // Eviction runs in the background, so the test waits for the file to disappear before
        // checking that a restart finds no list.
        repo.evictCacheInBackground(2);
        Waits.until(() -> !file.exists());
        assertNull(restart().getCachedList(2));
    }

    @Test
    public void favoritesAreFlagged() {
        ArrayList<RadioModel> radios = repo.searchRadios(app, "music").getItems();
        repo.saveList(5, new ArrayList<>(radios.subList(0, 1)));
        // Items read back from list 5 come back flagged as favorites.
        RadioModel favorite = (RadioModel) restart().getCachedList(5).get(0);
        assertTrue(favorite.isFavorite());

        // syncFavorites flags each radio whose id is in list 5 and clears the rest: the first
        // radio was saved, the second was not.
        repo.syncFavorites(radios, 5);
        assertTrue(radios.get(0).isFavorite());
        assertFalse(radios.get(1).isFavorite());
        // setFavoriteById returns the index of the radio with that id, 1 here, or -1 when no id
        // matches.
        assertEquals(1, repo.setFavoriteById(radios, radios.get(1).getId(), true));
        assertTrue(radios.get(1).isFavorite());
        assertEquals(-1, repo.setFavoriteById(radios, 99, true));
    }

    @Test
    public void offlineSearchMatchesNameThenDescriptionOrTagsOnce() {
        // Search ignores case and lists name matches before description or tag matches, so Morning
        // News, a name match, comes ahead of Football Highlights.
        assertEquals(List.of("Morning News", "Football Highlights"), names(repo.searchVideos(app, "NEWS").getItems()));
        // "Highlife Live" has the word in its name and its description
        assertEquals(List.of("Highlife Live"), names(repo.searchVideos(app, "live").getItems()));
        assertEquals(List.of("Highlife Radio", "Gospel Waves"), names(repo.searchRadios(app, "MUSIC").getItems()));

        // An empty query, like genre id 0, succeeds with null items rather than an empty list.
        ApiResponse<VideoModel> empty = repo.searchVideos(app, "");
        assertTrue(empty.isSuccess());
        assertNull(empty.getItems());
        assertTrue(repo.getRadiosByGenre(app, 0).isSuccess());
        assertNull(repo.getRadiosByGenre(app, 0).getItems());
    }

    @Test
    public void radiosOfAGenreAreClones() {
        RadioModel radio = repo.getRadiosByGenre(app, 3).getItems().get(0);
        assertEquals("Gospel Waves", radio.getName());
        // cloneObject gives a new genre-id list with equal tags.
        RadioModel clone = radio.cloneObject();
        assertNotSame(radio.getListGenreIds(), clone.getListGenreIds());
        assertEquals(radio.getTags(), clone.getTags());
    }

    @Test
    public void albumArtRepliesAreParsed() {
        // The artworkUrl100 of the first result is returned; zero results or a null reply give
        // null.
        assertEquals("https://art.example/100x100bb.jpg", JsonParser.parseITunesImage(
                "{\"resultCount\":1,\"results\":[{\"trackName\":\"t\",\"artworkUrl100\":\"https://art.example/100x100bb.jpg\"}]}"));
        assertNull(JsonParser.parseITunesImage("{\"resultCount\":0,\"results\":[]}"));
        assertNull(JsonParser.parseITunesImage(null));
        // %s takes the image array. The last-fm parser prefers the extralarge image; if that
        // image's text is empty it falls back to the track's page URL, and with no tracks it gives
        // null.
        String track = "{\"results\":{\"trackmatches\":{\"track\":[{\"name\":\"t\",\"url\":\"https://www.last.fm/music/a/_/t\",\"image\":[%s]}]}}}";
        assertEquals("https://img.example/300x300/b.png", JsonParser.parseLastFmImage(String.format(track,
                "{\"#text\":\"https://img.example/34s/b.png\",\"size\":\"small\"},{\"#text\":\"https://img.example/300x300/b.png\",\"size\":\"extralarge\"}")));
        assertEquals("https://www.last.fm/music/a/_/t", JsonParser.parseLastFmImage(String.format(track, "{\"#text\":\"\",\"size\":\"extralarge\"}")));
        assertNull(JsonParser.parseLastFmImage("{\"results\":{\"trackmatches\":{\"track\":[]}}}"));
        // resolveArtworkLink returns both of these links unchanged.
        assertEquals("https://img.example/a.jpg", RemoteApi.resolveArtworkLink("https://img.example/a.jpg"));
        assertEquals("https://www.last.fm/a.png", RemoteApi.resolveArtworkLink("https://www.last.fm/a.png"));
    }

    @Test
    public void videoModelParcelShareArtworkAndClone() {
        VideoModel video = new VideoModel(3, "Name", "pic.jpg");
        video.setDes("Des");
        video.setLinkVideo("https://v/3.mp4");
        video.setUrlWebsite("https://site");
        video.setType("live");
        video.setFeatured(1);
        // Round trip: write, rewind to position 0, then read back through CREATOR; each field set
        // above must come back.
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoModel copy = VideoModel.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(3L, "Name", "Des", "https://v/3.mp4", "https://site", "live", 1),
                List.of(copy.getId(), copy.getName(), copy.getDes(), copy.getLinkVideo(), copy.getUrlWebsite(), copy.getType(), copy.getFeatured()));

        // The share text is the name and the description, each followed by a newline; with no name
        // it is empty.
        assertEquals("Name\nDes\n", video.getShareStr());
        assertEquals("", new VideoModel(4, null, null).getShareStr());
        // The artwork link joins a host with uploads/videos and the picture file name.
        assertEquals("http://host/uploads/videos/pic.jpg", video.getArtWork("http://host"));
        assertEquals("http://host/uploads/videos/pic.jpg", video.getArtWork("http://other"));

        // The clone keeps the link, type and website.
        VideoModel clone = video.cloneObject();
        assertEquals("https://v/3.mp4", clone.getLinkVideo());
        assertEquals("live", clone.getType());
        assertEquals("https://site", clone.getUrlWebsite());
    }

    @Test
    public void lastedSongEqualityFollowsItsRules() {
        // In these cases songs are equal when their names and images match ignoring case, and an
        // artist given on both sides must also match ignoring case; an artist missing on one side
        // is not compared, a shared id alone is enough, and an object of another class is not
        // equal.
        Gson gson = new Gson();
        LastedSongModel song = gson.fromJson("{\"id\":1,\"name\":\"Song\",\"image\":\"art.png\",\"artist\":\"Band\"}", LastedSongModel.class);
        assertTrue(song.equals(gson.fromJson("{\"id\":2,\"name\":\"SONG\",\"image\":\"ART.png\"}", LastedSongModel.class)));
        assertTrue(song.equals(gson.fromJson("{\"id\":2,\"name\":\"song\",\"image\":\"art.png\",\"artist\":\"band\"}", LastedSongModel.class)));
        assertFalse(song.equals(gson.fromJson("{\"id\":2,\"name\":\"Song\",\"image\":\"other.png\"}", LastedSongModel.class)));
        assertFalse(song.equals(gson.fromJson("{\"id\":2,\"name\":\"Song\",\"image\":\"art.png\",\"artist\":\"Other\"}", LastedSongModel.class)));
        assertTrue(song.equals(gson.fromJson("{\"id\":1,\"name\":\"Another\"}", LastedSongModel.class)));
        // The two-argument constructor takes the image first, then the artist, which is used as
        // the name.
        LastedSongModel created = new LastedSongModel("cover.png", "Artist");
        assertEquals("Artist", created.getName());
        assertEquals("cover.png", created.getImage());
        assertFalse(song.equals(new VideoModel(1, "Song", "art.png")));
    }
}
