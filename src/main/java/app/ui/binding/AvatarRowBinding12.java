/*
 * Binds the views of one inflated layout resource to typed final fields, so callers reach them
 * without repeated lookups. Either inflate creates the root from R.layout.avatar_row_avatarrow12
 * and hands it to bind, or a caller passes an existing root to bind directly. bind resolves six
 * child IDs in order and stops with a NullPointerException at the first one that is absent. Only
 * when all six are found does it run the private constructor, and the instance holds nothing
 * beyond these references once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.VerticalTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/**
 * Instances exist only through bind, because the constructor is private, and every public field is
 * non-null once an instance is returned.
 */
public final class AvatarRowBinding12 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VerticalTextView firstVerticalText;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final VerticalTextView secondVerticalText;

    @NonNull
    public final RemoteAvatarImageView avatarImage;

    @NonNull
    public final TextView labelText;

    private AvatarRowBinding12(@NonNull ConstraintLayout rootView,
            @NonNull VerticalTextView firstVerticalText,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull VerticalTextView secondVerticalText,
            @NonNull RemoteAvatarImageView avatarImage,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.firstVerticalText = firstVerticalText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.secondVerticalText = secondVerticalText;
        this.avatarImage = avatarImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarRowBinding12 bind(@NonNull View rootView) {
        // Reused for every lookup so that the exception message names the ID that was just missing
        // rather than an earlier one.
        int ident;

        ident = R.id.first_vertical_text;
        VerticalTextView firstVerticalText = ViewBindings.findChildViewById(rootView, ident);
        if (firstVerticalText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.first_divider;
        View firstDivider = ViewBindings.findChildViewById(rootView, ident);
        if (firstDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_divider;
        View secondDivider = ViewBindings.findChildViewById(rootView, ident);
        if (secondDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_vertical_text;
        VerticalTextView secondVerticalText = ViewBindings.findChildViewById(rootView, ident);
        if (secondVerticalText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.avatar_image;
        RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, ident);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, ident);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // The cast requires the root itself to be a ConstraintLayout; any other root type throws
        // ClassCastException, and only after all six child checks have passed.
        return new AvatarRowBinding12((ConstraintLayout) rootView, firstVerticalText, firstDivider, secondDivider,
                secondVerticalText, avatarImage, labelText);
    }

    @NonNull
    public static AvatarRowBinding12 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching the root. The explicit addView below attaches it only when asked, and in that
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.avatar_row_avatarrow12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
