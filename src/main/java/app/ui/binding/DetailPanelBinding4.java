/*
 * Binds the detail panel layout, rooted in a FrameLayout, to typed references for its twelve named
 * children. One of those children is wrapped in its own IncludedScoreBinding. bind checks twelve
 * IDs in a fixed order, from badge to spacer, and builds the binding only when every lookup
 * succeeds. The first missing view stops the chain with a NullPointerException that names its
 * resource. Both inflate overloads create the layout and pass its root to bind, so inflated and
 * existing views go through the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class DetailPanelBinding4 implements ViewBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final Space spacer;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RoundedTextView badge;
    /**
     * Built by IncludedScoreBinding.bind from the included child view rather than kept as a raw
     * View.
     */
    @NonNull
    public final IncludedScoreBinding includedRow;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final RoundedLinearLayout roundedPanel;
    @NonNull
    public final View divider;
    /**
     * Looked up with R.id.idPhotoContainer and cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout card;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    private final FrameLayout root;

    private DetailPanelBinding4(@NonNull FrameLayout root, @NonNull RoundedTextView badge, @NonNull FrameLayout container,
            @NonNull View divider, @NonNull ImageView icon, @NonNull ConstraintLayout card, @NonNull FrameLayout frame,
            @NonNull IncludedScoreBinding includedRow, @NonNull FrameLayout overlay, @NonNull RoundedLinearLayout roundedPanel,
            @NonNull LinearLayout row, @NonNull TextView labelText, @NonNull Space spacer) {
        this.root = root;
        this.labelText = labelText;
        this.row = row;
        this.spacer = spacer;
        this.container = container;
        this.badge = badge;
        this.includedRow = includedRow;
        this.icon = icon;
        this.frame = frame;
        this.roundedPanel = roundedPanel;
        this.divider = divider;
        this.card = card;
        this.overlay = overlay;
    }

    @NonNull
    public static DetailPanelBinding4 bind(@NonNull View view) {
        // Each step assigns id before its lookup. If any check below fails, control drops to the
        // shared throw after the chain with id still naming the view that was not found.
        int id = R.id.idDetailBadge;
        RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = R.id.idDetailContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.idDetailDivider;
                // The divider is fetched without a cast, so a child of any View type satisfies
                // this check.
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = R.id.idDetailIcon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        id = R.id.idPhotoContainer;
                        ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (card != null) {
                            id = R.id.idDetailFrame;
                            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frame != null) {
                                id = R.id.idDetailIncluded;
                                View included = ViewBindings.findChildViewById(view, id);
                                if (included != null) {
                                    // The included view goes to IncludedScoreBinding.bind right
                                    // away, before the overlay lookup. Anything that call throws
                                    // therefore surfaces before the remaining IDs are checked.
                                    IncludedScoreBinding includedRow = IncludedScoreBinding.bind(included);
                                    id = R.id.idDetailOverlay;
                                    FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (overlay != null) {
                                        id = R.id.idDetailPanel;
                                        RoundedLinearLayout roundedPanel = (RoundedLinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (roundedPanel != null) {
                                            id = R.id.idDetailRow;
                                            LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (row != null) {
                                                id = R.id.idDetailLabel;
                                                TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (labelText != null) {
                                                    id = R.id.idDetailSpacer;
                                                    Space spacer = (Space) ViewBindings.findChildViewById(view, id);
                                                    if (spacer != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. view itself must be the FrameLayout
                                                        // root, or this cast throws ClassCastException.
                                                        return new DetailPanelBinding4((FrameLayout) view, badge, container, divider,
                                                                icon, card, frame, includedRow, overlay, roundedPanel, row, labelText, spacer);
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
        // getResourceName turns the failing integer ID into its package:type/entry resource name,
        // so the message names the view instead of showing a bare number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached panel: with no parent, the root gets no parent-supplied layout params
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView only on request keeps the returned root equal
        // to the inflated layout rather than the parent. A true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layoutDetailPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
