/*
 * Binds the drawableButtons layout to typed fields. bind looks up the two required text views by
 * id and throws if either is missing. The constructor fetches two more views without checking
 * them. inflateAndAttach inflates the layout, optionally adds it to a parent, and passes the new
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.R;

public final class DrawableButtonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final DrawableCenterTextView firstButton;

    @NonNull
    public final DrawableCenterTextView secondButton;

    /**
     * The constructor fills this field from a lookup it never checks, so it holds null when the
     * root has no view with this id. layoutRoundQR below works the same way.
     */
    @NonNull
    public final View layoutRoundLink;

    @NonNull
    public final View layoutRoundQR;

    private DrawableButtonsBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull DrawableCenterTextView firstButton,
        @NonNull DrawableCenterTextView secondButton
    ) {
        this.rootLayout = rootLayout;
        this.layoutRoundLink = ViewBindings.findChildViewById(rootLayout, R.id.layoutRoundLink);
        this.layoutRoundQR = ViewBindings.findChildViewById(rootLayout, R.id.layoutRoundQR);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static DrawableButtonsBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the code after the block can name whichever view was
        // missing.
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            id = R.id.firstButton;
            DrawableCenterTextView firstButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.secondButton;
            DrawableCenterTextView secondButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The root is cast only after both buttons are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view
            // exception.
            return new DrawableButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton);
        }
        // getResourceName turns the numeric id into its full name, such as
        // package:id/secondButton. If firstButton is missing, the block exits before secondButton
        // is tried, so only firstButton is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DrawableButtonsBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout's own root, which bind must
        // cast. A given parent still supplies layout params. With attachToParent true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.drawableButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
