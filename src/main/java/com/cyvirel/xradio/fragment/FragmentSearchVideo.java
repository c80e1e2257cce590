/*
 * Searches videos for a query and lists them with VideoAdapter; a tap plays the video together
 * with the whole result list. searchVideos stores the query, clears the loaded flag and starts a
 * load, which calls createDataSource. An online app queries the remote API when the network is up;
 * otherwise dataManager searches locally. Later pages always come from the remote API. The query
 * is saved under "search_data" and read back on restore.
 */
package com.cyvirel.xradio.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyvirel.xradio.adapter.VideoAdapter;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.activity.YPYFragmentActivity;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.NetworkUtils;
import unnamed.RemoteApi;

public class FragmentSearchVideo extends XRadioListFragment<VideoModel> {
    private String searchQuery;
    private int viewStyle;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<VideoModel> items) {
        VideoAdapter mAdapter = new VideoAdapter(hostActivity, items, urlHost, imageSize, viewStyle);
        mAdapter.setOnItemClickListener(post -> hostActivity.playVideo(post, items));
        return mAdapter;
    }

    @Override
    public ApiResponse<VideoModel> createPagedDataSource(int from, int limit) {
        // Paging goes to the remote API regardless of the online flag.
        return RemoteApi.fetchVideosBySearch(urlHost, apiKey, searchQuery, from, limit);
    }

    @Override
    public ApiResponse<VideoModel> createDataSource() {
        ApiResponse<VideoModel> response = null;
        // A missing configureModel counts as offline, so the local search is used.
        boolean isOnlineApp = configureModel != null && configureModel.isOnlineApp();
        if (isOnlineApp) {
            // For an online app without network, response stays null.
            if (NetworkUtils.isOnline(hostActivity)) {
                response = RemoteApi.fetchVideosBySearch(urlHost, apiKey, searchQuery, 0, pageSize);
            }
        } else {
            response = hostActivity.dataManager.searchVideos(hostActivity, searchQuery);
        }
        return response;
    }

    @Override
    public void applyUiConfig() {
        viewStyle = uiConfigModel != null ? uiConfigModel.getUiVideo() : 2;
        setUiType(viewStyle);
    }

    public void searchVideos(String query) {
        try {
            // Empty queries, and calls made before a host activity exists, are ignored; exceptions
            // are only printed.
            if (!TextUtils.isEmpty(query) && hostActivity != null) {
                this.searchQuery = query;
                setDataLoaded(false);
                startLoadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreSearchState(Bundle savedInstanceState) {
        super.restoreSearchState(savedInstanceState);
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_data");
            // The activity is told of the restore only when the view exists and the fragment is
            // attached.
            if (rootView != null && getActivity() != null) {
                ((YPYFragmentActivity) getActivity()).onFragmentRestored(fragmentTag);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("search_data", searchQuery);
    }
}
