/*
 * Binds the handicap card layout, rooted in a RoundedLinearLayout. inflate inflates the layout,
 * optionally attaches it to a parent and passes the root to bind. bind requires seventeen
 * children, from the handicap view to the progress bar, checking them in a fixed order and
 * throwing for the first one missing. The constructor receives those seventeen as arguments and
 * separately looks up twelve more views by their own ids without checks. That split decides which
 * views can be missing from the layout without breaking binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.handicap.I8BirdiesHdcpView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.R;

public final class HdcpCardBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final I8BirdiesHdcpView handicapView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final RobotoCondensedMediumTextView boldTitleText;

    @NonNull
    public final RoundedTextView valueBadge;

    @NonNull
    public final RobotoCondensedMediumTextView boldValueText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final MyProgressBar progressBar;

    /**
     * layoutDiff through tvHdcpDiff are filled only by the unchecked lookups in the constructor,
     * not by bind.
     */
    @NonNull
    public final View layoutDiff;

    @NonNull
    public final View layoutGraph;

    @NonNull
    public final View layoutHdcpInfo;

    @NonNull
    public final View retryLayout;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvHdcpDesc;

    @NonNull
    public final TextView tvHdcpFrom;

    @NonNull
    public final TextView tvHdcpStatus;

    @NonNull
    public final TextView tvHdcpTo;

    @NonNull
    public final TextView tvKeepCurrentHdcp;

    @NonNull
    public final View viewProgress;

    /**
     * Filled by an unchecked lookup like the fields above it.
     */
    public final TextView tvHdcpDiff;

    private HdcpCardBinding(@NonNull RoundedLinearLayout rootLayout,
                            @NonNull I8BirdiesHdcpView handicapView, @NonNull ImageView imageView,
                            @NonNull LinearLayout contentLayout, @NonNull LinearLayout sectionLayout,
                            @NonNull RelativeLayout headerLayout, @NonNull LinearLayout footerLayout,
                            @NonNull RoundedTextView badgeText, @NonNull Button actionButton,
                            @NonNull TextView titleText, @NonNull TextView subtitleText,
                            @NonNull TextView detailText,
                            @NonNull RobotoCondensedMediumTextView boldTitleText,
                            @NonNull RoundedTextView valueBadge,
                            @NonNull RobotoCondensedMediumTextView boldValueText,
                            @NonNull TextView valueText, @NonNull TextView labelText,
                            @NonNull MyProgressBar progressBar) {
        this.rootLayout = rootLayout;
        // These twelve lookups depend on rootLayout and run before the required views are stored.
        // Removing one of these views from the layout does not make bind throw.
        this.layoutDiff = ViewBindings.findChildViewById(rootLayout, R.id.layoutDiff);
        this.layoutGraph = ViewBindings.findChildViewById(rootLayout, R.id.layoutGraph);
        this.layoutHdcpInfo = ViewBindings.findChildViewById(rootLayout, R.id.layoutHdcpInfo);
        this.retryLayout = ViewBindings.findChildViewById(rootLayout, R.id.retryLayout);
        this.tvConfirm = ViewBindings.findChildViewById(rootLayout, R.id.tvConfirm);
        this.tvHdcpDesc = ViewBindings.findChildViewById(rootLayout, R.id.tvHdcpDesc);
        this.tvHdcpFrom = ViewBindings.findChildViewById(rootLayout, R.id.tvHdcpFrom);
        this.tvHdcpStatus = ViewBindings.findChildViewById(rootLayout, R.id.tvHdcpStatus);
        this.tvHdcpTo = ViewBindings.findChildViewById(rootLayout, R.id.tvHdcpTo);
        this.tvKeepCurrentHdcp = ViewBindings.findChildViewById(rootLayout, R.id.tvKeepCurrentHdcp);
        this.viewProgress = ViewBindings.findChildViewById(rootLayout, R.id.viewProgress);
        this.tvHdcpDiff = ViewBindings.findChildViewById(rootLayout, R.id.tvHdcpDiff);
        // Every assignment from here on copies a view that bind has already proven present and of
        // the declared type.
        this.handicapView = handicapView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.badgeText = badgeText;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.boldTitleText = boldTitleText;
        this.valueBadge = valueBadge;
        this.boldValueText = boldValueText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HdcpCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the root is added by hand. A true
        // flag with a null parent therefore throws NullPointerException at addView.
        View root = inflater.inflate(ResourceIds3.resIdHdcpCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HdcpCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // There are seventeen checks, in the same order as the constructor parameters. Whichever
        // check fails first decides the id in the error, even if later views are also missing; for
        // example, a layout missing both the badge and the title reports resIdBadge.
        missingId: {
            id = ResourceIds2.resIdHandicapView;
            I8BirdiesHdcpView handicapView = ViewBindings.findChildViewById(rootView, id);
            if (handicapView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdSection;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdHeader;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFooter;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdBadge;
            RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // A view found under this id that is not a Button fails at the assignment with
            // ClassCastException, not through the null check.
            id = ResourceIds2.resIdActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds2.resIdTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdDetail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdBoldTitle;
            RobotoCondensedMediumTextView boldTitleText = ViewBindings.findChildViewById(rootView, id);
            if (boldTitleText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdValueBadge;
            RoundedTextView valueBadge = ViewBindings.findChildViewById(rootView, id);
            if (valueBadge == null) {
                break missingId;
            }

            id = ResourceIds2.resIdBoldValue;
            RobotoCondensedMediumTextView boldValueText = ViewBindings.findChildViewById(rootView, id);
            if (boldValueText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdProgressBar;
            MyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Several parameters share a type: six are TextView, and there are pairs of
            // LinearLayout, RoundedTextView and RobotoCondensedMediumTextView. Swapping two
            // arguments of the same type compiles but binds the wrong views, so the order must
            // match the constructor's parameter list. The root cast throws ClassCastException if
            // the root is not a RoundedLinearLayout.
            return new HdcpCardBinding((RoundedLinearLayout) rootView, handicapView, imageView,
                    contentLayout, sectionLayout, headerLayout, footerLayout, badgeText, actionButton,
                    titleText, subtitleText, detailText, boldTitleText, valueBadge, boldValueText,
                    valueText, labelText, progressBar);
        }
        // The name comes from the id left in place when the block was left. getResourceName throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
