/*
 * Binds the root of the image_card_imagecard6 layout, which must be a RoundedFrameLayout, to its
 * description text, thumbnail image view and subtitle image. bind looks up desc, thumbnail and
 * image_subtitle in that order and throws on the first one that is missing. The two inflate
 * overloads build the layout, with or without a parent, and then delegate to bind, so every path
 * ends in the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.R;

public final class ImageCardBinding6 implements ViewBinding {
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView imageSubtitle;
    @NonNull
    private final RoundedFrameLayout rootView;
    @NonNull
    public final I8BirdiesImageView thumbnail;

    private ImageCardBinding6(@NonNull RoundedFrameLayout rootView, @NonNull TextView textView, @NonNull I8BirdiesImageView i8BirdiesImageView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.desc = textView;
        this.thumbnail = i8BirdiesImageView;
        this.imageSubtitle = imageView;
    }

    @NonNull
    public static ImageCardBinding6 bind(@NonNull View view) {
        // The lookup order decides which id is reported: desc first, then thumbnail, then
        // image_subtitle.
        int id = R.id.desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.thumbnail;
            I8BirdiesImageView i8BirdiesImageView = (I8BirdiesImageView) ViewBindings.findChildViewById(view, id);
            if (i8BirdiesImageView != null) {
                id = R.id.image_subtitle;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    return new ImageCardBinding6((RoundedFrameLayout) view, textView, i8BirdiesImageView, imageView);
                }
            }
        }
        // id is the id of the failed lookup. For example, a layout lacking only image_subtitle
        // gets past the first two checks and reports image_subtitle.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageCardBinding6 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding6 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by inflate itself; addView below does that, so the view is
        // added at most once.
        View view = inflater.inflate(R.layout.image_card_imagecard6, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RoundedFrameLayout getRoot() {
        return this.rootView;
    }
}
