/*
 * Binds a large detail layout whose root is a ConstraintLayout. bind looks up thirty-two required
 * children in a fixed chain, from detailBadgeText through detailSummaryLayout. It stops at the
 * first one that is absent and throws with that child's resource name; only when all are found
 * does it call the constructor. The constructor stores those thirty-two views and also looks up
 * twenty-four more children by id without checks, so those fields are null where the layout has no
 * matching child. Both inflate methods inflate ResourceIds3.statsDetail and go through bind, so
 * either path passes the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.dialog.base.ScrollVerticalLinearLayout;

public final class StatsDetailBinding2
implements ViewBinding {
    /**
     * The view passed to bind. Every lookup in bind and in the constructor searches beneath it,
     * and getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * badgeText, subtitleText and headerText are the first three views bind requires, looked up in
     * that order. If the badge is absent, the check stops before the other two are tried.
     */
    @NonNull
    public final RoundedTextView badgeText;
    @NonNull
    public final RoundedTextView subtitleText;
    @NonNull
    public final RoundedTextView headerText;
    /**
     * A required view found under detailAvatar. It is a different field from avatar further down,
     * which comes from a lookup with no null check, so one being set does not mean the other is.
     */
    @NonNull
    public final RemoteAvatarImageView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final RoundedTextView tagText;
    /**
     * A required Space found under detailSpacer. bind rejects the layout if this child is absent
     * or is not a Space.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final RoundedTextView pillText;
    /**
     * A required inner ConstraintLayout found under detailLayout, distinct from rootView. In bind
     * the local constraintLayout is this child. In the constructor, constraintLayout is the root
     * and constraintLayout2 is this child.
     */
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final TextView captionText;
    /**
     * A required DefaultView found under detailEmptyView. loadingView below has the same type but
     * comes from its own lookup, which has no null check.
     */
    @NonNull
    public final DefaultView emptyView;
    @NonNull
    public final RoundedConstraintLayout cardLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView flagView;
    /**
     * dateText through pinText are seven required TextViews found one after another in bind, from
     * detailDateText to detailPinText. They reach the constructor as textView6 to textView12 in
     * the same order.
     */
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView lengthText;
    @NonNull
    public final TextView clubText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView parText;
    @NonNull
    public final TextView pinText;
    /**
     * scrollView and chipLayout are bind's twenty-sixth and twenty-seventh checks. If the scroll
     * view is absent, the error names detailScrollView and the chip layout is never looked up.
     */
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final RoundedConstraintLayout chipLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final RoundedTextView actionText;
    @NonNull
    public final TextView unitText;
    /**
     * A required TitleView found under detailSectionTitle. titleView below is a separate field,
     * set by a lookup with no null check and its own id.
     */
    @NonNull
    public final TitleView sectionTitle;
    @NonNull
    public final LinearLayout summaryLayout;

    /**
     * Every field from here to the end of the list is set in the constructor by a lookup with no
     * null check. Each holds null when the root has no child with the matching id, whatever its
     * annotation says.
     */
    @NonNull
    public final View addSwing;

    @NonNull
    public final View assignDrill;

    @NonNull
    public final View assignDrillLayout;

    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final TextView avgScoreValue;

    @NonNull
    public final TextView coursePlayedCount;

    @NonNull
    public final TextView desc;

    @NonNull
    public final View golfBag;

    /**
     * Has the same type as the required emptyView but is resolved independently, so it can be null
     * while emptyView is set.
     */
    @NonNull
    public final DefaultView loadingView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView parOrBetterValue;

    @NonNull
    public final View practiceLog;

    @NonNull
    public final View redDot;

    @NonNull
    public final TextView remark;

    @NonNull
    public final TextView roundPlayedCount;

    @NonNull
    public final View roundPlayedLayout;

    /**
     * Typed as ScrollVerticalLinearLayout only through the field. If the child with this id is
     * another class, the constructor throws ClassCastException when it assigns the field.
     */
    @NonNull
    public final ScrollVerticalLinearLayout scrollLayout;

    @NonNull
    public final View statsLayout;

    @NonNull
    public final TextView statsSubtitle;

    @NonNull
    public final View swingAndClubStatsLayout;

    @NonNull
    public final TextView swingVideoTitle;

    /**
     * Not the same field as the required sectionTitle. This one is null when its id has no child.
     */
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final LinearLayout videoList;

    /**
     * Parameters arrive in exactly the order bind finds the views. Adding a required view means
     * inserting it at the same place in bind's chain, in this signature and in the call that ends
     * the chain. Swapping two arguments of the same type, such as two TextViews, still compiles
     * but binds the wrong view.
     */
    private StatsDetailBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedTextView roundedTextView, @NonNull RoundedTextView roundedTextView2, @NonNull RoundedTextView roundedTextView3, @NonNull RemoteAvatarImageView remoteAvatarImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RoundedTextView roundedTextView4, @NonNull Space space, @NonNull ImageView imageView, @NonNull TextView textView3, @NonNull RoundedTextView roundedTextView5, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView2, @NonNull TextView textView4, @NonNull DefaultView defaultView, @NonNull RoundedConstraintLayout roundedConstraintLayout, @NonNull TextView textView5, @NonNull ImageView imageView3, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12, @NonNull HorizontalScrollView horizontalScrollView, @NonNull RoundedConstraintLayout roundedConstraintLayout2, @NonNull TextView textView13, @NonNull RoundedTextView roundedTextView6, @NonNull TextView textView14, @NonNull TitleView titleView, @NonNull LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        // These twenty-four lookups run before the required views are stored, and the order does
        // not matter. The class of each result comes from its field, so a child with a matching id
        // but another class throws ClassCastException here, while an absent child simply leaves
        // null.
        this.addSwing = ViewBindings.findChildViewById(constraintLayout, R.id.addSwing);
        this.assignDrill = ViewBindings.findChildViewById(constraintLayout, R.id.assignDrill);
        this.assignDrillLayout = ViewBindings.findChildViewById(constraintLayout, R.id.assignDrillLayout);
        this.avatar = ViewBindings.findChildViewById(constraintLayout, R.id.avatar);
        this.avgScoreValue = ViewBindings.findChildViewById(constraintLayout, R.id.avgScoreValue);
        this.coursePlayedCount = ViewBindings.findChildViewById(constraintLayout, R.id.coursePlayedCount);
        this.desc = ViewBindings.findChildViewById(constraintLayout, R.id.desc);
        this.golfBag = ViewBindings.findChildViewById(constraintLayout, R.id.golfBag);
        this.loadingView = ViewBindings.findChildViewById(constraintLayout, R.id.loadingView);
        this.message = ViewBindings.findChildViewById(constraintLayout, R.id.message);
        this.name = ViewBindings.findChildViewById(constraintLayout, R.id.name);
        this.parOrBetterValue = ViewBindings.findChildViewById(constraintLayout, R.id.parOrBetterValue);
        this.practiceLog = ViewBindings.findChildViewById(constraintLayout, R.id.practiceLog);
        this.redDot = ViewBindings.findChildViewById(constraintLayout, R.id.redDot);
        this.remark = ViewBindings.findChildViewById(constraintLayout, R.id.remark);
        this.roundPlayedCount = ViewBindings.findChildViewById(constraintLayout, R.id.roundPlayedCount);
        this.roundPlayedLayout = ViewBindings.findChildViewById(constraintLayout, R.id.roundPlayedLayout);
        this.scrollLayout = ViewBindings.findChildViewById(constraintLayout, R.id.scrollLayout);
        this.statsLayout = ViewBindings.findChildViewById(constraintLayout, R.id.statsLayout);
        this.statsSubtitle = ViewBindings.findChildViewById(constraintLayout, R.id.statsSubtitle);
        this.swingAndClubStatsLayout = ViewBindings.findChildViewById(constraintLayout, R.id.swingAndClubStatsLayout);
        this.swingVideoTitle = ViewBindings.findChildViewById(constraintLayout, R.id.swingVideoTitle);
        this.titleView = ViewBindings.findChildViewById(constraintLayout, R.id.titleView);
        this.videoList = ViewBindings.findChildViewById(constraintLayout, R.id.videoList);
        // From here on the constructor only copies views that bind has already checked. When
        // called through bind, none of these values is null.
        this.badgeText = roundedTextView;
        this.subtitleText = roundedTextView2;
        this.headerText = roundedTextView3;
        this.avatarView = remoteAvatarImageView;
        this.nameText = textView;
        this.scoreText = textView2;
        this.tagText = roundedTextView4;
        this.spacer = space;
        this.iconView = imageView;
        this.valueText = textView3;
        this.pillText = roundedTextView5;
        // constraintLayout2 is the inner child found under detailLayout, not the root passed as
        // the first parameter.
        this.detailLayout = constraintLayout2;
        this.arrowView = imageView2;
        this.captionText = textView4;
        this.emptyView = defaultView;
        this.cardLayout = roundedConstraintLayout;
        this.footerText = textView5;
        this.flagView = imageView3;
        this.dateText = textView6;
        this.timeText = textView7;
        this.lengthText = textView8;
        this.clubText = textView9;
        this.distanceText = textView10;
        this.parText = textView11;
        this.pinText = textView12;
        this.scrollView = horizontalScrollView;
        this.chipLayout = roundedConstraintLayout2;
        this.hintText = textView13;
        this.actionText = roundedTextView6;
        this.unitText = textView14;
        this.sectionTitle = titleView;
        this.summaryLayout = linearLayout;
    }

    /**
     * Walks the required children in one fixed chain. Each lookup runs only if every earlier one
     * succeeded, so the first absent view decides the error and later ones are never searched.
     */
    @NonNull
    public static StatsDetailBinding2 bind(@NonNull View view) {
        // id is overwritten just before each lookup. When a lookup returns null, control drops out
        // of every enclosing if to the throw with id still naming that child. For example, if the
        // first twenty-five lookups succeed and detailScrollView is absent, the message names
        // detailScrollView and nothing from detailChipLayout onward is looked up.
        int id = ResourceIds2.detailBadgeText;
        // Because of the explicit casts, a child that has the right id but the wrong class throws
        // ClassCastException instead of the missing-view message.
        RoundedTextView roundedTextView = (RoundedTextView)ViewBindings.findChildViewById(view, id);
        if (roundedTextView != null) {
            id = ResourceIds2.detailSubtitleText;
            RoundedTextView roundedTextView2 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
            if (roundedTextView2 != null) {
                id = ResourceIds2.detailHeaderText;
                RoundedTextView roundedTextView3 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                if (roundedTextView3 != null) {
                    id = ResourceIds2.detailAvatar;
                    RemoteAvatarImageView remoteAvatarImageView = (RemoteAvatarImageView)ViewBindings.findChildViewById(view, id);
                    if (remoteAvatarImageView != null) {
                        id = ResourceIds2.detailNameText;
                        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = ResourceIds2.detailScoreText;
                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = ResourceIds2.detailTagText;
                                RoundedTextView roundedTextView4 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                                if (roundedTextView4 != null) {
                                    id = ResourceIds2.detailSpacer;
                                    Space space = (Space)ViewBindings.findChildViewById(view, id);
                                    if (space != null) {
                                        id = ResourceIds2.detailIcon;
                                        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                        if (imageView != null) {
                                            id = ResourceIds2.detailValueText;
                                            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = ResourceIds2.detailPillText;
                                                RoundedTextView roundedTextView5 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                                                if (roundedTextView5 != null) {
                                                    id = ResourceIds2.detailLayout;
                                                    // This local is the inner detailLayout child, not
                                                    // the root. The root is cast separately when the
                                                    // constructor is called.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout != null) {
                                                        id = ResourceIds2.detailArrow;
                                                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, id);
                                                        if (imageView2 != null) {
                                                            id = ResourceIds2.detailCaptionText;
                                                            TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                                            if (textView4 != null) {
                                                                id = ResourceIds2.detailEmptyView;
                                                                DefaultView defaultView = (DefaultView)ViewBindings.findChildViewById(view, id);
                                                                if (defaultView != null) {
                                                                    id = ResourceIds2.detailCardLayout;
                                                                    RoundedConstraintLayout roundedConstraintLayout = (RoundedConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                    if (roundedConstraintLayout != null) {
                                                                        id = ResourceIds2.detailFooterText;
                                                                        TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (textView5 != null) {
                                                                            id = ResourceIds2.detailFlag;
                                                                            ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, id);
                                                                            if (imageView3 != null) {
                                                                                id = ResourceIds2.detailDateText;
                                                                                TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                if (textView6 != null) {
                                                                                    id = ResourceIds2.detailTimeText;
                                                                                    TextView textView7 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (textView7 != null) {
                                                                                        id = ResourceIds2.detailLengthText;
                                                                                        TextView textView8 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                        if (textView8 != null) {
                                                                                            id = ResourceIds2.detailClubText;
                                                                                            TextView textView9 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                            if (textView9 != null) {
                                                                                                id = ResourceIds2.detailDistanceText;
                                                                                                TextView textView10 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                if (textView10 != null) {
                                                                                                    id = ResourceIds2.detailParText;
                                                                                                    TextView textView11 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                    if (textView11 != null) {
                                                                                                        id = ResourceIds2.detailPinText;
                                                                                                        TextView textView12 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                        if (textView12 != null) {
                                                                                                            id = ResourceIds2.detailScrollView;
                                                                                                            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)ViewBindings.findChildViewById(view, id);
                                                                                                            if (horizontalScrollView != null) {
                                                                                                                id = ResourceIds2.detailChipLayout;
                                                                                                                RoundedConstraintLayout roundedConstraintLayout2 = (RoundedConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                                                if (roundedConstraintLayout2 != null) {
                                                                                                                    id = ResourceIds2.detailHintText;
                                                                                                                    TextView textView13 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                    if (textView13 != null) {
                                                                                                                        id = ResourceIds2.detailActionText;
                                                                                                                        RoundedTextView roundedTextView6 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                                                                                                                        if (roundedTextView6 != null) {
                                                                                                                            id = ResourceIds2.detailUnitText;
                                                                                                                            TextView textView14 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                            if (textView14 != null) {
                                                                                                                                // detailSectionTitle and detailSummaryLayout are the
                                                                                                                                // last two checks. A layout that fails only on these
                                                                                                                                // has already passed thirty lookups, which the
                                                                                                                                // reported id alone does not show.
                                                                                                                                id = ResourceIds2.detailSectionTitle;
                                                                                                                                TitleView titleView = (TitleView)ViewBindings.findChildViewById(view, id);
                                                                                                                                if (titleView != null) {
                                                                                                                                    id = ResourceIds2.detailSummaryLayout;
                                                                                                                                    LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (linearLayout != null) {
                                                                                                                                        // Reached only when all thirty-two views are
                                                                                                                                        // non-null. The root is cast to ConstraintLayout
                                                                                                                                        // here, so a view with another root type fails with
                                                                                                                                        // ClassCastException only after every child check
                                                                                                                                        // has passed.
                                                                                                                                        return new StatsDetailBinding2((ConstraintLayout)view, roundedTextView, roundedTextView2, roundedTextView3, remoteAvatarImageView, textView, textView2, roundedTextView4, space, imageView, textView3, roundedTextView5, constraintLayout, imageView2, textView4, defaultView, roundedConstraintLayout, textView5, imageView3, textView6, textView7, textView8, textView9, textView10, textView11, textView12, horizontalScrollView, roundedConstraintLayout2, textView13, roundedTextView6, textView14, titleView, linearLayout);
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
        // getResourceName turns the integer id of the last lookup tried into its full resource
        // name. It would itself throw Resources.NotFoundException if the id were not a known
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static StatsDetailBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attachment, so the root gets layout params only when a caller
        // later adds it to a container.
        return StatsDetailBinding2.inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static StatsDetailBinding2 inflateInto(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false. The inflater can then build layout params
        // for the root from viewGroup, while the attaching happens below, so bind always receives
        // the inflated root rather than the parent.
        View view = layoutInflater.inflate(ResourceIds3.statsDetail, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException before bind runs.
            viewGroup.addView(view);
        }
        return StatsDetailBinding2.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored by the constructor, which is the same view bind received.
        return this.rootView;
    }
}
