/*
 * Binds the widget_image_overlay layout, rooted in a RoundedConstraintLayout. bind insists only on
 * divider and image. The constructor fills six more fields by separate lookups that bind never
 * checks, so each of those fields is null wherever the layout lacks its id. Both inflate overloads
 * go through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;

    @NonNull
    public final View close;

    @NonNull
    public final ImageView newIm;

    @NonNull
    public final ImageView photo;

    public final View dividerView;

    public final View itemIconLayout;

    public final TextView itemContentTv;

    private ImageOverlayBinding(@NonNull RoundedConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.itemContentTv = ViewBindings.findChildViewById(rootView, R.id.itemContentTv);
        this.itemIconLayout = ViewBindings.findChildViewById(rootView, R.id.itemIconLayout);
        this.dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.newIm = ViewBindings.findChildViewById(rootView, R.id.newIm);
        this.photo = ViewBindings.findChildViewById(rootView, R.id.photo);
        this.divider = divider;
        this.image = image;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Only two ids are required; if divider is missing, the break fires before image is looked
        // up, so the message names the first absent one of the pair.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root cast is done last; a root of another type throws ClassCastException even
            // when both children exist.
            return new ImageOverlayBinding((RoundedConstraintLayout) rootView, divider, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflates the layout without a parent. */
    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated against parent for its layout parameters but not attached;
        // attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.widget_image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageOverlayBinding.bind(root);
    }
}
