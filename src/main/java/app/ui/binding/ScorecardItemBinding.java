/*
 * Wraps one inflated scorecard item view tree in typed references, so callers reach each child
 * without repeating id lookups. inflate builds the tree from the scorecarditem_scorecarditem
 * layout, optionally adds it to a parent, and hands its root to bind. bind looks up twenty-three
 * children by id under that root. It then either throws NullPointerException naming the first
 * missing id or passes them all to the private constructor, which stores them and looks up eight
 * more children itself. Every field is final, so the references never change after construction,
 * and getRoot exposes the root to the ViewBinding interface as a FrameLayout.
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

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardWeatherView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;

/**
 * Holds the twenty-three required child views of a scorecard item whose root must be a
 * FrameLayout. The constructor is private and only bind calls it, after every lookup succeeded, so
 * no field is ever null.
 */
public final class ScorecardItemBinding implements ViewBinding {
    /**
     * The root view as cast in bind, and the value getRoot returns. The constructor's own lookups
     * search this same view, passed in as the parameter.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * nameLabel through weatherView each match a constructor parameter of the same name and come
     * from bind's lookups, which leave early on the first null, so these are set only from found
     * views.
     */
    @NonNull
    public final RoundedTextView nameLabel;
    @NonNull
    public final RemoteAvatarImageView avatar;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final RemoteImageView photo;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final RoundedLinearLayout cardLayout;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final View divider;
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView eighthText;
    @NonNull
    public final RoundedTextView tagLabel;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final FlexboxLayout flexLayout;
    @NonNull
    public final TextView ninthText;
    @NonNull
    public final TextView tenthText;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final View divider2;
    @NonNull
    public final ScorecardWeatherView weatherView;

    /**
     * addPhotoTv through teeText are not constructor parameters: the constructor finds each one
     * itself by its own id, and bind does not search for them.
     */
    @NonNull
    public final TextView addPhotoTv;

    @NonNull
    public final TextView courseNameText;

    @NonNull
    public final TextView parText;

    @NonNull
    public final TextView playedOnText;

    @NonNull
    public final TextView playerNameText;

    @NonNull
    public final TextView ratingText;

    /**
     * Only strokesText uses RobotoCondensedMediumTextView; the field type decides the cast applied
     * to the lookup result in the constructor.
     */
    @NonNull
    public final RobotoCondensedMediumTextView strokesText;

    @NonNull
    public final RoundedTextView teeText;

    /**
     * Takes the root plus twenty-three already found children; the other eight fields are derived
     * from rootView in the body, so a caller cannot supply them.
     */
    private ScorecardItemBinding(@NonNull FrameLayout rootView,
                                 @NonNull RoundedTextView nameLabel,
                                 @NonNull RemoteAvatarImageView avatar, @NonNull TextView firstText,
                                 @NonNull RemoteImageView photo, @NonNull LinearLayout infoLayout,
                                 @NonNull TextView secondText,
                                 @NonNull RoundedLinearLayout cardLayout, @NonNull TextView thirdText,
                                 @NonNull TextView fourthText, @NonNull View divider,
                                 @NonNull RoundedTextView badge,
                                 @NonNull TextView fifthText, @NonNull TextView sixthText,
                                 @NonNull TextView seventhText, @NonNull TextView eighthText,
                                 @NonNull RoundedTextView tagLabel,
                                 @NonNull RelativeLayout relativeLayout,
                                 @NonNull FlexboxLayout flexLayout, @NonNull TextView ninthText,
                                 @NonNull TextView tenthText, @NonNull LinearLayout bottomLayout,
                                 @NonNull View divider2,
                                 @NonNull ScorecardWeatherView weatherView) {
        // The parameter rootView, not this field, is what the lookups below search; both hold the
        // same reference.
        this.rootView = rootView;
        // findChildViewById is generic, so the type of the field receiving the result sets the
        // cast; a view of another class under that id throws ClassCastException here.
        this.addPhotoTv = ViewBindings.findChildViewById(rootView, R.id.addPhotoTv);
        this.courseNameText = ViewBindings.findChildViewById(rootView, R.id.courseNameText);
        this.parText = ViewBindings.findChildViewById(rootView, R.id.parText);
        this.playedOnText = ViewBindings.findChildViewById(rootView, R.id.playedOnText);
        this.playerNameText = ViewBindings.findChildViewById(rootView, R.id.playerNameText);
        this.ratingText = ViewBindings.findChildViewById(rootView, R.id.ratingText);
        this.strokesText = ViewBindings.findChildViewById(rootView, R.id.strokesText);
        this.teeText = ViewBindings.findChildViewById(rootView, R.id.teeText);
        // From here each field copies the parameter of the same name; Java requires every final
        // field to be assigned exactly once in the constructor, so dropping one of these lines
        // fails to compile.
        this.nameLabel = nameLabel;
        this.avatar = avatar;
        this.firstText = firstText;
        this.photo = photo;
        this.infoLayout = infoLayout;
        this.secondText = secondText;
        this.cardLayout = cardLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.divider = divider;
        this.badge = badge;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.tagLabel = tagLabel;
        this.relativeLayout = relativeLayout;
        this.flexLayout = flexLayout;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.bottomLayout = bottomLayout;
        this.divider2 = divider2;
        this.weatherView = weatherView;
    }

    /**
     * Overrides ViewBinding's View-returning getRoot with the narrower FrameLayout type, which
     * Java allows for overriding methods, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This layout has its own root. It is inflated with attachToRoot false, so parent only
     * supplies layout params, and attaching is left to attachToParent for callers that add the
     * view themselves. parent may be null when attachToParent is false; with true it must be
     * non-null, or addView throws.
     */
    @NonNull
    public static ScorecardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own top view rather than
        // parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.scorecarditem_scorecarditem, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if bind then throws for a missing child, the new view
            // is already a child of parent.
            parent.addView(root);
        }
        // Sharing bind means an inflated tree and a tree obtained elsewhere are checked by the
        // same lookups and fail the same way.
        return bind(root);
    }

    /**
     * Looks up all twenty-three children in a fixed order and fails on the first absent one. It
     * never returns a partly filled binding.
     */
    @NonNull
    public static ScorecardItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block replaces a chain of nested ifs: each failed lookup breaks out with id
        // set, while success returns from inside, so the code after the block runs only on
        // failure. id needs no initial value because every break follows an assignment to it,
        // which satisfies Java's definite-assignment rule.
        missingId: {
            // Reordering these lookups changes only which id is named when more than one view is
            // absent, not whether bind fails.
            id = R.id.nameLabelId;
            // findChildViewById searches the views under rootView, not rootView itself, and the
            // declared local type sets the cast applied to what it finds.
            RoundedTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = R.id.avatarId;
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            // Example: if nameLabel is found but the avatar is absent, the first test passes, id
            // becomes R.id.avatarId, this lookup returns null, and the break leaves with that id;
            // photo and every later view are never searched.
            if (avatar == null) {
                break missingId;
            }

            id = R.id.scorecardFirstTextId;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.photoId;
            RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.scorecardInfoLayoutId;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.scorecardSecondTextId;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.cardLayoutId;
            RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.scorecardThirdTextId;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.scorecardFourthTextId;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // divider is typed plain View, so any view class with this id passes; only the null
            // test can fail it.
            id = R.id.dividerId;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.badgeId;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.scorecardFifthTextId;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.scorecardSixthTextId;
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.scorecardSeventhTextId;
            TextView seventhText = ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.scorecardEighthTextId;
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.tagLabelId;
            RoundedTextView tagLabel = ViewBindings.findChildViewById(rootView, id);
            if (tagLabel == null) {
                break missingId;
            }

            id = R.id.relativeLayoutId;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // FlexboxLayout comes from the flexbox library; a view under this id of any other
            // class fails with ClassCastException at this assignment rather than through the
            // break.
            id = R.id.flexLayoutId;
            FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexLayout == null) {
                break missingId;
            }

            id = R.id.scorecardNinthTextId;
            TextView ninthText = ViewBindings.findChildViewById(rootView, id);
            if (ninthText == null) {
                break missingId;
            }

            id = R.id.scorecardTenthTextId;
            TextView tenthText = ViewBindings.findChildViewById(rootView, id);
            if (tenthText == null) {
                break missingId;
            }

            id = R.id.scorecardBottomLayoutId;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Like divider, divider2 is a plain View, so only its presence is checked, not its
            // class.
            id = R.id.divider2Id;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.weatherViewId;
            ScorecardWeatherView weatherView = ViewBindings.findChildViewById(rootView, id);
            if (weatherView == null) {
                // Getting past this test means all twenty-three lookups succeeded and only the
                // root cast in the constructor call can still fail.
                break missingId;
            }

            // The FrameLayout cast runs last, so a root of another type fails with
            // ClassCastException only after all children were found. Many parameters share the
            // TextView or View type, so the argument order must be kept in step with the
            // constructor by hand; a swap would still compile.
            return new ScorecardItemBinding((FrameLayout) rootView, nameLabel, avatar, firstText,
                    photo, infoLayout, secondText, cardLayout,
                    thirdText, fourthText, divider,
                    badge, fifthText, sixthText,
                    seventhText, eighthText, tagLabel,
                    relativeLayout, flexLayout, ninthText,
                    tenthText, bottomLayout,
                    divider2, weatherView);
        }
        // id still holds the value of the failed lookup. getResourceName yields its
        // "package:type/entry" name for the message, and throws Resources.NotFoundException for an
        // id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, the same type the other bindings here
        // use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
