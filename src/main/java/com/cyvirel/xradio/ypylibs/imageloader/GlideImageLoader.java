package com.cyvirel.xradio.ypylibs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {

    /**
     * Loads the url into the view, showing the placeholder until it arrives or when it fails.
     */
    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // Glide.with ties the load to the context's lifecycle; a destroyed activity context makes
        // it throw.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
