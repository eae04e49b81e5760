/*
 * Binds the views of the rounded card layout to typed final fields. inflate builds
 * R.layout.roundedCard and passes its root to bind, which requires eighteen views in a fixed order
 * and throws a NullPointerException naming the first one that is missing. The private constructor
 * stores those eighteen and looks up eight more by id itself without any null check, so
 * grossLayout, layoutNext, layoutPrev, netLayou, thisHoleLayout, totalLayout, tvGiveStroke and
 * tvHoleNumber may hold null even when bind succeeded.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.VerticalTextView;
import com.raldalin.i8birdies.R;
import android.widget.RelativeLayout;

/**
 * Instances come only from bind or inflate; all fields are final and are set once in the
 * constructor.
 */
public final class RoundedCardBinding17 implements ViewBinding {
    /**
     * bind casts its argument to RoundedLinearLayout, so a root of another type fails with a
     * ClassCastException after all eighteen required lookups have passed.
     */
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView actionLayout;

    @NonNull
    public final LinearLayout badgeLayout;

    @NonNull
    public final ImageView bottomCard;

    @NonNull
    public final RoundedRelativeLayout captionView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RoundedRelativeLayout detailsLayout;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final LinearLayout firstRowLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView iconView;

    @NonNull
    public final LinearLayout secondRowLayout;

    @NonNull
    public final LinearLayout statusView;

    @NonNull
    public final LinearLayout subtitleView;

    @NonNull
    public final LinearLayout thirdRowLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView topCard;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final VerticalTextView verticalLabel;

    /**
     * First of the eight optional fields. Code reading any of them must allow for null, since the
     * constructor stores whatever findChildViewById returns, including null when the id is absent
     * from the tree.
     */
    @NonNull
    public final LinearLayout grossLayout;

    /**
     * layoutNext, layoutPrev and thisHoleLayout are declared as plain View, so any view class
     * found under those ids fits the field.
     */
    @NonNull
    public final View layoutNext;

    @NonNull
    public final View layoutPrev;

    @NonNull
    public final LinearLayout netLayou;

    @NonNull
    public final View thisHoleLayout;

    @NonNull
    public final RelativeLayout totalLayout;

    @NonNull
    public final TextView tvGiveStroke;

    @NonNull
    public final TextView tvHoleNumber;

    /**
     * Stores the eighteen views bind checked, after first looking up the eight optional ones from
     * rootView. None of those eight lookups throws for a missing view, but a found view whose
     * class does not match its field's type fails with a ClassCastException at the assignment.
     */
    private RoundedCardBinding17(@NonNull RoundedLinearLayout rootView,
            @NonNull TextView actionLayout,
            @NonNull LinearLayout badgeLayout,
            @NonNull ImageView bottomCard, @NonNull RoundedRelativeLayout captionView,
            @NonNull LinearLayout contentLayout,
            @NonNull RoundedRelativeLayout detailsLayout,
            @NonNull LinearLayout extraLayout,
            @NonNull LinearLayout firstRowLayout,
            @NonNull LinearLayout footerLayout, @NonNull TextView iconView,
            @NonNull LinearLayout secondRowLayout,
            @NonNull LinearLayout statusView,
            @NonNull LinearLayout subtitleView,
            @NonNull LinearLayout thirdRowLayout,
            @NonNull TextView titleView,
            @NonNull TextView topCard,
            @NonNull TextView valueView,
            @NonNull VerticalTextView verticalLabel) {
        this.rootView = rootView;
        // A null result is stored as is; no exception is raised for any of these eight ids.
        this.grossLayout = ViewBindings.findChildViewById(rootView, R.id.grossLayout);
        this.layoutNext = ViewBindings.findChildViewById(rootView, R.id.layoutNext);
        this.layoutPrev = ViewBindings.findChildViewById(rootView, R.id.layoutPrev);
        this.netLayou = ViewBindings.findChildViewById(rootView, R.id.netLayou);
        this.thisHoleLayout = ViewBindings.findChildViewById(rootView, R.id.thisHoleLayout);
        this.totalLayout = ViewBindings.findChildViewById(rootView, R.id.totalLayout);
        this.tvGiveStroke = ViewBindings.findChildViewById(rootView, R.id.tvGiveStroke);
        this.tvHoleNumber = ViewBindings.findChildViewById(rootView, R.id.tvHoleNumber);
        this.actionLayout = actionLayout;
        this.badgeLayout = badgeLayout;
        this.bottomCard = bottomCard;
        this.captionView = captionView;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.extraLayout = extraLayout;
        this.firstRowLayout = firstRowLayout;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.secondRowLayout = secondRowLayout;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
        this.thirdRowLayout = thirdRowLayout;
        this.titleView = titleView;
        this.topCard = topCard;
        this.valueView = valueView;
        this.verticalLabel = verticalLabel;
    }

    /**
     * Returns the RoundedLinearLayout that bind received.
     */
    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only with attachToParent false, since true calls parent.addView directly.
     * Inflating with attachToRoot false returns the card's own root, which is what bind needs;
     * attaching happens by hand afterwards, so a binding failure throws after the root is already
     * in parent.
     */
    @NonNull
    public static RoundedCardBinding17 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.roundedCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the eighteen required views from actionLayout through verticalLabel; each id is set
     * before its lookup, so the code after the block names the first absent one. For example, if
     * badgeLayout is missing, actionLayout is found, the break leaves id at R.id.badgeLayout, and
     * the exception message ends with that resource's full name.
     */
    @NonNull
    public static RoundedCardBinding17 bind(@NonNull View rootView) {
        // "id" holds the last id looked up, so it names the missing view on a break.
        int id;
        // Every break jumps past the return to the throw below; only a full run of successful
        // checks returns.
        missingId: {
            id = R.id.actionLayout;
            TextView actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.badgeLayout;
            LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.bottomCard;
            ImageView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = R.id.captionView;
            RoundedRelativeLayout captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.detailsLayout;
            RoundedRelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.extraLayout;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }

            // The three row layouts are separate required lookups, so a missing row is reported by
            // its own id.
            id = R.id.firstRowLayout;
            LinearLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRowLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.iconView;
            TextView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.secondRowLayout;
            LinearLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRowLayout == null) {
                break missingId;
            }

            id = R.id.statusView;
            LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            LinearLayout subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.thirdRowLayout;
            LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdRowLayout == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.topCard;
            TextView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.valueView;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.verticalLabel;
            VerticalTextView verticalLabel = ViewBindings.findChildViewById(rootView, id);
            if (verticalLabel == null) {
                break missingId;
            }

            // Reached only when all eighteen checks pass; the constructor called here raises no
            // exception for missing views, as its extra lookups accept null.
            return new RoundedCardBinding17((RoundedLinearLayout) rootView, actionLayout,
                    badgeLayout, bottomCard, captionView, contentLayout, detailsLayout, extraLayout,
                    firstRowLayout, footerLayout, iconView, secondRowLayout, statusView,
                    subtitleView, thirdRowLayout, titleView, topCard, valueView, verticalLabel);
        }
        // Reached only through a break; getResourceName turns the id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
