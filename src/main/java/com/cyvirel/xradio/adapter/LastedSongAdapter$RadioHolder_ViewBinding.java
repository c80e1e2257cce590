/*
 * Binds the five view fields of a LastedSongAdapter.RadioHolder to views found by id inside the
 * row view, and clears them again in unbind. Each lookup throws if the id is missing, and the
 * typed lookups also throw if the view has the wrong class. The lookups use ButterKnife's
 * required-view helpers.
 */
package com.cyvirel.xradio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adinkraradio.adinkraradio.R;
import com.like.LikeButton;

public class LastedSongAdapter$RadioHolder_ViewBinding implements Unbinder {
  private LastedSongAdapter.RadioHolder target;

  public LastedSongAdapter$RadioHolder_ViewBinding(LastedSongAdapter.RadioHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mImgRadio = Utils.findRequiredViewAsType(source, R.id.img_radio, "field 'mImgRadio'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mBtnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favourite, "field 'mBtnFavorite'", LikeButton.class);
  }

  @Override
  public void unbind() {
    LastedSongAdapter.RadioHolder target = this.target;
    // Unbinding works only once: target is nulled below, so a second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
    target.mImgRadio = null;
    target.mLayoutRoot = null;
    target.mBtnFavorite = null;
  }
}
