/*
 * Binds a score-card layout made of a header, a subheader, four rows of label and value views
 * (three of them with badges), and a footer. bind checks fifteen required children in a fixed
 * order and throws NullPointerException naming the first one it does not find. Otherwise it passes
 * all of them to the constructor, which also looks up four stats layouts without checking them.
 * Unlike the other bindings, inflate takes a required parent, inflates the layout straight into it
 * and then binds the parent itself, so the root of the result is that parent rather than a
 * separate inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.R;

/**
 * View binding for a score card with four badge/label/value rows.
 */
public final class ScoreCardBinding implements ViewBinding {

    /**
     * Kept as a plain View with no cast, since bind accepts any view; when created through inflate
     * this is the parent ViewGroup.
     */
    private final View root;

    /**
     * The card's header and subheader texts, looked up under ResourceIds2.scoreHeaderText and
     * ResourceIds2.scoreSubheaderText.
     */
    public final TextView headerText;
    public final TextView subheaderText;
    /**
     * The third required lookup, under ResourceIds2.iconBadge; bind looks up no separate badge for
     * row one, while rows two to four each have one.
     */
    public final RoundedView iconBadge;
    /**
     * Each row is a label TextView followed by a RobotoCondensedMediumTextView value, and bind
     * checks them label before value.
     */
    public final TextView rowOneLabel;
    public final RobotoCondensedMediumTextView rowOneValue;
    /**
     * Rows two, three and four each add a RoundedView badge, checked before that row's label and
     * value.
     */
    public final RoundedView rowTwoBadge;
    public final TextView rowTwoLabel;
    public final RobotoCondensedMediumTextView rowTwoValue;
    public final RoundedView rowThreeBadge;
    public final TextView rowThreeLabel;
    public final RobotoCondensedMediumTextView rowThreeValue;
    public final RoundedView rowFourBadge;
    public final TextView rowFourLabel;
    public final RobotoCondensedMediumTextView rowFourValue;
    /**
     * Last required lookup, under ResourceIds2.scoreFooterText; it is only reached when all
     * fourteen earlier views were found.
     */
    public final TextView footerText;

    /**
     * This field and the next three are looked up from R.id in the constructor with no null check,
     * so a layout without them still binds and the field holds null.
     */
    @NonNull
    public final View stats1Layout;

    @NonNull
    public final View stats2Layout;

    @NonNull
    public final View stats3Layout;

    @NonNull
    public final View stats4Layout;

    /**
     * Private and reached only from bind, which passes it fifteen child views already checked to
     * be non-null.
     */
    private ScoreCardBinding(
            View root,
            TextView headerText,
            TextView subheaderText,
            RoundedView iconBadge,
            TextView rowOneLabel,
            RobotoCondensedMediumTextView rowOneValue,
            RoundedView rowTwoBadge,
            TextView rowTwoLabel,
            RobotoCondensedMediumTextView rowTwoValue,
            RoundedView rowThreeBadge,
            TextView rowThreeLabel,
            RobotoCondensedMediumTextView rowThreeValue,
            RoundedView rowFourBadge,
            TextView rowFourLabel,
            RobotoCondensedMediumTextView rowFourValue,
            TextView footerText) {
        this.root = root;
        // These lookups search root's descendants; on the inflate path root is the parent, so any
        // view under the parent carrying these IDs is found.
        this.stats1Layout = ViewBindings.findChildViewById(root, R.id.stats1Layout);
        this.stats2Layout = ViewBindings.findChildViewById(root, R.id.stats2Layout);
        this.stats3Layout = ViewBindings.findChildViewById(root, R.id.stats3Layout);
        this.stats4Layout = ViewBindings.findChildViewById(root, R.id.stats4Layout);
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.iconBadge = iconBadge;
        this.rowOneLabel = rowOneLabel;
        this.rowOneValue = rowOneValue;
        this.rowTwoBadge = rowTwoBadge;
        this.rowTwoLabel = rowTwoLabel;
        this.rowTwoValue = rowTwoValue;
        this.rowThreeBadge = rowThreeBadge;
        this.rowThreeLabel = rowThreeLabel;
        this.rowThreeValue = rowThreeValue;
        this.rowFourBadge = rowFourBadge;
        this.rowFourLabel = rowFourLabel;
        this.rowFourValue = rowFourValue;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Bind the score card view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static ScoreCardBinding bind(@NonNull View view) {
        // Remembers the ID of each lookup in turn so the failure path can name it; for example, if
        // the chain stops at rowThreeLabel, id still holds ResourceIds2.rowThreeLabel when the
        // message is built.
        int id;
        TextView headerText;
        TextView subheaderText;
        RoundedView iconBadge;
        TextView rowOneLabel;
        RobotoCondensedMediumTextView rowOneValue;
        RoundedView rowTwoBadge;
        TextView rowTwoLabel;
        RobotoCondensedMediumTextView rowTwoValue;
        RoundedView rowThreeBadge;
        TextView rowThreeLabel;
        RobotoCondensedMediumTextView rowThreeValue;
        RoundedView rowFourBadge;
        TextView rowFourLabel;
        RobotoCondensedMediumTextView rowFourValue;
        TextView footerText;
        // Each nested check runs only when the one before succeeded, so a missing early view skips
        // all later lookups and the order here decides which ID is reported.
        id = ResourceIds2.scoreHeaderText;
        headerText = ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            id = ResourceIds2.scoreSubheaderText;
            subheaderText = ViewBindings.findChildViewById(view, id);
            if (subheaderText != null) {
                id = ResourceIds2.iconBadge;
                iconBadge = ViewBindings.findChildViewById(view, id);
                if (iconBadge != null) {
                    id = ResourceIds2.rowOneLabel;
                    rowOneLabel = ViewBindings.findChildViewById(view, id);
                    if (rowOneLabel != null) {
                        id = ResourceIds2.rowOneValue;
                        rowOneValue = ViewBindings.findChildViewById(view, id);
                        if (rowOneValue != null) {
                            id = ResourceIds2.rowTwoBadge;
                            rowTwoBadge = ViewBindings.findChildViewById(view, id);
                            if (rowTwoBadge != null) {
                                id = ResourceIds2.rowTwoLabel;
                                rowTwoLabel = ViewBindings.findChildViewById(view, id);
                                if (rowTwoLabel != null) {
                                    id = ResourceIds2.rowTwoValue;
                                    rowTwoValue = ViewBindings.findChildViewById(view, id);
                                    if (rowTwoValue != null) {
                                        id = ResourceIds2.rowThreeBadge;
                                        rowThreeBadge = ViewBindings.findChildViewById(view, id);
                                        if (rowThreeBadge != null) {
                                            id = ResourceIds2.rowThreeLabel;
                                            rowThreeLabel = ViewBindings.findChildViewById(view, id);
                                            if (rowThreeLabel != null) {
                                                id = ResourceIds2.rowThreeValue;
                                                rowThreeValue = ViewBindings.findChildViewById(view, id);
                                                if (rowThreeValue != null) {
                                                    id = ResourceIds2.rowFourBadge;
                                                    rowFourBadge = ViewBindings.findChildViewById(view, id);
                                                    if (rowFourBadge != null) {
                                                        id = ResourceIds2.rowFourLabel;
                                                        rowFourLabel = ViewBindings.findChildViewById(view, id);
                                                        if (rowFourLabel != null) {
                                                            id = ResourceIds2.rowFourValue;
                                                            rowFourValue = ViewBindings.findChildViewById(view, id);
                                                            if (rowFourValue != null) {
                                                                id = ResourceIds2.scoreFooterText;
                                                                footerText = ViewBindings.findChildViewById(view, id);
                                                                if (footerText != null) {
                                                                    // The view is passed uncast because the root field
                                                                    // is a plain View.
                                                                    return new ScoreCardBinding(
                                                                            view,
                                                                            headerText,
                                                                            subheaderText,
                                                                            iconBadge,
                                                                            rowOneLabel,
                                                                            rowOneValue,
                                                                            rowTwoBadge,
                                                                            rowTwoLabel,
                                                                            rowTwoValue,
                                                                            rowThreeBadge,
                                                                            rowThreeLabel,
                                                                            rowThreeValue,
                                                                            rowFourBadge,
                                                                            rowFourLabel,
                                                                            rowFourValue,
                                                                            footerText);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered numeric
        // ID into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new ScoreCardBinding from the given inflater into the parent view.
     */
    @NonNull
    public static ScoreCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with a NullPointerException whose message is the word parent,
        // before the inflater is touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new layout to parent, so no addView call is needed
        // here.
        inflater.inflate(ResourceIds3.scoreCard, parent);
        // Binds the parent, not the inflated child, so the lookups search everything under parent
        // and getRoot later returns parent.
        return bind(parent);
    }
}
