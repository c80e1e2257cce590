/*
 * Runs a generic list screen over a RecyclerView. onCreate reads the arguments, onCreateView finds
 * the views, takes the configuration from the host activity and lets the subclass style the rows,
 * and onViewCreated starts the first load. Page 0 comes from createDataSource or, with read_cache,
 * from the repository's cached list; it is built on the background pool and applied on the main
 * thread. Scrolling to the bottom appends the next page through createPagedDataSource, and
 * pull-to-refresh clears isDataLoaded and loads page 0 again.
 */
package com.cyvirel.xradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.XRadioFragmentActivity;
import com.cyvirel.xradio.model.ConfigureModel;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.BaseRecyclerAdapter;
import unnamed.NetworkUtils;

/**
 * A list screen: loads its first page off the main thread (or the cached list of its type), then
 * appends the next page when scrolled to its end and reloads page 0 on pull-to-refresh, as its
 * arguments and subclass allow.
 */
public abstract class XRadioListFragment<T> extends Fragment {
    public XRadioFragmentActivity hostActivity;
    protected String urlHost;
    protected String apiKey;
    protected int imageSize;
    protected UIConfigModel uiConfigModel;
    protected ConfigureModel configureModel;
    protected ArrayList<T> listModels;
    protected int listType;
    /**
     * Number of items asked for per further page; the size of the first page is up to
     * createDataSource.
     */
    protected int pageSize = 10;
    /**
     * The last page-0 response, kept for subclasses; null when the source returned none.
     */
    protected ApiResponse<T> loadedResult;
    protected View rootView;
    protected String fragmentTag;
    /**
     * Set from allow_more; applyUiConfig may change it later, but networkCheckEnabled has already
     * been copied from it in onCreate.
     */
    protected boolean loadMoreEnabled;
    protected boolean refreshEnabled;
    /**
     * While false, the footer spinner stays hidden when a further page loads.
     */
    protected boolean footerEnabled;
    protected boolean networkCheckEnabled;

    private boolean readCache;
    /**
     * isDataLoaded keeps page 0 from loading twice, isLoadingPage allows one further page at a
     * time, and hasMorePages turns false once a page comes back empty or failed.
     */
    private boolean isDataLoaded;
    private boolean isLoadingPage;
    private boolean hasMorePages;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoResult;
    private View progressBar;
    private View footerView;
    private BaseRecyclerAdapter adapter;

    public abstract BaseRecyclerAdapter createAdapter(ArrayList<T> items);

    public abstract ApiResponse<T> createDataSource();

    /**
     * Sets the row style through setUiType and may change the paging flags.
     */
    public abstract void applyUiConfig();

    /**
     * The page that starts at from; null when there are no more pages.
     */
    public ApiResponse<T> createPagedDataSource(int from, int limit) {
        return null;
    }

    /**
     * Runs once the view exists, with the saved state or, on the first creation, the arguments.
     */
    public void restoreSearchState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt("type");
            loadMoreEnabled = args.getBoolean("allow_more");
            readCache = args.getBoolean("read_cache");
            refreshEnabled = args.getBoolean("allow_refresh");
        }
        // A list that pages from the API needs the network.
        networkCheckEnabled = loadMoreEnabled;
        fragmentTag = getTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.layout_swipe_refresh);
        tvNoResult = rootView.findViewById(R.id.tv_no_result);
        progressBar = rootView.findViewById(R.id.progressBar);
        footerView = rootView.findViewById(R.id.progress_footer);

        // The host must extend XRadioFragmentActivity or this cast throws. Its config may still be
        // null while it loads, so the url and the key fall back to null.
        hostActivity = (XRadioFragmentActivity) getActivity();
        configureModel = hostActivity.dataManager.getConfig();
        uiConfigModel = hostActivity.dataManager.getUiConfig();
        urlHost = configureModel != null ? configureModel.getUrlEndPoint() : null;
        apiKey = configureModel != null ? configureModel.getApiKey() : null;
        // Must follow the view lookups, since setUiType installs the layout manager on
        // recyclerView.
        applyUiConfig();

        swipeRefreshLayout.setEnabled(refreshEnabled);
        // Clearing isDataLoaded first is what lets startLoadData run again; the old rows stay
        // shown until the new page arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            setDataLoaded(false);
            startLoadData();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the last row is in view.
                if (loadMoreEnabled && dy > 0 && !view.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a recreated fragment the saved state is used in place of the arguments.
        restoreSearchState(savedInstanceState != null ? savedInstanceState : getArguments());
        startLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Resetting the flag makes the next onViewCreated load the list again for the new view.
        setDataLoaded(false);
    }

    /**
     * Styles 1 and 3 are two-column grids whose image width is imageSize; the others are lists,
     * 4 with a small divider.
     */
    public void setUiType(int style) {
        if (style == 1 || style == 3) {
            int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
            // Three margins (left, middle and right) are split over two columns. For example, a
            // 1080 px screen with a 16 px margin gives (1080 - 48) / 2 = 516 px.
            imageSize = (int) ((hostActivity.getScreenWidth() - margin * 3f) / 2f);
            int divider = style == 1 ? R.drawable.alpha_divider_large_verti : R.drawable.alpha_divider_small_verti;
            // The null horizontal divider leaves no line between the two columns.
            hostActivity.setupGridRecyclerView(recyclerView, 2, hostActivity.loadDrawable(divider), null);
        } else {
            hostActivity.setupListRecyclerView(recyclerView, style == 4 ? hostActivity.loadDrawable(R.drawable.alpha_divider_small_verti) : null);
        }
    }

    public void setDataLoaded(boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
    }

    /**
     * Loads page 0 unless it is loaded already; a list that checks the network shows the
     * no-internet message instead while offline.
     */
    public void startLoadData() {
        // A null rootView means the view is gone or not made yet.
        if (isDataLoaded || rootView == null) {
            return;
        }
        if (networkCheckEnabled && !NetworkUtils.isOnline(hostActivity)) {
            // Stops a pull-to-refresh spinner, since no load starts; isDataLoaded stays false, so
            // a later refresh tries again.
            swipeRefreshLayout.setRefreshing(false);
            tvNoResult.setText(R.string.info_lose_internet);
            showResultView(true);
            return;
        }
        isDataLoaded = true;
        showResultView(false);
        // A pull-to-refresh already shows its own spinner, so the centre progress bar is shown
        // only for other loads.
        progressBar.setVisibility(swipeRefreshLayout.isRefreshing() ? View.GONE : View.VISIBLE);
        AppExecutors.getInstance().background().execute(() -> {
            ApiResponse<T> result = readCache ? readCachedList() : createDataSource();
            AppExecutors.getInstance().mainThread().execute(() -> onDataLoaded(result));
        });
    }

    private ApiResponse<T> readCachedList() {
        // Wraps the cached list in a response with status 200 and an empty message; a null list
        // from the cache becomes an empty one in onDataLoaded.
        ApiResponse<T> response = new ApiResponse<>(200, "");
        response.setItems((ArrayList<T>) hostActivity.dataManager.getCachedList(listType));
        return response;
    }

    private void onDataLoaded(ApiResponse<T> result) {
        // The view may have been destroyed during the load; the result is dropped then.
        if (rootView == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        loadedResult = result;
        // A null or failed response shows as an empty list with the no-result text.
        ArrayList<T> items = result != null && result.isSuccess() ? result.getItems() : null;
        listModels = items != null ? items : new ArrayList<>();
        // Every new first page allows paging again.
        hasMorePages = true;
        // A fresh adapter per load binds the new list.
        adapter = createAdapter(listModels);
        recyclerView.setAdapter(adapter);
        refreshEmptyState();
    }

    private void loadNextPage() {
        // listModels is null until page 0 arrives, so no further page is asked for before it.
        if (isLoadingPage || !hasMorePages || listModels == null) {
            return;
        }
        isLoadingPage = true;
        footerView.setVisibility(footerEnabled ? View.VISIBLE : View.GONE);
        ArrayList<T> list = listModels;
        // The list and the offset are captured now. For example, 10 loaded items ask for the page
        // from index 10.
        int from = list.size();
        AppExecutors.getInstance().background().execute(() -> {
            ApiResponse<T> page = createPagedDataSource(from, pageSize);
            AppExecutors.getInstance().mainThread().execute(() -> {
                isLoadingPage = false;
                footerView.setVisibility(View.GONE);
                ArrayList<T> items = page != null && page.isSuccess() ? page.getItems() : null;
                if (items == null || items.isEmpty()) {
                    hasMorePages = false;
                } else if (list == listModels) {
                    list.addAll(items);
                    // Notifies only the new range, so the rows already shown stay in place.
                    adapter.notifyItemRangeInserted(from, items.size());
                }
            });
        });
    }

    /**
     * Redraws the rows and shows the no-result text when the list is empty.
     */
    public void refreshEmptyState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Resets the text, which startLoadData may have changed to the no-internet message.
        tvNoResult.setText(R.string.title_no_result);
        showResultView(listModels == null || listModels.isEmpty());
    }

    public void showResultView(boolean show) {
        tvNoResult.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
