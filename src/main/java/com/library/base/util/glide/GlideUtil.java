package com.library.base.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from a URL into an ImageView with Glide.
 */
public class GlideUtil {

    public static void loadPicture(String url, ImageView imageView) {
        // Glide.with on the view's context ties the request to the lifecycle of the activity
        // holding the view.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads the image cropped to a circle, e.g. a user avatar.
     */
    public static void loadCirclePicture(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
