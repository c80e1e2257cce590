/*
 * Plays a list of videos received through the intent, or restored from saved state, starting at
 * the given index. Below the player it shows the same list, where tapping an item plays it. When a
 * video finishes, the next one plays, wrapping to the first. Three handlers drive timed work: a
 * one-second progress loop for non-live videos, a 1.5-second auto-hide of the controls, and a
 * three-second handover of the orientation back to the sensor. isPrepared controls whether the
 * progress loop continues, what the play button does and whether tapping the video shows the
 * controls. wasPlayingBeforePause and userPaused together decide whether onResumeVideo restarts
 * playback. Orientation is switched by the expand button and back, and applyOrientation resizes
 * the video area whenever the configuration changes.
 */
package com.cyvirel.xradio;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adinkraradio.adinkraradio.R;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.warkiz.widget.IndicatorSeekBar;
import com.cyvirel.xradio.adapter.VideoAdapter;
import com.cyvirel.xradio.model.ConfigureModel;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.view.CircularProgressBar;
import com.cyvirel.xradio.ypylibs.view.MaterialIconView;

import java.util.ArrayList;

import unnamed.BrowserUtils;
import unnamed.DebugLog;
import unnamed.NetworkUtils;

import static unnamed.TimeFormatter.formatTime;

public class XRadioVideoPlayerActivity extends XRadioFragmentActivity implements View.OnClickListener {
    RelativeLayout mLayoutHeader;
    RelativeLayout mLayoutVideo;
    RelativeLayout mLayoutRoot;
    RelativeLayout mLayoutBottom;
    RelativeLayout mLayoutControl;

    VideoView mVideoView;
    ImageView mImgFake;
    IndicatorSeekBar mSeekBar;
    TextView mTvCurrentTime;
    TextView mTvDuration;
    TextView mTvTitle;
    TextView mTvLive;
    MaterialIconView mBtnExpand;
    MaterialIconView mBtnPlay;
    MaterialIconView mBtnInfo;
    RecyclerView mRecyclerView;
    CircularProgressBar mCircularProgressBar;

    /**
     * Each handler is cleared in onDestroy, so no delayed callback touches views after the
     * activity is destroyed.
     */
    private Handler hideHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Handler orientationHandler = new Handler();

    /**
     * Also changed by handleBack and applyOrientation. While it is false, back returns to portrait
     * instead of closing.
     */
    private boolean isPortrait = true;
    private ArrayList<VideoModel> videoList;
    /**
     * Position in videoList. Item taps, skipVideo and the saved state all read or set it.
     */
    private int currentIndex;
    /**
     * Width passed to the adapter for two columns: (screen width - 3 × margin) / 2. For example, a
     * 1080 px screen with a 16 px margin gives (1080 - 48) / 2 = 516.
     */
    private int itemWidth;

    private VideoModel currentVideo;
    boolean isPrepared;
    /**
     * Set when playback is paused, either by onPause or by the play button. onResumeVideo and the
     * play button use it to decide whether to start again.
     */
    private boolean wasPlayingBeforePause;
    private boolean userPaused;
    /**
     * Assigned before super.onCreate, so it is already set if the base class calls setupActivity
     * during that call.
     */
    private Bundle savedState;

    private VideoAdapter videoAdapter;

    /**
     * Live videos get no loop. Otherwise a tick runs one second later and posts the next tick only
     * while isPrepared is true, so completion, an error or a new load stops the loop. For example,
     * 30000 ms played of 120000 ms gives 0.25, and the seek bar shows 25.
     */
    private void startProgressUpdates() {
        String videoType = currentVideo != null ? currentVideo.getType() : null;
        if (!(!TextUtils.isEmpty(videoType) && videoType.equalsIgnoreCase("live"))) {
            progressHandler.postDelayed(() -> {
                try {
                    if (isPrepared) {
                        long current = mVideoView.getCurrentPosition();
                        mTvCurrentTime.setText(formatTime(current));
                        long duration = mVideoView.getDuration();
                        mTvDuration.setText(formatTime(duration));
                        // With an unknown or zero duration the seek bar is left as it is, which
                        // avoids dividing by zero.
                        if (duration > 0) {
                            float progress = (float) current / duration;
                            mSeekBar.setProgress((int) (progress * 100f));
                        }

                        startProgressUpdates();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }
    }

    private void scheduleHideControls() {
        // Cancels any pending hide first, so only the latest 1.5-second timer runs, and each tap
        // restarts the countdown.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> setControlsVisible(false), 1500);
    }

    private void scheduleOrientationReset() {
        try {
            // Cancelling first restarts the three-second delay on every switch.
            orientationHandler.removeCallbacksAndMessages(null);
            // give the orientation back to the sensor after a manual switch
            orientationHandler.postDelayed(() -> {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);}, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a UI config with getIsFullBg() equal to 1 makes the root and the ad layout transparent.
     * A missing config leaves both as they are.
     */
    private void applyFullBackground() {
        try {
            UIConfigModel uiConfigModel = dataManager.getUiConfig();
            boolean isFullBackground = uiConfigModel != null && uiConfigModel.getIsFullBg() == 1;
            if (isFullBackground) {
                mLayoutRoot.setBackgroundColor(Color.TRANSPARENT);
                if (null != layoutAds) layoutAds.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout is set up before the adapter is built because setupRecyclerLayout computes
     * itemWidth. Without a UI config, layout type 2 is used.
     */
    private void setupVideoAdapter() {
        UIConfigModel uiConfigModel = dataManager.getUiConfig();
        ConfigureModel configureModel = dataManager.getConfig();
        String urlEndPoint = configureModel != null ? configureModel.getUrlEndPoint() : null;
        int uiVideo = uiConfigModel != null ? uiConfigModel.getUiVideo() : 2;
        setupRecyclerLayout(uiVideo);

        videoAdapter = new VideoAdapter(this, videoList, urlEndPoint, itemWidth, uiVideo);
        videoAdapter.setShareEnabled(true);
        // Tapping an item plays it and makes it current, so next and previous step from it.
        videoAdapter.setOnItemClickListener(videoModel -> {
            currentIndex = videoList.indexOf(videoModel);
            playVideo(videoModel);
        });
        mRecyclerView.setAdapter(videoAdapter);
    }

    private void setupVideoListeners() {
        // Once the media is ready, the spinner is hidden, playback starts, the icon switches to
        // pause, the controls are set to hide after 1.5 seconds and the progress loop starts.
        mVideoView.setOnPreparedListener(() -> {
            setLoading(false);
            isPrepared = true;
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause_outline)));
            mVideoView.start();
            userPaused = false;
            mVideoView.setScaleType(ScaleType.FIT_XY);
            scheduleHideControls();
            startProgressUpdates();
        });
        // Clears isPrepared and shows the play icon, so the next press on play reloads
        // currentVideo.
        mVideoView.setOnErrorListener(e -> {
            setLoading(false);
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
            isPrepared = false;
            showToast(R.string.info_play_video_error);

            return false;
        });
        mVideoView.setOnCompletionListener(() -> {
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
            isPrepared = false;
            // The hide timer is cancelled and the controls are shown, so they stay visible at the
            // end of the video with the seek bar full.
            hideHandler.removeCallbacksAndMessages(null);
            mSeekBar.setProgress(100f);
            setControlsVisible(true);
            // When a video completes, the next one in the list plays, wrapping to the first. Posted:
            // ExoMedia 5 stops playback after this listener returns, which would cancel the new load.
            mVideoView.post(() -> skipVideo(1));
        });
    }

    /**
     * Needs a non-null model with a link and a network connection. If either is missing, the user
     * sees a toast and handleBack runs, which in landscape only turns back to portrait and
     * otherwise closes the activity.
     */
    private void playVideo(VideoModel videoModel) {
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getLinkVideo())) {
            if (NetworkUtils.isOnline(this)) {
                currentVideo = videoModel;
                mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
                isPrepared = false;
                setLoading(true);

                if (!TextUtils.isEmpty(videoModel.getName())) mTvTitle.setText(videoModel.getName());
                else mTvTitle.setText(R.string.app_name);

                String videoType = videoModel.getType();
                boolean isVideoLive = !TextUtils.isEmpty(videoType) && videoType.equalsIgnoreCase("live");
                mTvLive.setVisibility(isVideoLive ? View.VISIBLE : View.GONE);
                mBtnInfo.setVisibility(!TextUtils.isEmpty(videoModel.getUrlWebsite()) ? View.VISIBLE : View.GONE);

                // The time labels and seek bar are reset for the new video. The seek bar is
                // disabled for live streams, which also never start the progress loop.
                mTvDuration.setText("00:00");
                mTvCurrentTime.setText("00:00");
                mSeekBar.setProgress(0f);
                mSeekBar.setEnabled(!isVideoLive);

                try {
                    // Stops any current playback before the new media is set.
                    if (mVideoView.isPlaying()) mVideoView.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DebugLog.d(TAG, "======>linkStream=" + videoModel.getLinkVideo());
                try {
                    mVideoView.setMedia(Uri.parse(videoModel.getLinkVideo()));
                } catch (Exception e) {
                    e.printStackTrace();
                    handleBack();
                }
            } else {
                showToast(R.string.info_lose_internet);
                handleBack();
            }
        } else {
            showToast(R.string.info_play_video_error);
            handleBack();
        }
    }

    private void setControlsVisible(boolean visible) {
        mLayoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * While loading, the controls are hidden and the view behind the video is painted black. When
     * loading ends, the controls show again.
     */
    private void setLoading(boolean isLoading) {
        mCircularProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mImgFake.setBackgroundColor(isLoading ? Color.BLACK : Color.TRANSPARENT);
        setControlsVisible(!isLoading);
    }

    @Override
    public void onResumeVideo() {
        super.onResumeVideo();
        try {
            if (wasPlayingBeforePause && !userPaused) {
                wasPlayingBeforePause = false;
                mVideoView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps at both ends for single steps. For example, with 5 videos, index 4 plus 1 becomes 0,
     * and index 0 minus 1 becomes 4. An empty or null list does nothing.
     */
    public void skipVideo(int step) {
        try {
            int total = videoList != null ? videoList.size() : 0;
            if (total > 0) {
                currentIndex += step;
                if (currentIndex < 0) currentIndex = total - 1;
                if (currentIndex >= total) currentIndex = 0;

                playVideo(videoList.get(currentIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 2 and 4 use a list layout and types 1 and 3 use a two-column grid with a span lookup.
     * Every type except 2 gets padding. For other values no layout manager is set here.
     */
    public void setupRecyclerLayout(int typeView) {
        try {
            if (null != mRecyclerView) {
                int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
                int smallMargin = getResources().getDimensionPixelOffset(R.dimen.small_margin);

                itemWidth = (int) ((getScreenWidth() - margin * 3f) / 2f);

                if (typeView == 2 || typeView == 4) {
                    // Only type 4 gets a divider in list mode.
                    Drawable smallVerticalDivider = typeView == 4 ? loadDrawable(R.drawable.alpha_divider_small_verti) : null;
                    setupListRecyclerView(mRecyclerView, smallVerticalDivider);
                } else if (typeView == 3 || typeView == 1) {
                    Drawable verticalDivider;
                    try {
                        // Type 1 uses the large divider and type 3 the small one. If loading
                        // fails, the grid is built without a divider.
                        verticalDivider = typeView == 1 ? loadDrawable(R.drawable.alpha_divider_large_verti) : loadDrawable(R.drawable.alpha_divider_small_verti);
                    } catch (Exception e) {
                        e.printStackTrace();
                        verticalDivider = null;
                    }
                    setupGridRecyclerView(mRecyclerView, 2, verticalDivider, null);
                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new VideoSpanSizeLookup(this));
                }

                if (typeView != 2) {
                    mRecyclerView.setPadding(smallMargin, margin, smallMargin, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_expand:
                try {
                    // Only the requested orientation changes here. The button icon and the video
                    // size are updated in applyOrientation when the configuration changes.
                    if (isPortrait) {
                        isPortrait = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        isPortrait = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_play:
                try {
                    // When the video is not prepared, which is the case after an error or a
                    // completion, play reloads currentVideo.
                    if (!isPrepared) playVideo(currentVideo);
                    else {
                        if (mVideoView.isPlaying()) {
                            wasPlayingBeforePause = true;
                            userPaused = true;
                            mVideoView.pause();
                            hideHandler.removeCallbacksAndMessages(null);
                            setControlsVisible(true);
                            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
                        } else if (wasPlayingBeforePause) {
                            wasPlayingBeforePause = false;
                            userPaused = false;
                            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause_outline)));
                            mVideoView.start();
                            scheduleHideControls();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.btn_next:
                skipVideo(1);
                break;
            case R.id.btn_prev:
                skipVideo(-1);
                break;
            case R.id.img_fake:
                // Taps on the video show the controls only once the media is ready, and they hide
                // again after 1.5 seconds.
                if (isPrepared) {
                    setControlsVisible(true);
                    scheduleHideControls();
                }
                break;
            case R.id.btn_info:
                if (null != currentVideo && !TextUtils.isEmpty(currentVideo.getUrlWebsite())) {
                    BrowserUtils.openUrl(this, currentVideo.getUrlWebsite());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        applyOrientation(config);
    }

    /**
     * The adapter is detached and the list emptied. Then all three handlers are cleared before
     * playback stops.
     */
    @Override
    protected void onDestroy() {
        try {
            mRecyclerView.setAdapter(null);
            if (videoList != null) {
                videoList.clear();
                videoList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        orientationHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        try {
            mVideoView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // isPaused is declared in the base class. The playing state is recorded so
            // onResumeVideo can restart the video.
            isPaused = true;
            if (mVideoView.isPlaying()) {
                wasPlayingBeforePause = true;
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a shallow copy of the list along with the index, and only when the list is
        // non-empty. setupActivity reads these keys first when the activity is recreated.
        if (videoList != null && videoList.size() > 0) {
            outState.putParcelableArrayList("list_model", (ArrayList<? extends Parcelable>) videoList.clone());
            outState.putInt("currentIndex", currentIndex);
        }
    }

    @Override
    protected void configureWindow() {
        super.configureWindow();
        // Android requires Window.requestFeature to be called before content is added to the
        // window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setupActivity() {
        super.setupActivity();

        Intent i = getIntent();
        if (i != null) {
            videoList = i.getParcelableArrayListExtra("list_model");
            // -1 is the default when the extra is missing, and the range check below rejects it.
            currentIndex = i.getIntExtra("currentIndex", -1);
        }
        // After a recreation, the list and index saved in onSaveInstanceState replace the intent's.
        if (savedState != null && savedState.containsKey("list_model")) {
            videoList = savedState.getParcelableArrayList("list_model");
            currentIndex = savedState.getInt("currentIndex");
        }
        int total = videoList != null ? videoList.size() : 0;
        // A missing list or an index out of range shows an error and leaves through handleBack
        // before any listener or adapter is set up.
        if (total == 0 || currentIndex < 0 || currentIndex >= total) {
            showToast(R.string.info_play_video_error);
            handleBack();
            return;
        }

        applyFullBackground();

        mSeekBar.setOnSeekChangeListener(new VideoSeekChangeListener(this));

        // The listeners are registered before playVideo sets the media, so the prepared, error and
        // completion callbacks are already in place.
        setupVideoListeners();
        setupVideoAdapter();

        playVideo(videoList.get(currentIndex));
        applyOrientation(getResources().getConfiguration());
    }

    /**
     * Landscape makes the video fill the screen, and portrait gives it a fixed height from
     * resources. Both also update the expand icon and isPortrait. The banner is rebuilt only when
     * the ad layout already holds a view. Each branch then returns orientation control to the
     * sensor after three seconds.
     */
    private void applyOrientation(Configuration config) {
        if (config != null) {
            try {
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_exit_full_screen)));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutVideo.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mVideoView.setLayoutParams(params);
                    isPortrait = false;
                    if (null != layoutAds && layoutAds.getChildCount() > 0) {
                        layoutAds.removeAllViews();
                        setupBannerAds();
                    }
                    scheduleOrientationReset();
                } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_full_screen)));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.video_height_potrait_mode));
                    mLayoutVideo.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.video_height_potrait_mode));
                    mVideoView.setLayoutParams(params);
                    isPortrait = true;
                    if (null != layoutAds && layoutAds.getChildCount() > 0) {
                        layoutAds.removeAllViews();
                        setupBannerAds();
                    }
                    scheduleOrientationReset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleBack() {
        // In landscape, back only turns the screen to portrait and keeps the activity open.
        if (!isPortrait) {
            isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            scheduleOrientationReset();
            return true;
        } else {
            finish();
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }
}
