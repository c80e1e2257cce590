/*
 * Runs a home screen that shows top videos above the saved song history, and switches to a search
 * results screen when the user submits a keyword from the toolbar search view. setupActivity
 * builds the toolbar and home fragments first and only then reads the configuration, which later
 * decides whether search results may load more. searchVideo either hands the keyword to an
 * existing search fragment or adds a new one to the container. setHomeVisible swaps which of the
 * home layout and the container is visible. handleBack pops back to the home layout, or closes the
 * activity when nothing is left to pop.
 */
package com.cyvirel.xradio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.adinkraradio.adinkraradio.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvirel.xradio.fragment.FragmentHistory;
import com.cyvirel.xradio.fragment.FragmentSearchVideo;
import com.cyvirel.xradio.fragment.FragmentTopVideo;
import com.cyvirel.xradio.model.ConfigureModel;

import unnamed.ContentRepository;

public class XRadioSingleVideo extends XRadioFragmentActivity {
    FrameLayout mLayoutContainer;
    FrameLayout mLayoutHome;
    AppBarLayout mAppBarLayout;

    /**
     * Null until setupActivity has run. While it is null, searchVideo puts false under
     * "allow_more".
     */
    private ConfigureModel configureModel;

    private void setupHomeView() {
        setupToolbar();
        setActionBarStyle(0, true);
        setActionBarTitle(R.string.title_home_single_tv);
        setupHomeFragments();
    }

    /**
     * The home shows the top videos and, below them, the saved song history. Fragments that the
     * activity restored after recreation are kept.
     */
    private void setupHomeFragments() {
        if (getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_TOP_VIDEO") == null) {
            Bundle bundleTop = new Bundle();
            bundleTop.putInt("type", 10);
            Bundle bundleHistory = new Bundle();
            bundleHistory.putInt("type", ContentRepository.TYPE_SONG_HISTORY);
            bundleHistory.putBoolean("read_cache", true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_top_video, withArguments(new FragmentTopVideo(), bundleTop), "TAG_FRAGMENT_TOP_VIDEO")
                    .add(R.id.layout_history, withArguments(new FragmentHistory(), bundleHistory), "TAG_FRAGMENT_HISTORY")
                    .commit();
        }
    }

    /**
     * Sets the arguments and returns the same fragment, so the fragment can be built inline inside
     * the transaction chain.
     */
    private static Fragment withArguments(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A search fragment restored after recreation keeps the search screen shown.
     */
    @Override
    public void onFragmentRestored(String tag) {
        if ("TAG_FRAGMENT_SEARCH_VIDEO".equals(tag)) {
            setActionBarTitle(R.string.title_search_video);
            setHomeVisible(true);
        }
    }

    /**
     * A null or empty keyword does nothing. Later searches reuse the fragment found by its tag, so
     * only the first search builds the bundle and changes the screen.
     */
    final void searchVideo(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            hideVirtualKeyboard();
            FragmentSearchVideo fragmentSearch = (FragmentSearchVideo) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SEARCH_VIDEO");
            if (fragmentSearch != null) fragmentSearch.searchVideos(keyword);
            else {
                // Read before the fragment is added, so the flag is fixed for that fragment's
                // lifetime.
                boolean allowSearchMore = configureModel != null && configureModel.isOnlineApp();
                popFragmentBackStack();
                setActionBarTitle(R.string.title_search_video);
                setHomeVisible(true);
                Bundle bundleVideo = new Bundle();
                bundleVideo.putInt("type", 11);
                bundleVideo.putBoolean("allow_more", allowSearchMore);
                bundleVideo.putString("search_data", keyword);
                bundleVideo.putBoolean("read_cache", false);
                bundleVideo.putBoolean("allow_refresh", false);
                bundleVideo.putString("name_screen", getString(R.string.title_search_video));
                // The tag matches the lookup above and the check in onFragmentRestored, so a
                // restored search fragment is found and reused.
                addFragment("TAG_FRAGMENT_SEARCH_VIDEO", R.id.container,
                        FragmentSearchVideo.class.getName(), FragmentTransaction.TRANSIT_NONE, bundleVideo);
            }
        }
    }

    @Override
    public boolean handleBack() {
        // Returns true on both paths, so back is always consumed here. When nothing could be
        // popped, the activity closes.
        if (popFragmentBackStack()) {
            setHomeVisible(false);
            return true;
        } else {
            finish();
            return true;
        }
    }

    /**
     * true shows the search container and hides the home layout; false does the reverse and
     * restores the home title. The app bar is expanded on both paths so the toolbar is on screen
     * after the swap.
     */
    public void setHomeVisible(boolean searching) {
        mAppBarLayout.setExpanded(true);
        mLayoutHome.setVisibility(searching ? View.GONE : View.VISIBLE);
        mLayoutContainer.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) setActionBarTitle(R.string.title_home_single_tv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If inflating the menu or setting up the search view throws, false is returned and the
        // menu is not shown.
        try {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            setupSearchView(menu, R.id.action_search, new SingleVideoSearchListener(this));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setupActivity() {
        // The base setup runs first, then the home view. configureModel is assigned last, so it is
        // only available after this method returns.
        super.setupActivity();
        setupHomeView();
        configureModel = dataManager.getConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_video;
    }
}
