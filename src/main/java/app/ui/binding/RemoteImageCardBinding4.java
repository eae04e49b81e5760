/*
 * Binds a card layout with a ConstraintLayout root that contains an icon ImageView, a
 * RemoteImageView photo and an overlay ImageView, which bind requires in that order. The
 * constructor also looks up delete, image and play views by id without any check, so those three
 * fields take whatever the lookup yields. inflate is the path that creates the tree; bind can also
 * be called on a tree inflated elsewhere.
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

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;

public final class RemoteImageCardBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RemoteImageView photoView;

    @NonNull
    public final ImageView overlayView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final View play;

    /**
     * Receives only the three checked views; the remaining three fields are resolved from rootView
     * inside this constructor.
     */
    private RemoteImageCardBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
                                    @NonNull RemoteImageView photoView, @NonNull ImageView overlayView) {
        this.rootView = rootView;
        this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
        this.image = ViewBindings.findChildViewById(rootView, R.id.image);
        // play is kept as a plain View, so any view type under that id is accepted without a cast
        // failure.
        this.play = ViewBindings.findChildViewById(rootView, R.id.play);
        this.iconView = iconView;
        this.photoView = photoView;
        this.overlayView = overlayView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteImageCardBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only; attaching depends on attachToParent.
        View root = inflater.inflate( R.layout.remoteImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteImageCardBinding4 bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // A missing photo, for example, exits with id equal to idPhoto, leaves the overlay
        // unsearched, and produces a message naming idPhoto.
        missingId: {
            id = R.id.idRemoteIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.idPhoto;
            RemoteImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.idOverlay;
            ImageView overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new RemoteImageCardBinding4((ConstraintLayout) rootView, iconView, photoView,
                    overlayView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
