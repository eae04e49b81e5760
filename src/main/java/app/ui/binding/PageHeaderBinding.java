/*
 * Collects typed references to the views of the R.layout.qc layout, whose root must be a
 * LinearLayout. inflate produces the layout and passes its root to bind, which resolves fifteen
 * required views in a fixed order. bind throws as soon as one of them is missing, naming its
 * resource. The constructor then makes ten more lookups by named ids, none of them checked for
 * null. All fields are final, so a binding always reflects the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class PageHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RoundedTextView titleView;

    @NonNull
    public final RoundedLinearLayout contentLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RoundedRelativeLayout cardLayout;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView courseNameTv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView parTv;

    @NonNull
    public final TextView ratingTv;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final TextView strokesTv;

    @NonNull
    public final TextView teeInfoTv;

    @NonNull
    public final TextView handicapLabelTv;

    @NonNull
    public final View handicapLayout;

    @NonNull
    public final TextView handicapTv;

    /**
     * Receives the fifteen views that bind has already confirmed; every other field is looked up
     * here against the same root.
     */
    private PageHeaderBinding(@NonNull LinearLayout root,
            @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RoundedTextView titleView,
            @NonNull RoundedLinearLayout contentLayout, @NonNull TextView actionText,
            @NonNull TextView captionText, @NonNull TextView hintText,
            @NonNull LinearLayout footerLayout, @NonNull RoundedRelativeLayout cardLayout,
            @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView unitText,
            @NonNull TextView statusText, @NonNull TextView detailText) {
        // The lookups for handicapLabelTv, handicapLayout and handicapTv run before the root field
        // is assigned. This makes no difference, since they search the root parameter rather than
        // the field.
        this.handicapLabelTv = ViewBindings.findChildViewById(root, R.id.handicapLabelTv);
        this.handicapLayout = ViewBindings.findChildViewById(root, R.id.handicapLayout);
        this.handicapTv = ViewBindings.findChildViewById(root, R.id.handicapTv);
        this.root = root;
        // Like the three above, these seven lookups have no null check, so an id missing from the
        // layout never stops construction.
        this.courseNameTv = ViewBindings.findChildViewById(root, R.id.courseNameTv);
        this.dateTv = ViewBindings.findChildViewById(root, R.id.dateTv);
        this.parTv = ViewBindings.findChildViewById(root, R.id.parTv);
        this.ratingTv = ViewBindings.findChildViewById(root, R.id.ratingTv);
        this.statsLayout = ViewBindings.findChildViewById(root, R.id.statsLayout);
        this.strokesTv = ViewBindings.findChildViewById(root, R.id.strokesTv);
        this.teeInfoTv = ViewBindings.findChildViewById(root, R.id.teeInfoTv);
        // The remaining assignments store the views bind verified, in the constructor's parameter
        // order.
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.actionText = actionText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.cardLayout = cardLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply layout parameters while the
        // returned view stays the inflated root. Attaching here would make inflate return parent,
        // and bind would then search the parent.
        View root = inflater.inflate(R.layout.qc, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageHeaderBinding bind(@NonNull View rootView) {
        // Declared outside the block so its value survives a break and identifies the failed
        // lookup.
        int id;
        // The labelled block lets every failed lookup jump past the constructor call to one shared
        // error path, instead of repeating the throw fifteen times.
        missingId: {
            id = R.id.z3;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.Q9;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Ba;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.kl;
            RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.Nm;
            RoundedLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.hs;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.is;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.js;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.Hs;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.rt;
            RoundedRelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            // Lookups continue in the same pattern; each successful one reassigns id before
            // searching, so id always names the view currently being sought.
            id = R.id.XH;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.KU;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.KV;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.PZ;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.QZ;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; a root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new PageHeaderBinding((LinearLayout) rootView, headerLayout, titleText,
                        subtitleText, titleView, contentLayout, actionText, captionText, hintText,
                        footerLayout, cardLayout, valueText, labelText, unitText, statusText,
                        detailText);
        }
        // Example: if z3 through hs resolve but is is absent, id equals R.id.is, the message names
        // that resource, and js through QZ are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
