/*
 * Lists featured videos with VideoAdapter; a tap plays the video with the whole list. An online
 * app fetches them from the remote API page by page. Otherwise it reads the bundled videos.json
 * and keeps only entries whose featured value is 1. applyUiConfig sets the view style and, when
 * dataManager allows it, turns on paging and refresh for online apps, plus the footer and the
 * network check.
 */
package com.cyvirel.xradio.fragment;

import com.cyvirel.xradio.adapter.VideoAdapter;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseRecyclerAdapter;
import unnamed.NetworkUtils;
import unnamed.RemoteApi;

public class FragmentTopVideo extends XRadioListFragment<VideoModel> {
    private int viewStyle;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<VideoModel> items) {
        VideoAdapter mAdapter = new VideoAdapter(hostActivity, items, urlHost, imageSize, viewStyle);
        mAdapter.setOnItemClickListener(post -> hostActivity.playVideo(post, items));
        return mAdapter;
    }

    @Override
    public ApiResponse<VideoModel> createPagedDataSource(int from, int limit) {
        boolean isOnlineApp = configureModel != null && configureModel.isOnlineApp();
        // Offline apps and a missing network return null here, so no further pages load.
        if (isOnlineApp && NetworkUtils.isOnline(hostActivity)) {
            return RemoteApi.fetchFeaturedVideos(urlHost, apiKey, from, limit);
        }
        return null;
    }

    @Override
    public ApiResponse<VideoModel> createDataSource() {
        boolean isOnlineApp = configureModel != null && configureModel.isOnlineApp();
        ApiResponse<VideoModel> response = null;
        if (isOnlineApp) {
            if (NetworkUtils.isOnline(hostActivity)) {
                // The first page starts at 0 and holds pageSize items.
                response = RemoteApi.fetchFeaturedVideos(urlHost, apiKey, 0, pageSize);
            }
        } else {
            // Offline mode reads the bundled videos.json, which has the same ApiResponse form as
            // the API's reply; the TypeToken keeps the ApiResponse<VideoModel> type for parsing.
            Type type = new com.google.gson.reflect.TypeToken<ApiResponse<VideoModel>>() {
            }.getType();
            response = RemoteApi.loadAssetJson(hostActivity, "videos.json", type);
        }
        // A null or failed response is returned unchanged, without filtering.
        if (response != null && response.isSuccess()) {
            ArrayList<VideoModel> videos = response.getItems();
            // offline data keeps only the featured videos
            if (!isOnlineApp && videos != null && videos.size() > 0) {
                Iterator<VideoModel> iterator = videos.iterator();
                while (iterator.hasNext()) {
                    VideoModel video = iterator.next();
                    if (video.getFeatured() != 1) {
                        iterator.remove();
                    }
                }
            }
        }
        return response;
    }

    @Override
    public void applyUiConfig() {
        viewStyle = uiConfigModel != null ? uiConfigModel.getUiVideo() : 2;
        setUiType(viewStyle);

        // When load-more is not allowed, these list flags keep the values they already had.
        if (hostActivity.dataManager.isLoadMoreAllowed()) {
            boolean isOnlineApp = configureModel != null && configureModel.isOnlineApp();
            listType = 10;
            loadMoreEnabled = isOnlineApp;
            refreshEnabled = isOnlineApp;
            footerEnabled = true;
            networkCheckEnabled = true;
        }
    }
}
