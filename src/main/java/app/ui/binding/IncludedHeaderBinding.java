/*
 * Binds a ConstraintLayout header layout: three required views plus an included video section
 * wrapped in AiCoachVideoBinding. Inflation goes through LayoutIds.includedHeader into bind, and
 * two further views are looked up by the constructor without checks. A missing required child ends
 * binding with a NullPointerException naming that id.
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

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class IncludedHeaderBinding implements ViewBinding {
    @NonNull
    public final AiCoachVideoBinding includedHeader;

    @NonNull
    public final TextView label;

    @NonNull
    public final RoundedTextView roundedOne;

    @NonNull
    public final RoundedTextView roundedTwo;

    @NonNull
    public final TextView recordFeedbackTv;

    @NonNull
    public final View swingAnalysis;

    @NonNull
    private final ConstraintLayout rootView;

    private IncludedHeaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView label, @NonNull RoundedTextView roundedOne, @NonNull RoundedTextView roundedTwo, @NonNull AiCoachVideoBinding includedHeader) {
        this.rootView = constraintLayout;
        // recordFeedbackTv and swingAnalysis are resolved here rather than in bind, so their
        // absence does not stop binding.
        this.recordFeedbackTv = ViewBindings.findChildViewById(constraintLayout, R.id.recordFeedbackTv);
        this.swingAnalysis = ViewBindings.findChildViewById(constraintLayout, R.id.swingAnalysis);
        this.label = label;
        this.roundedOne = roundedOne;
        this.roundedTwo = roundedTwo;
        this.includedHeader = includedHeader;
    }

    @NonNull
    public static IncludedHeaderBinding bind(@NonNull View view) {
        int i = ResourceIds.includedHeaderLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(view, i);
        if (label != null) {
            i = ResourceIds.includedHeaderRoundedOne;
            RoundedTextView roundedOne = (RoundedTextView) ViewBindings.findChildViewById(view, i);
            if (roundedOne != null) {
                i = ResourceIds.includedHeaderRoundedTwo;
                RoundedTextView roundedTwo = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                if (roundedTwo != null) {
                    i = ResourceIds.includedHeaderVideo;
                    // The video child is an included layout; it is bound through
                    // AiCoachVideoBinding.bind only after the three plain views are found, as the
                    // argument to the constructor.
                    View childViewById = ViewBindings.findChildViewById(view, i);
                    if (childViewById != null) {
                        return new IncludedHeaderBinding((ConstraintLayout) view, label, roundedOne, roundedTwo, AiCoachVideoBinding.bind(childViewById));
                    }
                }
            }
        }
        // i still holds the id of the first lookup that returned null, and getResourceName renders
        // it for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static IncludedHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with false means no layout params are derived from a container and nothing
        // is attached.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static IncludedHeaderBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind, with attachment
        // done by hand; a true attachToParent needs a non-null parent.
        View inflate = layoutInflater.inflate(LayoutIds.includedHeader, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
