/*
 * Binds the views of XRadioVideoPlayerActivity on top of the base class binding, and gives seven
 * clickable views a VideoPlayerClickListener built with this binding and the activity. Four of
 * those views are also stored in activity fields, while back, next and previous only receive a
 * listener. Each clickable view is kept in a field here so unbind can remove its listener. unbind
 * clears the activity's fields and the listeners before calling the base class unbind.
 */
package com.cyvirel.xradio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.adinkraradio.adinkraradio.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.warkiz.widget.IndicatorSeekBar;
import com.cyvirel.xradio.ypylibs.view.CircularProgressBar;
import com.cyvirel.xradio.ypylibs.view.MaterialIconView;

public class XRadioVideoPlayerActivity_ViewBinding extends XRadioFragmentActivity_ViewBinding {
    private XRadioVideoPlayerActivity target;

    /**
     * These references exist only so unbind can remove the click listeners.
     */
    private View imgFakeView;
    private View btnExpandView;
    private View btnPlayView;
    private View btnInfoView;
    private View btnBackView;
    private View btnNextView;
    private View btnPrevView;

    public XRadioVideoPlayerActivity_ViewBinding(XRadioVideoPlayerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
        target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
        target.mLayoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'mLayoutControl'", RelativeLayout.class);
        // The id surface_view holds the video widget that the activity plays into.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoView'", VideoView.class);
        // The view is looked up once, cast for the activity field and kept untyped for the
        // listener, so both refer to the same view.
        View imgFakeSource = Utils.findRequiredView(source, R.id.img_fake, "field 'mImgFake' and method 'onClick'");
        target.mImgFake = Utils.castView(imgFakeSource, R.id.img_fake, "field 'mImgFake'", ImageView.class);
        imgFakeView = imgFakeSource;
        imgFakeSource.setOnClickListener(new VideoPlayerClickListener(this, target));
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar'", IndicatorSeekBar.class);
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvLive'", TextView.class);
        View btnExpandSource = Utils.findRequiredView(source, R.id.btn_expand, "field 'mBtnExpand' and method 'onClick'");
        target.mBtnExpand = Utils.castView(btnExpandSource, R.id.btn_expand, "field 'mBtnExpand'", MaterialIconView.class);
        btnExpandView = btnExpandSource;
        btnExpandSource.setOnClickListener(new VideoPlayerClickListener(this, target));
        View btnPlaySource = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
        target.mBtnPlay = Utils.castView(btnPlaySource, R.id.btn_play, "field 'mBtnPlay'", MaterialIconView.class);
        btnPlayView = btnPlaySource;
        btnPlaySource.setOnClickListener(new VideoPlayerClickListener(this, target));
        View btnInfoSource = Utils.findRequiredView(source, R.id.btn_info, "field 'mBtnInfo' and method 'onClick'");
        target.mBtnInfo = Utils.castView(btnInfoSource, R.id.btn_info, "field 'mBtnInfo'", MaterialIconView.class);
        btnInfoView = btnInfoSource;
        btnInfoSource.setOnClickListener(new VideoPlayerClickListener(this, target));
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'mRecyclerView'", RecyclerView.class);
        target.mCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mCircularProgressBar'", CircularProgressBar.class);
        // Back, next and previous have no activity field. Only the listener is attached and the
        // view is kept for unbind.
        View btnBackSource = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = btnBackSource;
        btnBackSource.setOnClickListener(new VideoPlayerClickListener(this, target));
        View btnNextSource = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        btnNextView = btnNextSource;
        btnNextSource.setOnClickListener(new VideoPlayerClickListener(this, target));
        View btnPrevSource = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
        btnPrevView = btnPrevSource;
        btnPrevSource.setOnClickListener(new VideoPlayerClickListener(this, target));
    }

    @Override
    public void unbind() {
        XRadioVideoPlayerActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so any later unbind call fails at the check above.
        this.target = null;

        target.mLayoutHeader = null;
        target.mLayoutVideo = null;
        target.mLayoutRoot = null;
        target.mLayoutBottom = null;
        target.mLayoutControl = null;
        target.mVideoView = null;
        target.mImgFake = null;
        target.mSeekBar = null;
        target.mTvCurrentTime = null;
        target.mTvDuration = null;
        target.mTvTitle = null;
        target.mTvLive = null;
        target.mBtnExpand = null;
        target.mBtnPlay = null;
        target.mBtnInfo = null;
        target.mRecyclerView = null;
        target.mCircularProgressBar = null;

        // Removing each listener leaves the views with no reference to the listener objects after
        // unbind.
        imgFakeView.setOnClickListener(null);
        imgFakeView = null;
        btnExpandView.setOnClickListener(null);
        btnExpandView = null;
        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnInfoView.setOnClickListener(null);
        btnInfoView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnPrevView.setOnClickListener(null);
        btnPrevView = null;

        // The base class unbind runs last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
