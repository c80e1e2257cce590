/*
 * Adapter that renders videos: name, description or an "unknown" fallback, a live label, artwork
 * and an optional share icon. The constructor fixes the row layout from layoutStyle. VideoHolder
 * reads imageHeight, layoutStyle, shareEnabled and isRtl when each row is created, so holders made
 * before setShareEnabled keep their earlier icon setup. Taps go to the itemClickListener inherited
 * from BaseRecyclerAdapter: in grid styles 1 and 3 only the image area is clickable, otherwise the
 * whole row is.
 */
package com.cyvirel.xradio.adapter;

import android.content.Context;
import android.text.Html;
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
import com.cyvirel.xradio.XRadioFragmentActivity;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.activity.YPYFragmentActivity;
import com.cyvirel.xradio.ypylibs.imageloader.GlideImageLoader;
import com.cyvirel.xradio.ypylibs.view.MaterialIconView;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;

public class VideoAdapter extends BaseRecyclerAdapter<VideoModel> {
    private final int layoutStyle;
    private final int imageHeight;
    private final String urlHost;
    private final boolean isRtl;
    private int layoutRes;
    /**
     * False until setShareEnabled(true) is called; when false the chevron gets no share action.
     */
    private boolean shareEnabled;

    public VideoAdapter(Context context, ArrayList<VideoModel> datas, String urlHost, int imageHeight, int layoutStyle) {
        super(context, datas);
        this.imageHeight = imageHeight;
        this.layoutStyle = layoutStyle;
        // The context must be a YPYFragmentActivity; otherwise this cast throws.
        this.isRtl = ((YPYFragmentActivity) context).isRightToLeft();
        this.layoutRes = R.layout.item_flat_list_video;
        if (this.layoutStyle == 1) {
            this.layoutRes = R.layout.item_flat_grid_video;
        } else if (this.layoutStyle == 4) {
            this.layoutRes = R.layout.item_card_list_video;
        } else if (this.layoutStyle == 3 || this.layoutStyle == 5) {
            this.layoutRes = R.layout.item_card_grid_video;
        }
        this.urlHost = urlHost;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoModel post = items.get(position);
        final VideoAdapter.VideoHolder vh = (VideoAdapter.VideoHolder) holder;
        vh.mTvName.setText(post.getName());
        String desc = post.getDes();
        if (TextUtils.isEmpty(desc)) {
            desc = context.getString(R.string.title_unknown);
        }
        vh.mTvDes.setText(desc);

        String type = post.getType();
        // A null or empty type hides the label; "live" in any case, such as "LIVE", shows it.
        if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("live")) {
            vh.mTvLive.setVisibility(View.GONE);
        } else {
            vh.mTvLive.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(post.getImage())) {
            GlideImageLoader.displayImage(context, vh.mImgVideo, post.getArtWork(urlHost), R.drawable.ic_video_default);
        } else {
            vh.mImgVideo.setImageResource(R.drawable.ic_video_default);
        }
        if (shareEnabled) {
            // The context must also be an XRadioFragmentActivity, which does the sharing for this
            // video.
            vh.mImgChevron.setOnClickListener(v -> ((XRadioFragmentActivity) context).shareVideo(post));
        }
        // Grid styles 1 and 3 make only the image clickable; all other styles use the whole row.
        if (layoutStyle == 1 || layoutStyle == 3) {
            vh.mLayoutImg.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(post);
                }
            });
        } else {
            vh.mLayoutRoot.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(post);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutRes, parent, false);
        return new VideoHolder(v);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvDes;
        public TextView mTvLive;
        public ImageView mImgVideo;

        public MaterialIconView mImgChevron;
        public View mLayoutImg;
        public View mLayoutRoot;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTvName.setSelected(true);
            // Grid styles 1 and 3 with a positive imageHeight size the image area from it:
            // imageHeight 320 gives (int)(320 × 0.5625) = 180 px. The container must have
            // FrameLayout params.
            if (imageHeight > 0 && (layoutStyle == 1 || layoutStyle == 3)) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) mLayoutImg.getLayoutParams();
                // 16:9 thumbnail
                rlp.height = (int) (imageHeight * 0.5625f);
                mLayoutImg.setLayoutParams(rlp);
                // In these grid rows the chevron is hidden unless sharing is on. With sharing on,
                // it shows the share icon text from a resource, parsed as HTML and tinted with the
                // grid text colour.
                if (!shareEnabled) {
                    mImgChevron.setVisibility(View.GONE);
                } else {
                    mImgChevron.setText(Html.fromHtml(context.getString(R.string.icon_share)));
                    mImgChevron.setTextColor(context.getResources().getColor(R.color.grid_view_color_main_text));
                }
            } else if (shareEnabled) {
                mImgChevron.setText(Html.fromHtml(context.getString(R.string.icon_share)));
            }

            // Right-to-left locales align both texts to the right.
            if (isRtl) {
                mTvName.setGravity(Gravity.RIGHT);
                mTvDes.setGravity(Gravity.RIGHT);
            }
        }

    }
}
