package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedImageView;

/**
 * Binding for a title, rounded image, remote image, progress bar, label and icon under a
 * ConstraintLayout root.
 */
public final class RemoteImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    /**
     * The rounded image and the remote image come from two distinct ids, and both are required.
     */
    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final RemoteImageView remoteImageView;

    /**
     * progress is a shared id that CourseClubBinding binds as a ShadowLayout. In this layout the
     * view carrying it must be a ProgressBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final ImageView iconView;

    private RemoteImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
            @NonNull RoundedImageView imageView, @NonNull RemoteImageView remoteImageView,
            @NonNull ProgressBar progressBar, @NonNull TextView labelView,
            @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.remoteImageView = remoteImageView;
        this.progressBar = progressBar;
        this.labelView = labelView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static RemoteImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is this layout's root, which bind casts to
        // ConstraintLayout. Adding it to the parent, when asked, happens after inflation.
        View root = inflater.inflate(LayoutIds.remote_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteImageBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.remote_image_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.remote_image_rounded;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.remote_image;
            RemoteImageView remoteImageView = ViewBindings.findChildViewById(rootView, id);
            if (remoteImageView == null) {
                break missingId;
            }

            // The generic lookup casts at this assignment. A view with the progress id that is not
            // a ProgressBar throws ClassCastException rather than reaching the missing-view path.
            id = ViewIds.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.remote_image_label;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.remote_image_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The root cast runs only after all six lookups succeed.
            return new RemoteImageBinding((ConstraintLayout) rootView, titleView, imageView,
                    remoteImageView, progressBar, labelView, iconView);
        }
        // id holds whichever lookup failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
