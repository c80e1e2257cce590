/*
 * Adapter that shows songs in a RecyclerView, each row with name, artist or an "unknown" fallback,
 * artwork, and a LikeButton used as a delete control. The constructor picks one row layout from
 * layoutStyle. The inner RadioHolder reads the adapter's imageHeight, layoutStyle and isRtl as
 * each row is created. Every bound row starts liked; un-liking it passes that row's song to the
 * SongClickListener, which FragmentHistory uses to remove the song.
 */
package com.cyvirel.xradio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.adinkraradio.adinkraradio.R;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.cyvirel.xradio.model.LastedSongModel;
import com.cyvirel.xradio.ypylibs.activity.YPYFragmentActivity;
import com.cyvirel.xradio.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;

public class LastedSongAdapter extends BaseRecyclerAdapter<LastedSongModel> {
    private final int layoutStyle;
    private final int imageHeight;
    private final String urlHost;
    private final boolean isRtl;
    private int layoutRes;
    /**
     * When this is null, un-liking a row does nothing.
     */
    LastedSongAdapter.SongClickListener songClickListener;

    public interface SongClickListener {
        void onSongClick(LastedSongModel song);
    }

    public LastedSongAdapter(Context context, ArrayList<LastedSongModel> datas, String urlHost, int imageHeight, int layoutStyle) {
        super(context, datas);
        this.imageHeight = imageHeight;
        this.layoutStyle = layoutStyle;
        // The context must be a YPYFragmentActivity, or this cast throws ClassCastException.
        this.isRtl = ((YPYFragmentActivity) context).isRightToLeft();
        // The flat list layout is kept for any style other than 1, 3, 4 and 5, for example 2, the
        // default used by FragmentHistory.
        this.layoutRes = R.layout.item_flat_list_radio;
        if (this.layoutStyle == 1) {
            this.layoutRes = R.layout.item_flat_grid_radio;
        } else if (this.layoutStyle == 4) {
            this.layoutRes = R.layout.item_card_list_radio;
        } else if (this.layoutStyle == 3 || this.layoutStyle == 5) {
            this.layoutRes = R.layout.item_card_grid_radio;
        }
        this.urlHost = urlHost;
    }

    public void setSongClickListener(LastedSongAdapter.SongClickListener songClickListener) {
        this.songClickListener = songClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items comes from BaseRecyclerAdapter and is the list passed to the constructor.
        LastedSongModel post = this.items.get(position);
        LastedSongAdapter.RadioHolder vh = (LastedSongAdapter.RadioHolder) holder;
        vh.mTvName.setText(post.getName());
        String desc = post.getArtist();
        if (TextUtils.isEmpty(desc)) {
            desc = this.context.getString(R.string.title_unknown);
        }
        vh.mTvDes.setText(desc);

        // The check is on getImage() but the URL loaded comes from getArtWork(urlHost); an
        // empty image falls back to the default drawable.
        if (!TextUtils.isEmpty(post.getImage())) {
            GlideImageLoader.displayImage(this.context, vh.mImgRadio, post.getArtWork(urlHost), R.drawable.ic_rect_img_default);
        } else {
            vh.mImgRadio.setImageResource(R.drawable.ic_rect_img_default);
        }
        // Rows are recycled, so the liked state is reset on every bind; the new listener replaces
        // the old one, so a reused row reports the song it now shows.
        vh.mBtnFavorite.setLiked(true);
        vh.mBtnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Only unLiked reports, because every row starts liked; tapping the button is what
                // removes the song.
                if (songClickListener != null) {
                    songClickListener.onSongClick(post);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(layoutRes, parent, false);
        return new LastedSongAdapter.RadioHolder(v);
    }

    public class RadioHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvDes;
        public ImageView mImgRadio;
        public View mLayoutRoot;

        public LikeButton mBtnFavorite;

        RadioHolder(View itemView) {
            super(itemView);
            // Binding must come first; before it, all view fields are null and the lines below
            // would throw NullPointerException.
            ButterKnife.bind(this, itemView);
            mTvName.setSelected(true);
            // Only grid styles 1 and 3 with a positive imageHeight get white icons and a fixed
            // image height. For example, imageHeight 300 makes the image 300 px tall. The image's
            // layout params must be FrameLayout params for the cast.
            if (imageHeight > 0 && (layoutStyle == 1 || layoutStyle == 3)) {
                mBtnFavorite.setLikeDrawableRes(R.drawable.ic_delete_white_36dp);
                mBtnFavorite.setUnlikeDrawableRes(R.drawable.ic_delete_white_36dp);
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) mImgRadio.getLayoutParams();
                rlp.height = imageHeight;
                mImgRadio.setLayoutParams(rlp);
            } else {
                mBtnFavorite.setLikeDrawableRes(R.drawable.ic_delete_grey_36dp);
                mBtnFavorite.setUnlikeDrawableRes(R.drawable.ic_delete_grey_36dp);
            }

            // In right-to-left locales both texts align to the end.
            if (isRtl) {
                mTvName.setGravity(Gravity.END);
                mTvDes.setGravity(Gravity.END);
            }
        }


    }
}
