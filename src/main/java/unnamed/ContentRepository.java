/*
 * Singleton repository that reads the bundled config.json, then fills the UI config, theme and
 * single radio either from a remote endpoint or from bundled asset JSON, keeping lists in a
 * DataCache keyed by integer type. loadConfig must run first: it sets config, decides from the
 * expiration hours and the last update time whether to refresh, then calls loadUiConfig,
 * loadThemes and loadRadios in that order. The order matters because the later two consult
 * isSingleApp, which reads the uiConfig set by the first. Type 5 lists are flagged favorite when
 * read, and the search and genre methods filter bundled assets, not the cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvirel.xradio.model.ConfigureModel;
import com.cyvirel.xradio.model.RadioModel;
import com.cyvirel.xradio.model.ThemeModel;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.model.AbstractModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContentRepository implements RemoteSource, ContentSource {
    /**
     * Set to null by clearCache; every method checks it, so after release reads return null or
     * false and writes do nothing.
     */
    private DataCache cache;

    /**
     * The saved song history that the home's FragmentHistory reads.
     */
    public static final int TYPE_SONG_HISTORY = 12;

    /**
     * Created lazily without synchronization; clearCache resets it so the next getInstance builds
     * a fresh repository.
     */
    private static ContentRepository instance;
    private ConfigureModel config;
    private UIConfigModel uiConfig;
    private RadioModel radioModel;

    /**
     * Only the context of the call that creates the instance is kept, inside the cache's directory
     * supplier; later contexts are ignored here.
     */
    public static ContentRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ContentRepository(context);
        }
        return instance;
    }

    private ContentRepository(Context context) {
        // The directory is supplied lazily, resolving a .temp folder under the app cache dir, or
        // null when that dir cannot be read.
        cache = new DataCache(() -> getTempDirectory(context));
        // Types 2, 3 and 5 share the radio list type, type 13 also passes 50, and type 9 is
        // registered without a type.
        cache.register(2, new RadioCacheTypeToken().getType());
        cache.register(3, new RadioCacheTypeToken().getType());
        cache.register(5, new RadioCacheTypeToken().getType());
        cache.register(13, new GenreCacheTypeToken().getType(), 50);
        cache.register(4, new ThemeCacheTypeToken().getType());
        cache.register(6, new UiConfigCacheTypeToken().getType());
        cache.register(9);
        cache.register(TYPE_SONG_HISTORY, new SongCacheTypeToken().getType());
    }

    /**
     * False when the cache has been released.
     */
    private boolean hasCache(int type) {
        if (cache != null) {
            return cache.contains(type);
        }
        return false;
    }

    /**
     * Type 5 holds favorites (reloadFavorites and refreshCache use it that way), so each loaded
     * item is flagged favorite before a list is returned; null comes back once the cache is
     * released.
     */
    public ArrayList<?> getCachedList(int type) {
        DataCache cache = this.cache;
        if (cache != null) {
            if (type == 5) {
                ArrayList<RadioModel> list = (ArrayList<RadioModel>) cache.load(type);
                if (list != null && list.size() > 0) {
                    for (RadioModel model : list) {
                        model.setFavorite(true);
                    }
                }
                return cache.load(type);
            } else {
                return cache.load(type);
            }
        }
        return null;
    }

    /**
     * Any exception is printed and swallowed, so config, uiConfig and radioModel may stay null and
     * callers must check for that.
     */
    public void loadConfig(Context context) {
        try {
            ApiResponse<ConfigureModel> response = RemoteApi.loadAssetJson(context, "config.json", new ConfigTypeToken().getType());
            if (response != null && response.isSuccess()) {
                ArrayList<ConfigureModel> list = response.getItems();
                // An empty or missing item list leaves config null, which makes cacheExpiration 0
                // and forces the refresh path.
                config = list != null && list.size() > 0 ? list.get(0) : null;
                int cacheExpiration = config == null ? 0 : config.getCacheExpiration();
                long lastUpdateTime = AppPreferences.getLastUpdateTime(context);
                long span = System.currentTimeMillis() - lastUpdateTime;
                // cache expiration is given in hours
                boolean cacheExpired = cacheExpiration > 0 && span >= cacheExpiration * 3600000L;
                boolean noCache = cacheExpiration == 0;
                // Example: cacheExpiration 6 gives 21,600,000 ms, so an update 7 hours ago
                // refreshes and one 5 hours ago does not; 0 always refreshes, and a negative value
                // never does.
                boolean shouldRefresh = cacheExpired || noCache;
                loadUiConfig(context, shouldRefresh);
                loadThemes(context, shouldRefresh);
                loadRadios(context, shouldRefresh);
                // The timestamp advances only for an online app with a positive expiration while
                // the network is up, so an offline attempt is retried on the next launch.
                if (shouldRefresh && cacheExpiration > 0 && config != null && config.isOnlineApp() && NetworkUtils.isOnline(context)) {
                    AppPreferences.setLastUpdateTime(context, System.currentTimeMillis());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops both the cache and the singleton; this object's config fields stay set, but its
     * cache-backed methods stop working.
     */
    public void clearCache() {
        if (cache != null) {
            cache.release();
            cache = null;
        }

        instance = null;
    }

    /**
     * Online apps try the network when a refresh is due or nothing is cached, then fall back to
     * the cache, then to the bundled ui.json, which is saved too. Offline apps always read the
     * asset. A null config leaves uiConfig null, and isSingleApp is then false.
     */
    private void loadUiConfig(Context context, boolean shouldRefresh) {
        try {
            if (config == null) {
                return;
            }
            boolean onlineApp = config.isOnlineApp();
            if (onlineApp) {
                String url = config.getUrlEndPoint();
                String apiKey = config.getApiKey();

                // Read before any fetch, so if a first fetch fails with nothing cached, the cache
                // step is skipped and the asset is used.
                boolean hasCache = hasCache(6);
                ArrayList<UIConfigModel> items = null;

                if (shouldRefresh || !hasCache) {
                    if (NetworkUtils.isOnline(context)) {
                        ApiResponse<UIConfigModel> response = RemoteApi.fetchUiConfig(url, apiKey);
                        if (response != null && response.isSuccess()) {
                            items = response.getItems();
                            saveList(6, items);
                        }
                    }
                }
                if (hasCache && (items == null || items.size() == 0)) {
                    refreshCache(context, 6);
                    items = (ArrayList<UIConfigModel>) getCachedList(6);
                }
                if (items == null || items.size() == 0) {
                    ApiResponse<UIConfigModel> response = RemoteApi.loadAssetJson(context, "ui.json", new UiConfigType().getType());
                    if (response != null && response.isSuccess()) {
                        items = response.getItems();
                        saveList(6, items);
                    }
                }
                // When every source is empty, any earlier uiConfig is kept.
                if (items != null && items.size() > 0) {
                    uiConfig = items.get(0);
                }
            } else {
                ApiResponse<UIConfigModel> response = RemoteApi.loadAssetJson(context, "ui.json", new UiConfigType().getType());
                if (response != null && response.isSuccess()) {
                    ArrayList<UIConfigModel> items = response.getItems();
                    uiConfig = items != null && items.size() > 0 ? items.get(0) : null;
                    saveList(6, items);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the cache, then flags every cached type 5 item as favorite.
     */
    public void reloadFavorites(Context context) {
        if (cache != null) {
            cache.reload();

            ArrayList<RadioModel> list = (ArrayList<RadioModel>) getCachedList(5);
            if (list != null && list.size() > 0) {
                for (RadioModel model : list) {
                    model.setFavorite(true);
                }
            }
        }
    }

    /**
     * A missing uiConfig counts as style 6, so no key is returned. Example: style 3 returns the
     * config key, while styles 4 and up return null.
     */
    public String getLastFmKey() {
        int playerStyle = uiConfig != null ? uiConfig.getUiPlayer() : 6;
        if (playerStyle >= 4) {
            return null;
        }
        return this.config != null ? this.config.getLastFmApiKey() : null;
    }

    /**
     * The result of mkdirs is not checked; null comes back when the app cache directory is
     * unavailable.
     */
    private File getTempDirectory(Context context) {
        File cacheDir = getCacheDirectory(context);
        if (cacheDir != null) {
            File dir = new File(cacheDir, ".temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
        return null;
    }

    /**
     * Offline apps read themes.json and apply the first theme only when the stored theme id is 0.
     * Online apps fetch when no theme is stored, when a single-app refresh is due, or when nothing
     * is cached, falling back to the cache; unlike loadUiConfig, there is no asset fallback here.
     */
    private void loadThemes(Context context, boolean shouldRefresh) {
        try {
            int themeId = AppPreferences.getThemeId(context);
            if (config != null) {
                if (!config.isOnlineApp()) {
                    //Load from asset
                    ApiResponse<ThemeModel> response = RemoteApi.loadAssetJson(context, "themes.json", new ThemeListType().getType());
                    if (response != null && response.isSuccess()) {
                        ArrayList<ThemeModel> list = response.getItems();
                        if (list != null && list.size() > 0) {
                            if (themeId == 0) {
                                AppPreferences.setTheme(context, list.get(0), this.config.getUrlEndPoint());
                            }
                        }
                    }
                } else {
                    boolean isOneApp = isSingleApp();
                    String url = config.getUrlEndPoint();
                    String apiKey = config.getApiKey();

                    boolean hasCache = hasCache(4);
                    ArrayList<ThemeModel> items = null;

                    // Example: a multi-app with a stored theme and an existing cache skips this
                    // block even when shouldRefresh is true.
                    if ((themeId == 0) || (isOneApp && shouldRefresh) || !hasCache) {
                        if (NetworkUtils.isOnline(context)) {
                            ApiResponse<ThemeModel> response = RemoteApi.fetchThemes(url, apiKey);
                            if (response != null && response.isSuccess()) {
                                items = response.getItems();
                                saveList(4, items);
                            }
                        }
                        if (hasCache && (items == null || items.size() == 0)) {
                            refreshCache(context, 4);
                            items = (ArrayList<ThemeModel>) getCachedList(4);
                        }
                        if (items != null && items.size() > 0) {
                            // The first list item becomes the theme, stored along with the
                            // endpoint URL.
                            AppPreferences.setTheme(context, items.get(0), url);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return null if service is not initialized
     */
    public ConfigureModel getConfig() {
        return this.config;
    }

    /**
     * Does nothing unless isSingleApp, so it relies on loadUiConfig having set uiConfig. Offline
     * apps take the first radio from radios.json; online apps fetch with arguments 0 and 1 and
     * fall back to cached type 9.
     */
    private void loadRadios(Context context, boolean shouldRefresh) {
        try {
            // False when config is null, which routes to the asset branch, so the online branch
            // never reads a null config.
            boolean onlineApp = config != null && config.isOnlineApp();
            boolean isOneApp = isSingleApp();

            if (isOneApp) {
                Type type = new RadioListType().getType();
                if (!onlineApp) {
                    //Load from asset
                    ApiResponse<RadioModel> response = RemoteApi.loadAssetJson(context, "radios.json", type);
                    if (response != null && response.isSuccess()) {
                        ArrayList<RadioModel> list = response.getItems();
                        saveList(9, list);
                        radioModel = list != null && list.size() > 0 ? list.get(0) : null;
                    }
                } else {
                    String url = config.getUrlEndPoint();
                    String apiKey = config.getApiKey();
                    boolean hasCache = hasCache(9);
                    ArrayList<RadioModel> items = null;
                    if (shouldRefresh || !hasCache) {
                        if (NetworkUtils.isOnline(context)) {
                            ApiResponse<RadioModel> response = RemoteApi.fetchRadios(url, apiKey, 0, 1);
                            if (response != null && response.isSuccess()) {
                                items = response.getItems();
                                radioModel = items != null && items.size() > 0 ? items.get(0) : null;
                                if (radioModel != null) {
                                    saveList(9, items);
                                    // A successful fetch returns here, skipping the cache fallback
                                    // below.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when the fetch was skipped, offline, failed or empty; with no cache,
                    // radioModel keeps whatever value it had.
                    if (hasCache && (items == null || items.size() == 0)) {
                        refreshCache(context, 9);
                        items = (ArrayList<RadioModel>) getCachedList(9);
                        radioModel = items != null && items.size() > 0 ? items.get(0) : null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public UIConfigModel getUiConfig() {
        return this.uiConfig;
    }

    private void evictCache(int type) {
        DataCache cache = this.cache;
        if (cache != null) {
            cache.evict(type);
        }
    }

    /**
     * Only online apps allow paging.
     */
    public boolean isLoadMoreAllowed() {
        return config != null && config.isOnlineApp();
    }

    /**
     * False while uiConfig is null, so theme and radio loading treat an unloaded UI config as
     * multi-app.
     */
    public boolean isSingleApp() {
        return uiConfig != null && !uiConfig.isMultiApp();
    }

    /**
     * evictCache reads the field again on the background thread, so a cache released in the
     * meantime is skipped.
     */
    public void evictCacheInBackground(int type) {
        AppExecutors.getInstance().background().execute(() -> evictCache(type));
    }

    /**
     * Returns null instead of throwing if the context cannot provide its cache dir.
     */
    public File getCacheDirectory(Context context) {
        try {
            return context.getCacheDir();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * False when the cache has been released; otherwise the cache's own result.
     */
    public boolean putItem(int type, Object item) {
        if (cache != null) {
            return cache.putItem(type, item);
        }
        return false;
    }

    public RadioModel getRadioModel() {
        return this.radioModel;
    }

    /**
     * Invalidating type 2 also invalidates favorites (5) and then flags each type 2 item by
     * whether its id appears among the favorites. The recursive call stops because it passes 5.
     */
    public void refreshCache(Context context, int type) {
        if (cache != null) {
            cache.invalidate(type);
            if (type == 2) {
                refreshCache(context, 5);
                syncFavorites((ArrayList) getCachedList(2), 5);
            }
        }
    }

    /**
     * Always returns code 200. Items stay unset when the keyword is empty or videos.json is empty.
     * Matching is case-insensitive on name, then description, and the else-if adds each video at
     * most once. Example: keyword "Jazz" matches a description "smooth jazz".
     */
    public ApiResponse<VideoModel> searchVideos(Context context, String keyword) {
        ApiResponse<VideoModel> response = new ApiResponse<>(200, "");
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.toLowerCase();

            ApiResponse<VideoModel> assetResponse = RemoteApi.loadAssetJson(context, "videos.json", new VideoListType().getType());
            ArrayList<VideoModel> list = assetResponse != null ? assetResponse.getItems() : null;
            if (list != null && list.size() > 0) {
                ArrayList<VideoModel> items = new ArrayList<>();
                response.setItems(items);
                for (VideoModel item : list) {
                    String name = item.getName();
                    String des = item.getDes();
                    if (name != null && name.toLowerCase().contains(keyword)) {
                        items.add(item);
                    } else if (des != null && des.toLowerCase().contains(keyword)) {
                        items.add(item);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Replaces the whole stored list for the type.
     */
    public void saveList(int type, ArrayList<?> items) {
        if (cache != null) {
            cache.put(type, items);
        }
    }

    /**
     * Inserts at index 0, so the newest item comes first.
     */
    public void saveItem(int type, Object o) {
        saveItemAt(type, 0, o);
    }

    private void saveItemAt(int type, int index, Object o) {
        if (cache != null) {
            cache.putItemAt(type, index, o);
        }
    }

    /**
     * @return list's index
     */
    public int setFavoriteById(ArrayList<? extends AbstractModel> list, long id, boolean favorite) {
        if (list != null && list.size() > 0) {
            for (AbstractModel item : list) {
                if (item.getId() == id) {
                    item.setFavorite(favorite);
                    return list.indexOf(item);
                }
            }
        }
        return -1;
    }

    /**
     * Each item's flag is set to whether its id is in the cached list of the given type, so a null
     * or empty cached list clears every flag.
     */
    public void syncFavorites(ArrayList<? extends AbstractModel> list, int type) {
        ArrayList<?> favorites = getCachedList(type);
        if (list != null && list.size() > 0) {
            for (AbstractModel item : list) {
                item.setFavorite(containsId((ArrayList<AbstractModel>) favorites, item.getId()));
            }
        }
    }

    /**
     * Any exception, such as a failed cast, is printed and reported as false.
     */
    private boolean containsId(ArrayList<? extends AbstractModel> list, long id) {
        try {
            if (list != null && list.size() > 0) {
                for (AbstractModel item : list) {
                    if (item.getId() == id) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * True only when both lists are non-empty, the same size and equal element by element in
     * order. Two empty or null lists give false, and [a,b] against [b,a] gives false.
     */
    public boolean isSameList(ArrayList<? extends AbstractModel> list1, ArrayList<? extends AbstractModel> list2) {
        try {
            int size1 = list1 != null ? list1.size() : 0;
            int size2 = list2 != null ? list2.size() : 0;
            if (size2 > 0 && size1 == size2) {
                for (int i = 0; i < size1; i++) {
                    AbstractModel item1 = list1.get(i);
                    AbstractModel item2 = list2.get(i);

                    if (!item1.equals(item2)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Same filtering as searchVideos over radios.json, matching the name first, then tags.
     */
    public ApiResponse<RadioModel> searchRadios(Context context, String keyword) {
        ApiResponse<RadioModel> response = new ApiResponse<>(200, "");
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.toLowerCase();

            ApiResponse<RadioModel> assetResponse = RemoteApi.loadAssetJson(context, "radios.json", new RadioListType().getType());
            ArrayList<RadioModel> list = assetResponse != null ? assetResponse.getItems() : null;
            if (list != null && list.size() > 0) {
                ArrayList<RadioModel> items = new ArrayList<>();
                response.setItems(items);
                for (RadioModel item : list) {
                    String name = item.getName();
                    String tags = item.getTags();
                    if (name != null && name.toLowerCase().contains(keyword)) {
                        items.add(item);
                    } else if (tags != null && tags.toLowerCase().contains(keyword)) {
                        items.add(item);
                    }
                }
            }
        }
        return response;
    }

    /**
     * A genreId of 0 or less returns a 200 response with no items. Each matching radio is added
     * once, as a clone, since the loop breaks after the first matching id; the comparison unboxes
     * each Integer.
     */
    public ApiResponse<RadioModel> getRadiosByGenre(Context context, long genreId) {
        ApiResponse<RadioModel> response = new ApiResponse<>(200, "");
        if (genreId > 0) {
            ApiResponse<RadioModel> assetResponse = RemoteApi.loadAssetJson(context, "radios.json", new RadioListType().getType());
            ArrayList<RadioModel> list = assetResponse != null ? assetResponse.getItems() : null;
            if (list != null && list.size() > 0) {
                ArrayList<RadioModel> items = new ArrayList<>();
                response.setItems(items);
                for (RadioModel item : list) {
                    ArrayList<Integer> listGenreIds = item.getListGenreIds();
                    // Logs the genre id count of every radio scanned.
                    Log.e("DCM", "==>mListGenresId=" + (listGenreIds != null ? listGenreIds.size() : 0));
                    if (listGenreIds != null && listGenreIds.size() > 0) {
                        for (Integer id : listGenreIds) {
                            if (genreId == id) {
                                items.add(item.cloneObject());
                                break;
                            }
                        }
                    }
                }
            }
        }
        return response;
    }
}
