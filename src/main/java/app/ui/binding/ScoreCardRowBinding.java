/*
 * Binds a score card row whose RoundedConstraintLayout root holds five TextViews: detail, label,
 * subtitle, title and value. bind checks those five in that order and only then builds the
 * binding. The constructor also fills continueBtn, iconIm, message, notNow and title through id
 * lookups that bind never verifies. titleView and title are separate fields, resolved from
 * idScoreTitle and from the id named title respectively.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.R;

public final class ScoreCardRowBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView continueBtn;

    /**
     * Declared as a TextView, so a non-null view found under iconIm must be a TextView or a
     * subclass for the assignment's implicit cast to succeed.
     */
    @NonNull
    public final TextView iconIm;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView notNow;

    @NonNull
    public final TextView title;

    /**
     * Takes the five checked views. The other five fields come from rootView lookups made here, so
     * they play no part in whether bind succeeds.
     */
    private ScoreCardRowBinding(@NonNull RoundedConstraintLayout rootView, @NonNull TextView detailView, @NonNull TextView labelView, @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueView) {
        this.rootView = rootView;
        this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
        this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
        this.message = ViewBindings.findChildViewById(rootView, R.id.message);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.detailView = detailView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @NonNull
    @Override
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreCardRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params to the root; it is added to the parent only when
        // attachToParent is true.
        View root = inflater.inflate( R.layout.scoreCardRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreCardRowBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // If idScoreDetail exists but idSubtitleOrIcon does not, id is left at idSubtitleOrIcon,
        // the remaining three lookups are skipped, and that id is reported in the throw.
        missingId: {
            id = R.id.idScoreDetail;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            id = R.id.idSubtitleOrIcon;
            // The label is read from idSubtitleOrIcon as a TextView. The icon-label binding reads
            // the same id as an ImageView, which works because each bind searches only its own
            // root.
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.idScoreSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.idScoreTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.idScoreValue;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The cast requires a RoundedConstraintLayout root.
            return new ScoreCardRowBinding((RoundedConstraintLayout) rootView, detailView,
                    labelView, subtitleView, titleView, valueView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
