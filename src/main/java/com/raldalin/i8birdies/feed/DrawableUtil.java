package com.raldalin.i8birdies.feed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.raldalin.i8birdies.MyApplication;

/**
 * Small helpers for the pictures of feed screens: drawables by id, and the file path of a picked
 * image.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MyApplication.getContext(), resId);
    }

    /**
     * The file path of a picked image: a file uri or a bare path gives its path; any other uri
     * (such as content://) is kept as given, for the loaders that read uris.
     */
    public static String resolvePath(String imageUri) {
        if (imageUri == null) {
            return null;
        }
        Uri uri = Uri.parse(imageUri);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        return imageUri;
    }
}
