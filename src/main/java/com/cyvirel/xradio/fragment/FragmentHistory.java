/*
 * Shows a locally held list of songs through LastedSongAdapter; there is no remote source, since
 * createDataSource returns null. Un-liking a row calls removeSong, which takes the song out of
 * listModels, refreshes the empty state, and saves the list under listType through the host's
 * dataManager.
 */
package com.cyvirel.xradio.fragment;

import com.cyvirel.xradio.adapter.LastedSongAdapter;
import com.cyvirel.xradio.model.LastedSongModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;

public class FragmentHistory extends XRadioListFragment<LastedSongModel> {
    private int viewStyle;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<LastedSongModel> items) {
        LastedSongAdapter mAdapter = new LastedSongAdapter(hostActivity, items, urlHost, imageSize, viewStyle);
        mAdapter.setSongClickListener(song -> removeSong(song));
        return mAdapter;
    }

    @Override
    public void refreshEmptyState() {
        super.refreshEmptyState();
        // With no loaded result, the result view is hidden after the base refresh.
        if (loadedResult == null) {
            showResultView(false);
        }
    }

    @Override
    public ApiResponse<LastedSongModel> createDataSource() {
        return null;
    }

    @Override
    public void applyUiConfig() {
        // Style 2, the flat list, is used when no UI config is present.
        viewStyle = uiConfigModel != null ? uiConfigModel.getUiHistory() : 2;
        setUiType(viewStyle);
    }

    private void removeSong(LastedSongModel song) {
        if (song != null) {
            try {
                // Removal uses equals on the model; exceptions are only printed, so the list may
                // stay unsaved.
                listModels.remove(song);
                refreshEmptyState();
                hostActivity.dataManager.saveList(listType, listModels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
