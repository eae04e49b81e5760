/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout and that
 * contains a ReviewTimeBar. bind checks each required child by ID and throws a
 * NullPointerException naming the first one that is absent. The private constructor then looks up
 * four more IDs and stores them without a check. bind is the only factory, so callers pass in a
 * view tree they have already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.instantswing.view.ReviewTimeBar;

public final class ReviewTimeBarBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final RoundedTextView startButton;
    @NonNull public final TextView startLabel;
    @NonNull public final View dividerView;
    @NonNull public final ReviewTimeBar reviewTimeBar;
    @NonNull public final RoundedTextView endButton;
    @NonNull public final TextView endLabel;

    /**
     * annotate through skip are looked up in the constructor with no null check. bind does not
     * fail when any of these IDs is absent.
     */
    @NonNull
    public final View annotate;

    @NonNull
    public final View contentBg;

    @NonNull
    public final View save;

    @NonNull
    public final View skip;

    private ReviewTimeBarBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView startButton,
                                   @NonNull TextView startLabel, @NonNull View dividerView,
                                   @NonNull ReviewTimeBar reviewTimeBar, @NonNull RoundedTextView endButton,
                                   @NonNull TextView endLabel) {
        this.rootView = rootView;
        this.annotate = ViewBindings.findChildViewById(rootView, R.id.annotate);
        this.contentBg = ViewBindings.findChildViewById(rootView, R.id.contentBg);
        this.save = ViewBindings.findChildViewById(rootView, R.id.save);
        this.skip = ViewBindings.findChildViewById(rootView, R.id.skip);
        this.startButton = startButton;
        this.startLabel = startLabel;
        this.dividerView = dividerView;
        this.reviewTimeBar = reviewTimeBar;
        this.endButton = endButton;
        this.endLabel = endLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    @NonNull
    public static ReviewTimeBarBinding bind(@NonNull View view) {
        // The checks run in declaration order and stop at the first absent view. A present view of
        // another class throws ClassCastException from the cast before the null check is reached.
        int id = R.id.startButton;
        RoundedTextView startButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (startButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.startLabel;
        TextView startLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (startLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // dividerView is filled from the ID reviewDivider, not an ID named after the field. If it
        // is absent, the error message names reviewDivider.
        id = R.id.reviewDivider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.reviewTimeBar;
        ReviewTimeBar reviewTimeBar = (ReviewTimeBar) ViewBindings.findChildViewById(view, id);
        if (reviewTimeBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.endButton;
        RoundedTextView endButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (endButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.endLabel;
        TextView endLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (endLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast to ConstraintLayout runs only after all child checks. A tree with a different
        // root class passes them and then throws ClassCastException here.
        return new ReviewTimeBarBinding((ConstraintLayout) view, startButton, startLabel,
            dividerView, reviewTimeBar, endButton, endLabel);
    }
}
