/*
 * Binds the player scorecard layout. inflate builds the hierarchy from R.layout.player_scorecard,
 * optionally adds it to a parent, and passes its root to bind. bind looks up eighteen required
 * child views one after another and builds the binding only when all are present. The first
 * missing view ends the search with a NullPointerException that carries its resource name. The
 * constructor stores those eighteen views and also fills eight further fields by ID lookups that
 * bind never checks. Every field is final, and the binding holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardHeaderView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

public final class PlayerScorecardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final TextView nameText;

    /**
     * Filled from the view with ID badge, not from an ID named after the field.
     */
    @NonNull
    public final RoundedTextView scoreBadge;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout scoreRow;

    @NonNull
    public final RoundedTextView parText;

    @NonNull
    public final TextView parLabel;

    @NonNull
    public final RoundedTextView strokeBadge;

    /**
     * Filled from the view with ID item_container.
     */
    @NonNull
    public final LinearLayout strokeRow;

    @NonNull
    public final TextView strokeLabel;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final ScorecardHeaderView header;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final LinearLayout totalRow;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final View footerDivider;

    /**
     * This field and the ones down to thruText are set in the constructor by searching from root
     * for their own IDs. bind does not test them, so they are the only fields outside its
     * missing-view error.
     */
    @NonNull
    public final TextView authorToParTv;

    @NonNull
    public final TextView grossTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final LinearLayout playersLayout;

    @NonNull
    public final TextView sRound;

    @NonNull
    public final View userScoreLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView thruText;

    /**
     * Receives the eighteen views that bind has already checked; the eight other fields are looked
     * up here from the same root. Each lookup reads only the root parameter, not the root field,
     * so the order of these assignments has no effect.
     */
    private PlayerScorecardBinding(@NonNull FrameLayout root, @NonNull RemoteAvatarImageView avatar,
            @NonNull TextView nameText, @NonNull RoundedTextView scoreBadge,
            @NonNull View divider, @NonNull LinearLayout scoreRow,
            @NonNull RoundedTextView parText, @NonNull TextView parLabel,
            @NonNull RoundedTextView strokeBadge, @NonNull LinearLayout strokeRow,
            @NonNull TextView strokeLabel, @NonNull RelativeLayout detailLayout,
            @NonNull FlexboxLayout tagsLayout, @NonNull ScorecardHeaderView header,
            @NonNull TextView totalText, @NonNull LinearLayout totalRow,
            @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
            @NonNull View footerDivider) {
        this.thruText = ViewBindings.findChildViewById(root, R.id.thruText);
        this.dateText = ViewBindings.findChildViewById(root, R.id.dateText);
        this.root = root;
        this.authorToParTv = ViewBindings.findChildViewById(root, R.id.authorToParTv);
        this.grossTv = ViewBindings.findChildViewById(root, R.id.grossTv);
        this.nameTv = ViewBindings.findChildViewById(root, R.id.nameTv);
        this.playersLayout = ViewBindings.findChildViewById(root, R.id.playersLayout);
        this.sRound = ViewBindings.findChildViewById(root, R.id.sRound);
        this.userScoreLayout = ViewBindings.findChildViewById(root, R.id.userScoreLayout);
        this.avatar = avatar;
        this.nameText = nameText;
        this.scoreBadge = scoreBadge;
        this.divider = divider;
        this.scoreRow = scoreRow;
        this.parText = parText;
        this.parLabel = parLabel;
        this.strokeBadge = strokeBadge;
        this.strokeRow = strokeRow;
        this.strokeLabel = strokeLabel;
        this.detailLayout = detailLayout;
        this.tagsLayout = tagsLayout;
        this.header = header;
        this.totalText = totalText;
        this.totalRow = totalRow;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.footerDivider = footerDivider;
    }

    /**
     * The layout is inflated with attach set to false even when attachToParent is true, and then
     * added with addView. That way the view handed to bind is always the layout's own root, never
     * the parent. A true attachToParent with a null parent throws in addView.
     */
    @NonNull
    public static PlayerScorecardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even without attaching, lets the inflater build layout params for
        // the root that match the parent's type.
        View root = inflater.inflate(R.layout.player_scorecard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PlayerScorecardBinding.bind(root);
    }

    @NonNull
    public static PlayerScorecardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: each successful level assigns the next ID before
        // searching. When any check fails, control drops out of every nested if with id still set
        // to the missing view. For example, if avatar through stroke_badge are found but
        // item_container is not, the exception names item_container.
        int id;
        id = R.id.avatar;
        RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                // The score badge is found under the plain ID badge; a layout change to that ID
                // must be matched here.
                id = R.id.badge;
                RoundedTextView scoreBadge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                if (scoreBadge != null) {
                    id = R.id.divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.score_row;
                        LinearLayout scoreRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (scoreRow != null) {
                            id = R.id.par_text;
                            RoundedTextView parText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                            if (parText != null) {
                                id = R.id.par_label;
                                TextView parLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (parLabel != null) {
                                    id = R.id.stroke_badge;
                                    RoundedTextView strokeBadge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (strokeBadge != null) {
                                        // The stroke row is found under item_container, not under
                                        // an ID named after the field.
                                        id = R.id.item_container;
                                        LinearLayout strokeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (strokeRow != null) {
                                            id = R.id.stroke_label;
                                            TextView strokeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (strokeLabel != null) {
                                                id = R.id.detail_layout;
                                                RelativeLayout detailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (detailLayout != null) {
                                                    id = R.id.tags_layout;
                                                    FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (tagsLayout != null) {
                                                        id = R.id.header;
                                                        ScorecardHeaderView header = (ScorecardHeaderView) ViewBindings.findChildViewById(rootView, id);
                                                        if (header != null) {
                                                            id = R.id.total_text;
                                                            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (totalText != null) {
                                                                id = R.id.total_row;
                                                                LinearLayout totalRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (totalRow != null) {
                                                                    id = R.id.left_frame;
                                                                    FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (leftFrame != null) {
                                                                        id = R.id.right_frame;
                                                                        FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (rightFrame != null) {
                                                                            id = R.id.footer_divider;
                                                                            View footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerDivider != null) {
                                                                                // The root must be a FrameLayout; any other type
                                                                                // makes this cast throw ClassCastException, even
                                                                                // after all eighteen lookups have succeeded.
                                                                                return new PlayerScorecardBinding((FrameLayout) rootView, avatar,
                                                                                        nameText, scoreBadge, divider,
                                                                                        scoreRow, parText, parLabel,
                                                                                        strokeBadge, strokeRow, strokeLabel,
                                                                                        detailLayout, tagsLayout, header,
                                                                                        totalText, totalRow, leftFrame,
                                                                                        rightFrame, footerDivider);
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
                }
            }
        }
        // Reaching here means one lookup returned null. The resource name makes the message name
        // that view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, so it is the layout root and never the
        // parent passed to inflate.
        return root;
    }
}
