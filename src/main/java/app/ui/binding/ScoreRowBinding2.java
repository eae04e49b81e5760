/*
 * Binds a score row rooted in a LinearLayout to eleven child views: a title, icon, badge, two
 * inner layouts, several texts and two chips. bind looks up each ID in a fixed sequence and
 * returns a binding only after every lookup succeeds. The first missing view ends the chain and is
 * reported by resource name in a NullPointerException. inflate builds the layout and runs it
 * through the same bind, so both paths require the same set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ScoreRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout column;
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final TextView labelText;
    /**
     * chipOne and chipTwo are separate RoundedTextView children with their own IDs, checked in
     * that order.
     */
    @NonNull
    public final RoundedTextView chipOne;
    @NonNull
    public final RoundedTextView chipTwo;
    /**
     * Bound from R.id.idRowSide.
     */
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final TextView subtitleText;
    /**
     * Bound from R.id.idValueSubtitle rather than one of the idRow IDs.
     */
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout root;

    /**
     * Parameters follow bind's lookup order, but the fields are assigned in a different order.
     * Reordering these arguments must be matched at the single call in bind, or views of the same
     * type such as the TextViews would silently swap.
     */
    private ScoreRowBinding2(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull ImageView icon,
            @NonNull RoundedTextView badge, @NonNull LinearLayout column, @NonNull TextView subtitleText,
            @NonNull LinearLayout row, @NonNull TextView labelText, @NonNull TextView valueText,
            @NonNull RoundedTextView chipOne, @NonNull RoundedTextView chipTwo, @NonNull TextView footerText) {
        this.root = root;
        this.column = column;
        this.badge = badge;
        this.labelText = labelText;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.row = row;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.icon = icon;
        this.titleText = titleText;
    }

    @NonNull
    public static ScoreRowBinding2 bind(@NonNull View view) {
        // Sequence: title, icon, badge, column, subtitle, side row, label, value, chip one, chip
        // two, footer. id is reassigned before each lookup. For example, if chipOne is absent, id
        // equals R.id.idRowChipOne when control falls through to the throw.
        int id = R.id.idRowTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.idRowIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.idRowBadge;
                RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                if (badge != null) {
                    id = R.id.idRowColumn;
                    LinearLayout column = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (column != null) {
                        id = R.id.idRowSubtitle;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.idRowSide;
                            LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (row != null) {
                                id = R.id.idRowLabel;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (labelText != null) {
                                    id = R.id.idValueSubtitle;
                                    TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (valueText != null) {
                                        id = R.id.idRowChipOne;
                                        RoundedTextView chipOne = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                                        if (chipOne != null) {
                                            id = R.id.idRowChipTwo;
                                            RoundedTextView chipTwo = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                                            if (chipTwo != null) {
                                                id = R.id.idRowFooter;
                                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (footerText != null) {
                                                    // Reached only after all eleven lookups returned
                                                    // non-null. The cast requires view to be the row's
                                                    // LinearLayout root.
                                                    return new ScoreRowBinding2((LinearLayout) view, titleText, icon, badge, column,
                                                            subtitleText, row, labelText, valueText, chipOne, chipTwo, footerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID left in id is turned into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScoreRowBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching, then calling addView on request, keeps the return value as
        // the row root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutScoreRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
