/*
 * Binds the scorecard detail layout, whose root is a ConstraintLayout. inflate creates the layout
 * detached, optionally adds it to a parent, and passes the new root to bind. bind requires eight
 * child views in a fixed order and throws naming the first missing one. The constructor stores
 * those eight and separately looks up six more by id without checking whether they exist. The
 * one-argument inflate is a shortcut for inflating with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class ScorecardDetailBinding implements ViewBinding {

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final FlexboxLayout chipsFlow;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final FlexboxLayout footerFlow;

    /**
     * Typed as ConstraintLayout because bind casts the root to that type, and getRoot returns it
     * with that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TitleView title;

    @NonNull
    public final FlexboxLayout tagsFlow;

    @NonNull
    public final View confirm;

    @NonNull
    public final FlexboxLayout drillTypeList;

    @NonNull
    public final TextView drillTypeTitle;

    @NonNull
    public final FlexboxLayout frequencyList;

    @NonNull
    public final FlexboxLayout practiceTimeList;

    @NonNull
    public final TitleView titleBar;

    private ScorecardDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull RoundedTextView roundedTextView, @NonNull FlexboxLayout flexboxLayout, @NonNull TextView textView, @NonNull FlexboxLayout flexboxLayout2, @NonNull Space space, @NonNull FlexboxLayout flexboxLayout3, @NonNull TitleView titleView) {
        this.rootView = constraintLayout;
        // These six lookups are not checked. confirm, drillTypeList, drillTypeTitle,
        // frequencyList, practiceTimeList and titleBar each hold null when the root has no
        // descendant with that id. title and titleBar are separate fields filled from different
        // ids.
        this.confirm = ViewBindings.findChildViewById(constraintLayout, R.id.confirm);
        this.drillTypeList = ViewBindings.findChildViewById(constraintLayout, R.id.drillTypeList);
        this.drillTypeTitle = ViewBindings.findChildViewById(constraintLayout, R.id.drillTypeTitle);
        this.frequencyList = ViewBindings.findChildViewById(constraintLayout, R.id.frequencyList);
        this.practiceTimeList = ViewBindings.findChildViewById(constraintLayout, R.id.practiceTimeList);
        this.titleBar = ViewBindings.findChildViewById(constraintLayout, R.id.titleBar);
        this.header = linearLayout;
        this.badge = roundedTextView;
        this.tagsFlow = flexboxLayout;
        this.subtitle = textView;
        this.chipsFlow = flexboxLayout2;
        this.spacer = space;
        this.footerFlow = flexboxLayout3;
        this.title = titleView;
    }

    @NonNull
    public static ScorecardDetailBinding bind(@NonNull View view) {
        // Every branch updates id before its lookup, so on failure id names the view that was not
        // found. For example, if header_layout, badge_text and tags_flow exist but subtitle_text
        // does not, control drops to the throw with id equal to subtitle_text.
        int id = R.id.header_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.badge_text;
            RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
            if (roundedTextView != null) {
                id = R.id.tags_flow;
                FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                if (flexboxLayout != null) {
                    id = R.id.subtitle_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.chips_flow;
                        FlexboxLayout flexboxLayout2 = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                        if (flexboxLayout2 != null) {
                            id = R.id.spacer;
                            Space space = (Space) ViewBindings.findChildViewById(view, id);
                            if (space != null) {
                                id = R.id.footer_flow;
                                FlexboxLayout flexboxLayout3 = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                                if (flexboxLayout3 != null) {
                                    id = R.id.title;
                                    TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        // Reached only when all eight lookups succeed. The cast
                                        // throws ClassCastException if the view passed in is not a
                                        // ConstraintLayout.
                                        return new ScorecardDetailBinding((ConstraintLayout) view, linearLayout, roundedTextView, flexboxLayout, textView, flexboxLayout2, space, flexboxLayout3, titleView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScorecardDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing a null parent with attach false skips the addView call, so no parent is needed.
        // The inflated root then gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScorecardDetailBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here. The parent, if any, only supplies layout params for
        // the root, and attaching happens below under control of z.
        View viewInflate = layoutInflater.inflate(R.layout.scorecard_detail, viewGroup, false);
        // When z is true viewGroup must be non-null, since addView is called on it directly.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
