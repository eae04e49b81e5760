/*
 * Binds a rounded linear layout holding an image and two texts. inflate creates the layout, and
 * bind finds the image, title and caption in that order. It returns a binding only when all three
 * exist and otherwise throws with the resource name of the first one missing.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * All fields are final and set from bind's lookups. The private constructor makes bind the only
 * way to get an instance.
 */
public final class ImageCaptionBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    private ImageCaptionBinding2(@NonNull RoundedLinearLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView titleText, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCaptionBinding2 bind(@NonNull View rootView) {
        // id advances with each lookup, so the exception after the nested checks reports the view
        // that failed. If only the caption is absent, id holds resIdImageCaptionCaption.
        int id = ResourceIds2.resIdImageCaptionImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ResourceIds2.resIdImageCaptionTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds2.resIdImageCaptionCaption;
                TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (captionText != null) {
                    // The root must be a RoundedLinearLayout, or this cast throws.
                    return new ImageCaptionBinding2(
                            (RoundedLinearLayout) rootView,
                            imageView,
                            titleText,
                            captionText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageCaptionBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the result is a detached view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCaptionBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.resIdImageCaptionLayout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
