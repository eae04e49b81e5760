/*
 * Binds the image-row layout, whose RoundedLinearLayout root holds an ImageView and a LinearLayout
 * container. inflate builds the tree and passes its root to bind. bind resolves the icon first and
 * the container second, and only a root where both are present yields a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class ImageRowBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView iconView;

    /**
     * The parameter order (icon, then container) differs from the field order; bind passes its
     * arguments in this constructor's order.
     */
    private ImageRowBinding2(@NonNull RoundedLinearLayout rootView, @NonNull ImageView iconView, @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    @Override
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params to the new root; whether the root is attached is
        // decided by attachToParent.
        View root = inflater.inflate( R.layout.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowBinding2 bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // On a missing view the block is left early and id names the failing lookup. If the icon
        // is absent, the container is never searched and the error reports idIcon.
        missingId: {
            id = R.id.idIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.idImageContainer;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            // The root must be a RoundedLinearLayout or this cast throws ClassCastException.
            return new ImageRowBinding2((RoundedLinearLayout) rootView, iconView, containerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
