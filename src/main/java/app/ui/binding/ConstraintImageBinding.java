/*
 * Binds the constraint_image layout: three views are required and checked in bind, and three more
 * are looked up in the constructor without that check. inflate detaches the new tree, optionally
 * adds it to parent, then delegates to bind; the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedImageView;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class ConstraintImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedImageView roundedImage;

    @NonNull
    public final RemoteImageView remoteImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * delete, image and play are resolved in the constructor, so bind never reports them as
     * missing.
     */
    @NonNull
    public final View delete;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View play;

    private ConstraintImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView roundedImage, @NonNull RemoteImageView remoteImage,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootView;
        this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
        this.image = ViewBindings.findChildViewById(rootView, R.id.image);
        this.play = ViewBindings.findChildViewById(rootView, R.id.play);
        this.roundedImage = roundedImage;
        this.remoteImage = remoteImage;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static ConstraintImageBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintImageBinding.bind(root);
    }

    @NonNull
    public static ConstraintImageBinding bind(@NonNull View rootView) {
        // Tracks the ID being checked so the exception below can name the first missing view in
        // lookup order: roundedImage, remoteImage, then iconImage.
        int id;
        missingId: {
            id = R.id.roundedImage;
            RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
            if (roundedImage == null) {
                break missingId;
            }

            id = R.id.remoteImage;
            RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
            if (remoteImage == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; another root type raises
            // ClassCastException here.
            return new ConstraintImageBinding((ConstraintLayout) rootView, roundedImage,
                    remoteImage, iconImage);
        }
        // getResourceName turns the integer ID into a readable name for the message; example: with
        // roundedImage present but remoteImage absent, the message ends with the full name of
        // R.id.remoteImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
