/*
 * Binds the views of the animated_placeholder layout to typed fields, so callers can reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up four required child views in a fixed order and passes them to the private
 * constructor, or throws NullPointerException naming the first id it cannot find. The root must be
 * a ConstraintLayout, because bind casts it only after all four lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;

public final class AnimatedPlaceholderBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the same object bind received and
     * cast, not a copy.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView actionText;

    @NonNull
    public final Space placeholderSpace;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView title;

    private AnimatedPlaceholderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView actionText, @NonNull Space placeholderSpace, @NonNull LottieAnimationView animationView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.placeholderSpace = placeholderSpace;
        this.animationView = animationView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimatedPlaceholderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        // The lookups run in the order action_text, placeholder_space, animation_view, title. If
        // title and action_text are both absent, the break happens at action_text, so id still
        // holds action_text and the message names it rather than title.
        missingId: {
            id = R.id.action_text;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.placeholder_space;
            Space placeholderSpace = ViewBindings.findChildViewById(rootView, id);
            if (placeholderSpace == null) {
                break missingId;
            }

            id = R.id.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new AnimatedPlaceholderBinding((ConstraintLayout) rootView, actionText, placeholderSpace, animationView, title);
        }
        // Only reached through a break, so id holds the resource id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AnimatedPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is not attached anywhere and gets no layout params
        // generated by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only shapes the root's layout params.
        // Attachment, when requested, happens through addView below. Passing attachToParent true
        // with a null parent throws at that call, after inflation.
        View root = inflater.inflate(R.layout.animated_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AnimatedPlaceholderBinding.bind(root);
    }
}
