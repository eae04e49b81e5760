/*
 * Binds a LinearLayout root that holds two RoundedLinearLayout cards, leftCard and rightCard.
 * inflate creates the layout detached, optionally appends it to parent, and binds the root. bind
 * looks up leftCard and then rightCard, throws NullPointerException naming the first id not found,
 * and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

/** View-binding class. */
public final class RoundedPairBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RoundedLinearLayout leftCard;
    @NonNull public final RoundedLinearLayout rightCard;

    private RoundedPairBinding(
            @NonNull LinearLayout rootView, @NonNull RoundedLinearLayout leftCard,
            @NonNull RoundedLinearLayout rightCard) {
        this.rootView = rootView;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull public static RoundedPairBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot returns the pair's own root. The add to parent happens
        // only below, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.rounded_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static RoundedPairBinding bind(@NonNull View rootView) {
        // leftCard is checked first, so a layout missing both cards reports leftCard.
        int id = R.id.leftCard;
        RoundedLinearLayout leftCard = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftCard == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rightCard;
        RoundedLinearLayout rightCard = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightCard == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs after both lookups, so a missing card is reported before a root that
        // is not a LinearLayout.
        return new RoundedPairBinding((LinearLayout) rootView, leftCard, rightCard);
    }
}
