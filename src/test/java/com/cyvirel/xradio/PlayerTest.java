/*
 * Drives XRadioVideoPlayerActivity under Robolectric and checks which video opens, stepping and
 * wrap-around, the auto-hiding bottom bar and position display, pausing across lifecycle calls,
 * seeking, the switch between portrait and landscape, the website intent and the rejection of bad
 * input. Each test builds its Intent through start, which records every controller in started so
 * tearDown can pause, stop and destroy them all. The field a always holds the most recently
 * started activity, and view, text and click read from it. A test that starts twice therefore
 * checks only the second activity.
 */
package com.cyvirel.xradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.adapter.VideoAdapter;
import com.cyvirel.xradio.model.VideoModel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContentRepository;
import unnamed.Waits;

/** The full-screen player on real tiny mp4 files: video10s.mp4 lasts 10 s, video1s.mp4 1 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Toast text the tests expect when the activity rejects its input or a load fails; rejected
     * and the failed-load test compare against it exactly.
     */
    private static final String ERROR = "This video can not be played";

    /**
     * Gives the failed-load test a folder where a file can be named first and created later.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by start(Intent), in order; tearDown winds them all down, while
     * rotate and the lifecycle checks use only the first, so those tests start one activity.
     */
    private final List<ActivityController<XRadioVideoPlayerActivity>> started = new ArrayList<>();
    /**
     * Activity from the latest start call; every view lookup in the helpers goes through it.
     */
    private XRadioVideoPlayerActivity a;

    @Before
    public void loadConfig() {
        // The activity reads UI settings from the repository, so the config is loaded before each
        // test; opensTheListAtTheGivenIndex also reads getUiVideo from it to know which layout
        // manager to expect.
        ContentRepository.getInstance(app).loadConfig(app);
    }

    @After
    public void tearDown() {
        // Winds down every activity the test started, then clears the repository's cache so the
        // next test loads its config afresh.
        for (ActivityController<XRadioVideoPlayerActivity> c : started) c.pause().stop().destroy();
        ContentRepository.getInstance(app).clearCache();
    }

    @Test
    public void opensTheListAtTheGivenIndex() {
        // A live entry with no name and no website against a named entry with a website: index 0
        // should show the default title, the live tag, a disabled seek bar and no info button, and
        // index 1 the reverse.
        VideoModel live = video(null, "video10s.mp4", "live", null);
        VideoModel site = video("Clip", "video10s.mp4", null, "https://example.com/clip");
        start(0, live, site);
        assertEquals("XRadio Video", text(R.id.tv_title));
        assertEquals(View.VISIBLE, view(R.id.tv_live).getVisibility());
        assertFalse(view(R.id.seekBar1).isEnabled());
        assertEquals(View.GONE, view(R.id.btn_info).getVisibility());
        RecyclerView list = view(R.id.list_video);
        assertEquals(2, list.getAdapter().getItemCount());
        // Styles 1 and 3 are expected to give a grid and any other value a non-grid manager; the
        // booleans are compared, so the check holds whichever style the loaded config carries.
        int style = ContentRepository.getInstance(app).getUiConfig().getUiVideo();
        assertEquals(style == 1 || style == 3, list.getLayoutManager() instanceof GridLayoutManager);

        // Starting again replaces a; the first activity stays in started until tearDown.
        start(1, live, site);
        assertEquals("Clip", text(R.id.tv_title));
        assertEquals(View.GONE, view(R.id.tv_live).getVisibility());
        assertTrue(view(R.id.seekBar1).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.btn_info).getVisibility());
    }

    @Test
    public void stepsThroughTheListAndWrapsAround() {
        start(0, video("A", "video10s.mp4", null, null), video("B", "video1s.mp4", null, null),
                video("C", "video10s.mp4", null, null));
        // Prev at index 0 wraps to the last entry, C, and next from C wraps back to A.
        click(R.id.btn_prev);
        assertEquals("C", text(R.id.tv_title));
        click(R.id.btn_next);
        assertEquals("A", text(R.id.tv_title));
        click(R.id.btn_next);
        assertEquals("B", text(R.id.tv_title));
        // B lasts 1 s: once it completes, C is loaded and plays.
        Waits.until(() -> text(R.id.tv_title).equals("C") && text(R.id.btn_play).equals("Pause"));

        // Tapping row 1 jumps straight to B, although auto-advance had moved on to C.
        RecyclerView list = view(R.id.list_video);
        ((VideoAdapter.VideoHolder) list.findViewHolderForAdapterPosition(1)).mLayoutRoot.performClick();
        assertEquals("B", text(R.id.tv_title));
        // Next steps on from the tapped video
        click(R.id.btn_next);
        assertEquals("C", text(R.id.tv_title));
    }

    @Test
    public void playsAndShowsThePositionEverySecond() {
        startPrepared();
        // Visible right after playback starts, hidden after 1.6 s of idle, and shown again by a
        // tap on the img_fake overlay.
        assertEquals(View.VISIBLE, view(R.id.layout_bottom).getVisibility());
        Waits.idle(1600);
        assertEquals(View.GONE, view(R.id.layout_bottom).getVisibility());
        click(R.id.img_fake);
        assertEquals(View.VISIBLE, view(R.id.layout_bottom).getVisibility());

        // Frames move Robolectric's clock on a little, so only the direction of the position is
        // checked, not how far it went.
        Waits.idle(1000);
        // Duration is shown as mm:ss, so the 10 s clip reads 00:10.
        assertEquals("00:10", text(R.id.tv_duration));
        // progressShownAsTime also checks that the time label agrees with the seek bar.
        int first = progressShownAsTime();
        Waits.idle(1000);
        // first > 0 shows playback advanced in the first second; the strict increase shows the
        // display keeps updating.
        assertTrue(first > 0 && progressShownAsTime() > first);
    }

    @Test
    public void pauseKeepsThePositionAndLeavingPausesPlayback() {
        startPrepared();
        // Idling first lets the bottom bar hide, so the next assertion shows that pausing brings
        // it back.
        Waits.idle(1600);
        click(R.id.btn_play);
        assertEquals("Play", text(R.id.btn_play));
        assertEquals(View.VISIBLE, view(R.id.layout_bottom).getVisibility());
        // A paused position must not move across 2 s of idle.
        long position = a.mVideoView.getCurrentPosition();
        Waits.idle(2000);
        assertEquals(position, a.mVideoView.getCurrentPosition());
        click(R.id.btn_play);
        assertEquals("Pause", text(R.id.btn_play));
        Waits.idle(1000);
        // After resuming, one second of idle must move playback by more than half a second; the
        // slack absorbs clock drift.
        assertTrue(a.mVideoView.getCurrentPosition() > position + 500);

        // Pausing the activity pauses playback, and resuming restarts it when the user had it
        // playing.
        ActivityController<XRadioVideoPlayerActivity> controller = started.get(0);
        controller.pause();
        assertFalse(a.mVideoView.isPlaying());
        controller.resume();
        assertTrue(a.mVideoView.isPlaying());
        // Once the user has paused, a pause and resume of the activity must not start playback
        // again.
        click(R.id.btn_play);
        controller.pause().resume();
        assertFalse(a.mVideoView.isPlaying());
    }

    @Test
    public void releasingTheSeekBarSeeksToThatShare() {
        startPrepared();
        SeekBar seekBar = view(R.id.seekBar1);
        // setProgress alone does not seek; seeking happens in onStopTrackingTouch, so the listener
        // is invoked directly. 30 of 100 on a 10 s clip is 3000 ms, checked within 100 ms.
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(3000, a.mVideoView.getCurrentPosition(), 100);
    }

    @Test
    public void expandSwitchesToLandscapeAndBackReturnsToPortrait() {
        start(0, video("A", "video10s.mp4", null, null));
        // Expand only requests landscape; the layout switches when rotate delivers the
        // configuration change.
        click(R.id.btn_expand);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals("Exit", text(R.id.btn_expand));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view(R.id.layout_video).getLayoutParams().height);

        // Back in landscape returns to portrait without finishing; only a second back in portrait
        // finishes the activity.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals("Full", text(R.id.btn_expand));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void infoOpensTheWebsite() {
        start(0, video("A", "video10s.mp4", null, "https://example.com/a"));
        click(R.id.btn_info);
        // The info button should start an ACTION_VIEW intent for the video's website, read from
        // the application's queue of started activities.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
    }

    @Test
    public void rejectsBadInputWithAToast() {
        VideoModel good = video("A", "video10s.mp4", null, null);
        // Four rejections: no extras, an index past the end of a one-item list, a video with no
        // link, and no active network; each must show its toast and finish.
        rejected(start(new Intent(app, XRadioVideoPlayerActivity.class)), ERROR);
        rejected(start(1, good), ERROR);
        rejected(start(0, video("A", null, null, null)), ERROR);
        // Clearing the active network makes the activity see no connection; this comes last
        // because the network is not restored within the test.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rejected(start(0, good), "No internet connection");
    }

    @Test
    public void failedLoadShowsTheErrorAndPlayLoadsItAgain() throws Exception {
        // The file is named but not created, so the first load fails.
        File file = new File(tmp.getRoot(), "late.mp4");
        start(0, video("Late", file.toURI().toString(), null, null));
        Waits.until(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Play", text(R.id.btn_play));
        assertEquals("Late", text(R.id.tv_title));

        // Copying the clip into place makes the same URI playable, so pressing Play must load the
        // source again.
        try (InputStream in = getClass().getResourceAsStream("/video10s.mp4")) {
            Files.copy(in, file.toPath());
        }
        click(R.id.btn_play);
        Waits.until(() -> text(R.id.btn_play).equals("Pause"));
    }

    /**
     * Builds a VideoModel with id 1. A file without a colon is treated as a test resource name and
     * turned into its classpath URL, so video10s.mp4 becomes the URL of /video10s.mp4; a value
     * with a scheme, such as the temp file URI, or null is kept as given.
     */
    private VideoModel video(String name, String file, String type, String website) {
        VideoModel video = new VideoModel(1, name, null);
        if (file != null && !file.contains(":")) file = getClass().getResource("/" + file).toString();
        video.setLinkVideo(file);
        video.setType(type);
        video.setUrlWebsite(website);
        return video;
    }

    /**
     * Puts the list and the index in the two extras the activity reads, list_model and
     * currentIndex.
     */
    private XRadioVideoPlayerActivity start(int index, VideoModel... videos) {
        // The extras XRadioFragmentActivity.playVideo gives
        Intent intent = new Intent(app, XRadioVideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("list_model", new ArrayList<>(Arrays.asList(videos)));
        intent.putExtra("currentIndex", index);
        return start(intent);
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible; the
     * controller is kept for teardown, and a is set to the new activity.
     */
    private XRadioVideoPlayerActivity start(Intent intent) {
        ActivityController<XRadioVideoPlayerActivity> c =
                Robolectric.buildActivity(XRadioVideoPlayerActivity.class, intent).setup();
        started.add(c);
        return a = c.get();
    }

    /**
     * Starts one 10 s video and returns once the play button reads Pause, meaning playback has
     * begun.
     */
    private void startPrepared() {
        start(0, video("A", "video10s.mp4", null, null));
        Waits.until(() -> text(R.id.btn_play).equals("Pause"));
    }

    /**
     * Checks the latest toast text and that the activity is finishing, then resets toasts so a
     * later check cannot see a stale one.
     */
    private void rejected(XRadioVideoPlayerActivity activity, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        ShadowToast.reset();
    }

    /**
     * Copies the current configuration with a new orientation and delivers it to the first
     * controller.
     */
    private void rotate(int orientation) {
        Configuration config = new Configuration(a.getResources().getConfiguration());
        config.orientation = orientation;
        started.get(0).configurationChange(config);
    }

    /** The seek bar's progress, checked against the time shown (both come from one position). */
    private int progressShownAsTime() {
        int progress = ((SeekBar) view(R.id.seekBar1)).getProgress();
        // The time is taken as progress / 10 seconds, so progress 23 must show 00:02; this holds
        // only for a 10 s clip on a 0 to 100 bar.
        assertEquals(String.format("00:%02d", progress / 10), text(R.id.tv_current_time));
        return progress;
    }

    private void click(int id) {
        view(id).performClick();
        // Without this pause the next click could be swallowed.
        Waits.idle(10); // lets ButterKnife's debouncing listener take clicks again
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: the caller chooses T, so a wrong type fails at the caller's assignment,
        // not here.
        return (T) a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
