/*
 * Binds a FrameLayout that holds an action label and a nested video layout. Either inflate
 * overload builds the layout and passes it to bind. bind checks the two required children and
 * hands the nested view to AiCoachVideoBinding.bind before creating the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class FrameWithContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedTextView actionText;

    @NonNull
    public final AiCoachVideoBinding included;

    @NonNull
    public final View startReview;

    @NonNull
    public final AiCoachVideoBinding videoPlayerLayout;

    /**
     * included and videoPlayerLayout receive the same nested binding object, so both fields refer
     * to one instance. startReview is looked up here without a check and is null when the layout
     * lacks it.
     */
    private FrameWithContentBinding(@NonNull FrameLayout rootView,
                                    @NonNull RoundedTextView actionText,
                                    @NonNull AiCoachVideoBinding included) {
        this.rootView = rootView;
        this.startReview = ViewBindings.findChildViewById(rootView, R.id.startReview);
        this.videoPlayerLayout = included;
        this.actionText = actionText;
        this.included = included;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameWithContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToParent false, so the new root is returned rather
     * than the parent. When attachToParent is true, the root is then added by hand, which requires
     * a non-null parent.
     */
    @NonNull
    public static FrameWithContentBinding inflate(@NonNull LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.frameWithContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameWithContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.actionText;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText != null) {
                id = ResourceIds2.videoContent;
                // The videoContent child is the root of the nested layout, so it is bound as a
                // whole through its own binding rather than kept as a bare view.
                View included = ViewBindings.findChildViewById(rootView, id);
                if (included != null) {
                    AiCoachVideoBinding includedBinding = AiCoachVideoBinding.bind(included);
                    return new FrameWithContentBinding((FrameLayout) rootView, actionText, includedBinding);
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
