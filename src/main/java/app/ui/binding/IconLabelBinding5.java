/*
 * Binds the icon-label layout: a RoundedLinearLayout root with an ImageView and a TextView found
 * by id. The inflate overloads create the view tree and pass its root to bind. bind checks that
 * both children exist before the private constructor runs, so a returned binding never has a null
 * icon or label.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class IconLabelBinding5 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    private IconLabelBinding5(@NonNull RoundedLinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @NonNull
    @Override
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding5 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconLabelBinding5 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching is left to the
        // attachToParent check, so both paths finish in bind.
        View root = inflater.inflate( R.layout.iconLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding5 bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.idSubtitleOrIcon;
            // The generic lookup is cast to ImageView on assignment, so a view of another type
            // under idSubtitleOrIcon throws ClassCastException here rather than taking the
            // missing-view path.
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.idIconLabel;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root must be a RoundedLinearLayout or
            // the cast fails.
            return new IconLabelBinding5((RoundedLinearLayout) rootView, iconView, labelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
