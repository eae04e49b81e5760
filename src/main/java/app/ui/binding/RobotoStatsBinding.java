/*
 * Maps the roboto_stats layout onto typed fields. inflate builds the layout detached, attaches it
 * to parent when asked and calls bind; the one-argument inflate does the same with no parent. bind
 * looks up eight required views in a fixed order: frame, label, value, divider, first and second
 * values, caption and footer value. It throws a NullPointerException naming the first id it cannot
 * find. Only after all eight are found does the constructor run, and that constructor also looks
 * up bettingBg and targetBg without checks. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedView;

import com.raldalin.i8birdies.R;

public final class RobotoStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull public final RoundedView frameView;

    @NonNull
    public final AppCompatTextView labelView;

    /**
     * This field is set by an unchecked constructor lookup, as is targetBg, so either one is null
     * when its id is absent from the layout.
     */
    @NonNull
    public final View bettingBg;

    @NonNull
    public final View targetBg;

    @NonNull public final RobotoCondensedMediumTextView valueView;

    @NonNull public final RoundedView dividerView;

    @NonNull public final RobotoCondensedMediumTextView firstValueView;

    @NonNull public final RobotoCondensedMediumTextView secondValueView;

    @NonNull public final AppCompatTextView captionView;

    @NonNull public final RobotoCondensedMediumTextView footerValueView;

    private RobotoStatsBinding(@NonNull ConstraintLayout root, @NonNull RoundedView frameView,
                               @NonNull AppCompatTextView labelView,
                               @NonNull RobotoCondensedMediumTextView valueView,
                               @NonNull RoundedView dividerView,
                               @NonNull RobotoCondensedMediumTextView firstValueView,
                               @NonNull RobotoCondensedMediumTextView secondValueView,
                               @NonNull AppCompatTextView captionView,
                               @NonNull RobotoCondensedMediumTextView footerValueView) {
        this.root = root;
        // These two lookups run only after bind has found all eight required views, so their
        // absence never makes bind throw.
        this.bettingBg = ViewBindings.findChildViewById(root, R.id.bettingBg);
        this.targetBg = ViewBindings.findChildViewById(root, R.id.targetBg);
        this.frameView = frameView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.firstValueView = firstValueView;
        this.secondValueView = secondValueView;
        this.captionView = captionView;
        this.footerValueView = footerValueView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RobotoStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from one and nothing attached. false also keeps addView
        // from being called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RobotoStatsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // false keeps the returned view the layout root. Attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.roboto_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RobotoStatsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. For example, if the frame and
            // label exist but the value view does not, id is R.id.roboto_stats_value at the break
            // and the error names it, while the five later views are never searched.
            id = R.id.roboto_stats_frame;
            RoundedView frameView = ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_label;
            AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_value;
            // The found view is cast to RobotoCondensedMediumTextView on assignment, so a view of
            // another class under this id throws ClassCastException. The same applies to the other
            // typed lookups here.
            RobotoCondensedMediumTextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_divider;
            RoundedView dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_first_value;
            RobotoCondensedMediumTextView firstValueView = ViewBindings.findChildViewById(rootView, id);
            if (firstValueView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_second_value;
            RobotoCondensedMediumTextView secondValueView = ViewBindings.findChildViewById(rootView, id);
            if (secondValueView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_caption;
            AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = R.id.roboto_stats_footer_value;
            RobotoCondensedMediumTextView footerValueView = ViewBindings.findChildViewById(rootView, id);
            if (footerValueView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
            return new RobotoStatsBinding((ConstraintLayout) rootView, frameView, labelView,
                    valueView, dividerView, firstValueView, secondValueView, captionView,
                    footerValueView);
        }
        // This line runs only after a break, with id holding the lookup that failed.
        // getResourceName maps that int back to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
