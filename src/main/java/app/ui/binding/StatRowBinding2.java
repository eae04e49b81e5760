/*
 * Binds the stat row layout rooted at a RoundedLinearLayout. bind requires a title, subtitle,
 * detail text and action button, throwing with the first absent id. The constructor adds cancel,
 * holeNumber and trackShot through lookups that are not checked. inflate creates the view tree and
 * hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class StatRowBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final View cancel;

    @NonNull
    public final View holeNumber;

    @NonNull
    public final View trackShot;

    private StatRowBinding2(@NonNull RoundedLinearLayout root, @NonNull RoundedTextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView detailText,
            @NonNull RoundedTextView actionButton) {
        this.root = root;
        // These three lookups are not covered by bind's missing-view exception; each field holds
        // whatever ViewBindings returned for its id.
        this.cancel = ViewBindings.findChildViewById(root, R.id.cancel);
        this.holeNumber = ViewBindings.findChildViewById(root, R.id.holeNumber);
        this.trackShot = ViewBindings.findChildViewById(root, R.id.trackShot);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatRowBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the row root that bind casts;
        // addView attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.statRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatRowBinding2 bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // Each failed lookup sets id and breaks out before the return. If the title and subtitle
        // are found but valueText is not, the message names valueText and actionButton is never
        // looked up.
        missingId: {
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, R.id.statTitle);
            if (titleText == null) {
                id = R.id.statTitle;
                break missingId;
            }
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.statSubtitle);
            if (subtitleText == null) {
                id = R.id.statSubtitle;
                break missingId;
            }
            // detailText is read from the valueText id, and titleText and subtitleText from
            // statTitle and statSubtitle, so errors report those resource names.
            TextView detailText = ViewBindings.findChildViewById(rootView, R.id.valueText);
            if (detailText == null) {
                id = R.id.valueText;
                break missingId;
            }
            RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
            if (actionButton == null) {
                id = R.id.actionButton;
                break missingId;
            }
            // The cast needs a RoundedLinearLayout root; any other type throws ClassCastException
            // once all four lookups have passed.
            return new StatRowBinding2((RoundedLinearLayout) rootView, titleText, subtitleText,
                    detailText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
