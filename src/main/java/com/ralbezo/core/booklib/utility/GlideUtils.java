/*
 * Loads an image URL into an ImageView with Glide, either unchanged or with rounded corners whose
 * radius is given in dp.
 */
package com.ralbezo.core.booklib.utility;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void load(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    //radius单位dp
    public static void loadradius(String url, ImageView view, int radius) {
        // RoundedCorners takes pixels, so the radius is converted first: 8 dp at density 3 becomes
        // 24 px.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtility.dip2px(view.getContext(), radius)));
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
}
