/*
 * Binds the dual-image layout, rooted at a FrameLayout. bind requires two RoundedImageView
 * children and checks them in order. The constructor picks up a content image with no presence
 * check. Both inflate overloads create the view tree and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class DualImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RoundedImageView firstImage;

    @NonNull
    public final RoundedImageView secondImage;

    @NonNull
    public final ImageView contentIm;

    private DualImageBinding(
        @NonNull FrameLayout root,
        @NonNull RoundedImageView firstImage,
        @NonNull RoundedImageView secondImage) {
        this.root = root;
        // contentIm is null when the inflated layout has no view with this ID, and construction
        // still goes on.
        this.contentIm = ViewBindings.findChildViewById(root, R.id.contentIm);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @NonNull
    public static DualImageBinding bind(@NonNull View rootView) {

        // If firstImageId is missing, i still holds it at the throw; if only the second image is
        // missing, i has already moved to secondImageId.
        int i = R.id.firstImageId;
        RoundedImageView firstImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, i);
        if (firstImage != null) {

            i = R.id.secondImageId;
            RoundedImageView secondImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, i);
            if (secondImage != null) {

                // The cast throws ClassCastException unless the root is a FrameLayout.
                return new DualImageBinding((FrameLayout) rootView, firstImage, secondImage);
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DualImageBinding inflate(@NonNull LayoutInflater inflater) {

        // The one-argument form inflates with no parent and never attaches, so layout parameters
        // of the root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.dualImageLayout, parent, false);
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {

        return root;
    }
}
