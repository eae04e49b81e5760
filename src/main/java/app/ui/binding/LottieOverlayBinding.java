/*
 * Holds typed references into the lottie_overlay layout, whose root is a ConstraintLayout. bind
 * checks the overlay, animation and message children in that order and throws NullPointerException
 * named after the first missing id. The constructor also looks up loadingTitle without a check.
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

import com.raldalin.i8birdies.R;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View overlay;

    /**
     * This is the same object as the root; bind assigns it.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView loadingTitle;

    private LottieOverlayBinding(@NonNull ConstraintLayout root, @NonNull View overlay,
                                 @NonNull ConstraintLayout content,
                                 @NonNull LottieAnimationView animation, @NonNull TextView message) {
        this.root = root;
        // This lookup is unchecked, so bind succeeds whether or not the layout defines
        // loadingTitle.
        this.loadingTitle = ViewBindings.findChildViewById(root, R.id.loadingTitle);
        this.overlay = overlay;
        this.content = content;
        this.animation = animation;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The root is inflated unattached and added only on request, so bind sees the layout root.
        // parent must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.lottie_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieOverlayBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // content is the root itself, so it needs no lookup or null check. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // This is reached only when overlay, animation and message were all found.
            return new LottieOverlayBinding((ConstraintLayout) rootView, overlay, content, animation,
                    message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
