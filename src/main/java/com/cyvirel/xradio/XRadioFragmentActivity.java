/*
 * Gives the app's screens a shared start-up and a set of helpers. onCreate binds the layout, then
 * runs setupActivity at once when ContentRepository already holds a configuration. Otherwise it
 * loads the configuration on the background pool and calls setupActivity back on the main thread.
 * Subclasses supply getLayoutId and may override configureWindow, setupActivity, onResumeVideo and
 * handleBack, and they use the list, toolbar, fragment, share and player helpers. The back key and
 * the toolbar's home item both end in handleBack, which finishes the screen by default.
 */
package com.cyvirel.xradio;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.activity.YPYFragmentActivity;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.ContentRepository;

/**
 * Base of the app's screens: loads the configuration once, off the main thread, then runs
 * setupActivity; holds the toolbar, fragment, list and navigation helpers.
 */
public abstract class XRadioFragmentActivity extends YPYFragmentActivity {
    public static final String TAG = "XRadioFragmentActivity";

    /**
     * Obtained in onCreate from ContentRepository.getInstance with the application context, before
     * setupActivity can run; list fragments read the configuration through it.
     */
    public ContentRepository dataManager;
    /**
     * Set by the view binding only when the layout holds R.id.layout_ads and null otherwise, which
     * is why setupActivity checks it before adding a banner.
     */
    FrameLayout layoutAds;
    /**
     * True between onPause and the next onResume.
     */
    protected boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(getLayoutId());
        // ButterKnife.bind must follow setContentView, since the binding looks its views up in the
        // content just set.
        ButterKnife.bind(this);
        dataManager = ContentRepository.getInstance(getApplicationContext());
        // Reuses a configuration that an earlier screen has already loaded. Loading it here
        // instead would block the main thread, so the load runs on the background pool.
        if (dataManager.getConfig() != null) {
            setupActivity();
        } else {
            AppExecutors.getInstance().background().execute(() -> {
                dataManager.loadConfig(getApplicationContext());
                AppExecutors.getInstance().mainThread().execute(() -> {
                    // The screen may have closed while the configuration loaded; setupActivity is
                    // skipped then, so it never touches a destroyed activity.
                    if (!isDestroyed()) setupActivity();
                });
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume, including the first one, which may come before setupActivity while
        // the configuration still loads in the background.
        onResumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through handleBack, so one override covers both the key and the
        // toolbar's up button.
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract int getLayoutId();

    /**
     * Runs before the content view is set.
     */
    protected void configureWindow() {
    }

    /**
     * Runs on the main thread once the configuration is loaded.
     */
    public void setupActivity() {
        if (layoutAds != null) {
            setupBannerAds();
        }
    }

    public void onResumeVideo() {
    }

    public boolean handleBack() {
        finish();
        return true;
    }

    public void setupBannerAds() {
        layoutAds.addView(new AdView(this));
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A null divider leaves the rows without one.
     */
    public void setupListRecyclerView(RecyclerView recyclerView, Drawable divider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDivider(recyclerView, divider, DividerItemDecoration.VERTICAL);
    }

    /**
     * columns sets the span count; either divider may be null, which skips that decoration.
     */
    public void setupGridRecyclerView(RecyclerView recyclerView, int columns, Drawable verticalDivider, Drawable horizontalDivider) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        addDivider(recyclerView, verticalDivider, DividerItemDecoration.VERTICAL);
        addDivider(recyclerView, horizontalDivider, DividerItemDecoration.HORIZONTAL);
    }

    private void addDivider(RecyclerView recyclerView, Drawable divider, int orientation) {
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, orientation);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Opens the player on the whole list at the tapped video.
     */
    public void playVideo(VideoModel video, ArrayList<VideoModel> list) {
        Intent intent = new Intent(this, XRadioVideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("list_model", list);
        // indexOf gives -1 when the video is not in the list, and that -1 is passed on as
        // currentIndex.
        intent.putExtra("currentIndex", list.indexOf(video));
        startActivity(intent);
    }

    public void shareVideo(VideoModel video) {
        String link = video.getLinkVideo();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null or empty link adds nothing, so the text never ends in "null".
        intent.putExtra(Intent.EXTRA_TEXT, video.getShareStr() + (TextUtils.isEmpty(link) ? "" : link));
        startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }

    /**
     * Needs a layout with R.id.my_toolbar. Call it before the action-bar setters, which do nothing
     * while there is no action bar.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Shows the toolbar's up button, with the given icon when it is not 0.
     */
    public void setActionBarStyle(int homeIconRes, boolean showHomeAsUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            if (homeIconRes != 0) actionBar.setHomeAsUpIndicator(homeIconRes);
        }
    }

    public void setActionBarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    public void hideVirtualKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return true when a fragment was popped
     */
    public boolean popFragmentBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // Pops synchronously, so the fragment below is back before this returns true.
            manager.popBackStackImmediate();
            return true;
        }
        return false;
    }

    /**
     * Adds the fragment to the container and to the back stack, with a FragmentTransaction.TRANSIT_*
     * transition.
     */
    public void addFragment(String tag, int containerId, String className, int transition, Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        // className must name a Fragment subclass that the fragment factory can instantiate; args
        // may be null.
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        if (transition != FragmentTransaction.TRANSIT_NONE) transaction.setTransition(transition);
        // The tag names both the fragment and its back-stack entry; popFragmentBackStack undoes
        // the whole transaction.
        transaction.add(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    public void setupSearchView(Menu menu, int itemId, SearchView.OnQueryTextListener listener) {
        // The menu must hold itemId with a SearchView as its action view, otherwise the lookup or
        // the cast fails.
        SearchView searchView = (SearchView) menu.findItem(itemId).getActionView();
        searchView.setOnQueryTextListener(listener);
    }
}
