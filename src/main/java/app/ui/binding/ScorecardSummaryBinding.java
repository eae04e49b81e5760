/*
 * Binds a LinearLayout-rooted scorecard summary: an inner layout and three ScorecardLargeTextView
 * values become typed final fields. inflate builds the tree from LayoutIds.scorecardSummary and
 * calls bind. bind checks each child in turn and throws a NullPointerException naming the first id
 * it cannot find. getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardLargeTextView;

public final class ScorecardSummaryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScorecardLargeTextView valueOne;

    @NonNull
    public final ScorecardLargeTextView valueThree;

    @NonNull
    public final ScorecardLargeTextView valueTwo;

    private ScorecardSummaryBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout layout, @NonNull ScorecardLargeTextView valueOne, @NonNull ScorecardLargeTextView valueTwo, @NonNull ScorecardLargeTextView valueThree) {
        this.rootView = linearLayout;
        this.layout = layout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    @NonNull
    public static ScorecardSummaryBinding bind(@NonNull View view) {
        // Each lookup first records its id in i, so a null result falls through to the throw with
        // the right id still held.
        int i = ResourceIds.scorecardSummaryLayout;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (layout != null) {
            i = ResourceIds.scorecardSummaryValueOne;
            ScorecardLargeTextView valueOne = (ScorecardLargeTextView) ViewBindings.findChildViewById(view, i);
            if (valueOne != null) {
                i = ResourceIds.scorecardSummaryValueTwo;
                ScorecardLargeTextView valueTwo = (ScorecardLargeTextView) ViewBindings.findChildViewById(view, i);
                if (valueTwo != null) {
                    i = ResourceIds.scorecardSummaryValueThree;
                    ScorecardLargeTextView valueThree = (ScorecardLargeTextView) ViewBindings.findChildViewById(view, i);
                    if (valueThree != null) {
                        // Both the root and the inner layout are LinearLayouts; the root cast
                        // fails with a ClassCastException if the passed view is of another type.
                        return new ScorecardSummaryBinding((LinearLayout) view, layout, valueOne, valueTwo, valueThree);
                    }
                }
            }
        }
        // getResourceName turns the held id into the readable resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ScorecardSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so bind receives the summary's own root rather than the parent;
        // with attachToParent true the parent must be non-null for addView.
        View inflate = layoutInflater.inflate(LayoutIds.scorecardSummary, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
