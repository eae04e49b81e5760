/*
 * Gives typed access to the text_stats layout: three labels and an action button under a
 * FrameLayout root. inflate creates the tree and defers to bind. bind checks the four required
 * children in order and throws a NullPointerException naming the first absent one.
 * roundIndexLayout is resolved separately by the constructor and is not part of those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class TextStatsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final TextView roundIndexLayout;

    /**
     * Stores the four views that bind verified. The roundIndexLayout lookup here is not checked,
     * so bind succeeds whether or not that view exists.
     */
    private TextStatsBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView firstLabel, @NonNull final TextView secondLabel,
            @NonNull final TextView thirdLabel,
            @NonNull final RoundedTextView actionButton) {
        this.rootView = rootView;
        this.roundIndexLayout = ViewBindings.findChildViewById(rootView, R.id.roundIndexLayout);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given container layout params.
     */
    @NonNull
    public static TextStatsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextStatsBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // The view is added by hand when attachToParent is true, so viewGroup must be non-null in
        // that case.
        final View inflate = inflater.inflate(R.layout.text_stats, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks run in this order: first, second and third label, then the action button. With only
     * the third label missing, two lookups succeed and the message names stats_third_label's
     * resource.
     */
    @NonNull
    public static TextStatsBinding bind(@NonNull final View view) {
        final TextView firstLabel = ViewBindings.findChildViewById(view, R.id.stats_first_label);
        String resourceName;
        if (firstLabel == null) {
            resourceName = view.getResources().getResourceName(R.id.stats_first_label);
        } else {
            final TextView secondLabel = ViewBindings.findChildViewById(view, R.id.stats_second_label);
            if (secondLabel == null) {
                resourceName = view.getResources().getResourceName(R.id.stats_second_label);
            } else {
                final TextView thirdLabel = ViewBindings.findChildViewById(view, R.id.stats_third_label);
                if (thirdLabel == null) {
                    resourceName = view.getResources().getResourceName(R.id.stats_third_label);
                } else {
                    final RoundedTextView actionButton = ViewBindings.findChildViewById(view, R.id.stats_action_button);
                    if (actionButton == null) {
                        resourceName = view.getResources().getResourceName(R.id.stats_action_button);
                    } else {
                        // The FrameLayout cast is reached only once all four children are found.
                        return new TextStatsBinding((FrameLayout) view, firstLabel, secondLabel,
                                thirdLabel, actionButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
