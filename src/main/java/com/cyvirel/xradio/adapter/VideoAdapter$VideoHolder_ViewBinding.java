/*
 * Binds the seven view fields of a VideoAdapter.VideoHolder to views found by id inside the row
 * view, and clears them in unbind. The lookups use ButterKnife's required-view helpers, so a
 * missing id throws at once. The typed lookups also throw when the found view has another class.
 */
package com.cyvirel.xradio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adinkraradio.adinkraradio.R;
import com.cyvirel.xradio.ypylibs.view.MaterialIconView;

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoHolder target;

  public VideoAdapter$VideoHolder_ViewBinding(VideoAdapter.VideoHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvLive'", TextView.class);
    target.mImgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'mImgVideo'", ImageView.class);
    target.mImgChevron = Utils.findRequiredViewAsType(source, R.id.img_chevron, "field 'mImgChevron'", MaterialIconView.class);
    // The image container and the root are bound as plain View, so their class is not checked.
    target.mLayoutImg = Utils.findRequiredView(source, R.id.layout_img, "field 'mLayoutImg'");
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
  }

  @Override
  public void unbind() {
    VideoAdapter.VideoHolder target = this.target;
    // Unbinding is allowed once; after target is nulled, a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
    target.mTvLive = null;
    target.mImgVideo = null;
    target.mImgChevron = null;
    target.mLayoutImg = null;
    target.mLayoutRoot = null;
  }
}
