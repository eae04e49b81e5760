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

<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
=======
import bindingsupport.ChildViews;
import bindingsupport.RootBinding;
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
import com.raldalin.i8birdies.R;

/**
 * Holds the twenty-three required child views of a scorecard item whose root must be a
 * FrameLayout. The constructor is private and only bind calls it, after every lookup succeeded, so
 * no field is ever null.
 */
public final class ScorecardItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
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
        this.rootView = rootView;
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
        View root = inflater.inflate(R.layout.scorecardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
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
        missingId: {
            // Reordering these lookups changes only which id is named when more than one view is
            // absent, not whether bind fails.
            id = R.id.nameLabelId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RoundedTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
=======
            RoundedTextView nameLabel = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (nameLabel == null) {
                break missingId;
            }

            id = R.id.avatarId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
=======
            RemoteAvatarImageView avatar = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (avatar == null) {
                break missingId;
            }

            id = R.id.scorecardFirstTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView firstText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (firstText == null) {
                break missingId;
            }

            id = R.id.photoId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
=======
            RemoteImageView photo = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (photo == null) {
                break missingId;
            }

            id = R.id.scorecardInfoLayoutId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
=======
            LinearLayout infoLayout = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.scorecardSecondTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView secondText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (secondText == null) {
                break missingId;
            }

            id = R.id.cardLayoutId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
=======
            RoundedLinearLayout cardLayout = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.scorecardThirdTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView thirdText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.scorecardFourthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView fourthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.dividerId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            View divider = ViewBindings.findChildViewById(rootView, id);
=======
            View divider = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (divider == null) {
                break missingId;
            }

            id = R.id.badgeId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
=======
            RoundedTextView badge = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (badge == null) {
                break missingId;
            }

            id = R.id.scorecardFifthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView fifthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.scorecardSixthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView sixthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.scorecardSeventhTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView seventhText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView seventhText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.scorecardEighthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView eighthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.tagLabelId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RoundedTextView tagLabel = ViewBindings.findChildViewById(rootView, id);
=======
            RoundedTextView tagLabel = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (tagLabel == null) {
                break missingId;
            }

            id = R.id.relativeLayoutId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
=======
            RelativeLayout relativeLayout = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.flexLayoutId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
=======
            FlexboxLayout flexLayout = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (flexLayout == null) {
                break missingId;
            }

            id = R.id.scorecardNinthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView ninthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView ninthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (ninthText == null) {
                break missingId;
            }

            id = R.id.scorecardTenthTextId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            TextView tenthText = ViewBindings.findChildViewById(rootView, id);
=======
            TextView tenthText = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (tenthText == null) {
                break missingId;
            }

            id = R.id.scorecardBottomLayoutId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
=======
            LinearLayout bottomLayout = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.divider2Id;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            View divider2 = ViewBindings.findChildViewById(rootView, id);
=======
            View divider2 = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.weatherViewId;
<<<<<<< HEAD:src/main/java/app/ui/binding/ScorecardItemBinding.java
            ScorecardWeatherView weatherView = ViewBindings.findChildViewById(rootView, id);
=======
            ScorecardWeatherView weatherView = ChildViews.findChildById(rootView, id);
>>>>>>> part-p05:src/main/java/app/ui/binding/ScorecardItemBinding.2.java
            if (weatherView == null) {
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
