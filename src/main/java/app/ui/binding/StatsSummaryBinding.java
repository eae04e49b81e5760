/*
 * Binds the stats summary layout, a ConstraintLayout whose header layout and seven text views bind
 * requires in order; bind throws on the first one missing. The constructor then builds two more
 * kinds of reference from the root. The first is four nested bindings for included sections, each
 * made by passing the found view to that section type's bind. The second is several directly
 * fetched views. inflate produces the detached root, optionally attaches it, and passes it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.round.stats.statistics.StatsSummaryView;

public final class StatsSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView fourthText;

    /**
     * Holds a nested binding rather than a view; its fields reach the children of the view with
     * this ID.
     */
    @NonNull
    public final SectionBinding courseHeaderLayout;

    @NonNull
    public final StatsSummaryView galvaTiaView;

    @NonNull
    public final RoundedCardBinding gameStatsLayout;

    @NonNull
    public final ConstraintItemBinding layoutTitle;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final RoundedCardBinding swingClubStatsLayout;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tvTermsPolicy;

    /**
     * Parameters follow bind's lookup order: the header first, then the seven texts in ordinal
     * order, unlike the field declaration order above. Every text argument is a TextView, so
     * swapped positions still compile.
     */
    private StatsSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText,
            @NonNull TextView fifthText,
            @NonNull TextView sixthText,
            @NonNull TextView seventhText) {
        this.rootView = rootView;
        // Each nested binding is created from the view the root's findViewById returns for its ID.
        // This class does no presence check first, so handling of an absent section lies with that
        // type's bind.
        this.courseHeaderLayout = SectionBinding.bind(rootView.findViewById(R.id.courseHeaderLayout));
        // The summary view, the retry view and the plain text views are fetched directly, outside
        // bind's required checks.
        this.galvaTiaView = ViewBindings.findChildViewById(rootView, R.id.galvaTiaView);
        this.gameStatsLayout = RoundedCardBinding.bind(rootView.findViewById(R.id.gameStatsLayout));
        this.layoutTitle = ConstraintItemBinding.bind(rootView.findViewById(R.id.layoutTitle));
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.swingClubStatsLayout = RoundedCardBinding.bind(rootView.findViewById(R.id.swingClubStatsLayout));
        this.tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
        this.tv2 = ViewBindings.findChildViewById(rootView, R.id.tv2);
        this.tv3 = ViewBindings.findChildViewById(rootView, R.id.tv3);
        this.tv4 = ViewBindings.findChildViewById(rootView, R.id.tv4);
        this.tvTermsPolicy = ViewBindings.findChildViewById(rootView, R.id.tvTermsPolicy);
        this.headerLayout = headerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is not attached and takes no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsSummaryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the summary's own root, which bind needs. addView then
        // attaches it when asked, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.statsSummary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsSummaryBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id tracks the current lookup so the thrown message names it. With the header and first
        // four texts present but no fifth, the message reports R.id.statsFifthText, and the sixth
        // and seventh texts are never looked up.
        missingId: {
            id = R.id.statsHeaderLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.statsFirstText;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.statsSecondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.statsThirdText;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.statsFourthText;
            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.statsFifthText;
            TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.statsSixthText;
            TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.statsSeventhText;
            TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast. The constructor call also runs
            // the four nested section binds, so anything they throw comes after all eight required
            // checks have passed.
            return new StatsSummaryBinding((ConstraintLayout) rootView, headerLayout, firstText,
                    secondText, thirdText, fourthText, fifthText, sixthText, seventhText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
