/*
 * Wraps the round_card_roundcard3 layout for typed access. inflate builds the tree and hands it to
 * bind. bind performs a single lookup and either returns the binding or throws a
 * NullPointerException carrying the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.scoring.widget.round.RoundCardView;

/**
 * Binds R.layout.round_card_roundcard3. The root must be a FrameLayout, and it must contain a RoundCardView
 * with ID round_card_view among its children.
 */
public final class RoundCardBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundCardView roundCardView;

    private RoundCardBinding3(@NonNull final FrameLayout rootView,
            @NonNull final RoundCardView roundCardView) {
        this.rootView = rootView;
        this.roundCardView = roundCardView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundCardBinding3 inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with false and then calling addView keeps the returned view as the layout
        // root. viewGroup must be non-null when attachToParent is true.
        final View inflate = inflater.inflate(R.layout.round_card_roundcard3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RoundCardBinding3 bind(@NonNull final View view) {
        final RoundCardView roundCardView = ViewBindings.findChildViewById(view, R.id.round_card_view);
        if (roundCardView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.round_card_view)));
        }
        // The FrameLayout cast comes after the child check, so a missing child is reported before
        // a wrong root type.
        return new RoundCardBinding3((FrameLayout) view, roundCardView);
    }
}
