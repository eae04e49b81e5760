/*
 * Binds the views of an inflated header layout to typed final fields, so callers reach each view
 * without repeated id lookups. inflate builds the view tree from R.layout.proshopHeader and hands
 * its root to bind. bind looks up forty views in a fixed order and passes them to the private
 * constructor, which looks up thirty-five more itself through requireView. Any lookup that comes
 * back null ends in a NullPointerException naming the resource of the missing id, so an instance
 * is only returned when every one of the seventy-five views was found. The binding holds view
 * references only and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.AvatarImageView;
import com.raldalin.i8birdies.proshop.SectionProgressView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;

/**
 * Instances come only from bind or inflate, since the constructor is private; every field is final
 * and is set exactly once while the constructor runs.
 */
public final class ProshopHeaderBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so a root of any other type fails at that cast with a ClassCastException,
     * after all forty of bind's lookups have already passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by bind and passed in as a constructor argument, like every field declared from here
     * through bottomLayout; the fields from bannerIndicator onward are looked up by the
     * constructor instead.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final RoundedTextView sectionBadge;

    @NonNull
    public final TextView sectionCount;

    @NonNull
    public final ImageView sectionIcon;

    @NonNull
    public final TextView sectionLabel;

    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final TextView sectionName;

    @NonNull
    public final SectionProgressView sectionProgress;

    @NonNull
    public final TextView sectionText;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardLabel;

    @NonNull
    public final I8BirdiesImageView cardImage;

    @NonNull
    public final RoundedConstraintLayout cardLayout;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final AvatarImageView avatarOne;

    @NonNull
    public final AvatarImageView avatarTwo;

    @NonNull
    public final AvatarImageView avatarThree;

    @NonNull
    public final ConstraintLayout avatarRow;

    @NonNull
    public final TextView avatarText;

    /**
     * A ConstraintLayout found among the root's children by its own id, separate from rootView,
     * which is the ConstraintLayout at the top of the tree.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RoundedLinearLayout highlightLayout;

    @NonNull
    public final CircleIndicator pageIndicator;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final RoundedFrameLayout bannerFrame;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout scrollCardLayout;

    @NonNull
    public final CircleIndicator secondIndicator;

    @NonNull
    public final LinearLayout scrollItemLayout;

    /**
     * scrollView and nestedScrollView below are both NestedScrollView fields with separate ids, so
     * bind requires each one under its own id and reports whichever is missing first.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView scrollText;

    @NonNull
    public final RoundedLinearLayout infoLayout;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RoundedFrameLayout defaultFrame;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final RoundedLinearLayout bottomLayout;

    /**
     * First of the fields the constructor fills itself through requireView, one lookup per field.
     * Their types come only from these declarations, since requireView's type parameter is
     * inferred from the field each result is assigned to.
     */
    @NonNull
    public final CircleIndicator bannerIndicator;

    @NonNull
    public final TextView checkItemButton;

    @NonNull
    public final TextView checkItemDesc;

    @NonNull
    public final ImageView checkItemImage;

    @NonNull
    public final TextView checkItemTitle;

    /**
     * Declared as plain View, as are close, featureClose, featureLayout, friendLayout,
     * latestFeatureLayout, latestNext, partnerLayout, roundLayout and toolbar, so any view class
     * found under these ids fits the field without a ClassCastException.
     */
    @NonNull
    public final View checkListLayout;

    @NonNull
    public final SectionProgressView checkListProgress;

    @NonNull
    public final TextView checkListTitle;

    @NonNull
    public final View close;

    @NonNull
    public final TextView content;

    @NonNull
    public final LinearLayout dataLayout;

    @NonNull
    public final View featureClose;

    @NonNull
    public final TextView featureContent;

    @NonNull
    public final RemoteImageView featureImage;

    @NonNull
    public final View featureLayout;

    @NonNull
    public final TextView featureTitle;

    /**
     * friend1 to friend3 are a second trio of AvatarImageView fields, distinct from avatarOne to
     * avatarThree: those three are checked in bind, while these are found by the constructor.
     */
    @NonNull
    public final AvatarImageView friend1;

    @NonNull
    public final AvatarImageView friend2;

    @NonNull
    public final AvatarImageView friend3;

    @NonNull
    public final View friendLayout;

    @NonNull
    public final TextView friendTips;

    @NonNull
    public final LinearLayout improveFasterList;

    @NonNull
    public final View latestFeatureLayout;

    @NonNull
    public final View latestNext;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout partnerContainer;

    @NonNull
    public final CircleIndicator partnerIndicator;

    @NonNull
    public final View partnerLayout;

    @NonNull
    public final NestedScrollView partnerScrollView;

    @NonNull
    public final TextView partnerTitle;

    @NonNull
    public final LinearLayout playSmarterList;

    @NonNull
    public final View roundLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final View toolbar;

    @NonNull
    public final LinearLayout trainPurposeList;

    /**
     * Takes the forty views bind has already checked and stores them, but first looks up
     * thirty-five more by id from rootView. Because those lookups throw on a missing view,
     * constructing the binding can still fail after every check in bind has passed.
     */
    private ProshopHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull RoundedTextView sectionBadge, @NonNull TextView sectionCount,
            @NonNull ImageView sectionIcon, @NonNull TextView sectionLabel,
            @NonNull LinearLayout sectionLayout, @NonNull TextView sectionName,
            @NonNull SectionProgressView sectionProgress, @NonNull TextView sectionText,
            @NonNull ImageView headerIcon, @NonNull TextView headerText,
            @NonNull LinearLayout headerLayout, @NonNull ImageView cardIcon,
            @NonNull TextView cardLabel, @NonNull I8BirdiesImageView cardImage,
            @NonNull RoundedConstraintLayout cardLayout, @NonNull TextView cardTitle,
            @NonNull AvatarImageView avatarOne, @NonNull AvatarImageView avatarTwo,
            @NonNull AvatarImageView avatarThree, @NonNull ConstraintLayout avatarRow,
            @NonNull TextView avatarText, @NonNull ConstraintLayout mainLayout,
            @NonNull RoundedLinearLayout highlightLayout, @NonNull CircleIndicator pageIndicator,
            @NonNull LinearLayout indicatorLayout, @NonNull RoundedFrameLayout bannerFrame,
            @NonNull TextView nameText, @NonNull LinearLayout scrollCardLayout,
            @NonNull CircleIndicator secondIndicator, @NonNull LinearLayout scrollItemLayout,
            @NonNull NestedScrollView scrollView, @NonNull TextView scrollText,
            @NonNull RoundedLinearLayout infoLayout, @NonNull DefaultView defaultView,
            @NonNull RoundedFrameLayout defaultFrame, @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView titleText, @NonNull ConstraintLayout titleLayout,
            @NonNull RoundedLinearLayout bottomLayout) {
        this.rootView = rootView;
        // Each lookup runs through requireView, which throws on null, so the first absent id in
        // this sequence, starting with bannerIndicator, is the one named in the exception and the
        // lookups after it are never attempted.
        this.bannerIndicator = requireView(rootView, R.id.bannerIndicator);
        this.checkItemButton = requireView(rootView, R.id.checkItemButton);
        this.checkItemDesc = requireView(rootView, R.id.checkItemDesc);
        this.checkItemImage = requireView(rootView, R.id.checkItemImage);
        this.checkItemTitle = requireView(rootView, R.id.checkItemTitle);
        this.checkListLayout = requireView(rootView, R.id.checkListLayout);
        this.checkListProgress = requireView(rootView, R.id.checkListProgress);
        this.checkListTitle = requireView(rootView, R.id.checkListTitle);
        this.close = requireView(rootView, R.id.close);
        this.content = requireView(rootView, R.id.content);
        this.dataLayout = requireView(rootView, R.id.dataLayout);
        this.featureClose = requireView(rootView, R.id.featureClose);
        this.featureContent = requireView(rootView, R.id.featureContent);
        this.featureImage = requireView(rootView, R.id.featureImage);
        this.featureLayout = requireView(rootView, R.id.featureLayout);
        this.featureTitle = requireView(rootView, R.id.featureTitle);
        this.friend1 = requireView(rootView, R.id.friend1);
        this.friend2 = requireView(rootView, R.id.friend2);
        this.friend3 = requireView(rootView, R.id.friend3);
        this.friendLayout = requireView(rootView, R.id.friendLayout);
        this.friendTips = requireView(rootView, R.id.friendTips);
        this.improveFasterList = requireView(rootView, R.id.improveFasterList);
        this.latestFeatureLayout = requireView(rootView, R.id.latestFeatureLayout);
        this.latestNext = requireView(rootView, R.id.latestNext);
        this.name = requireView(rootView, R.id.name);
        this.partnerContainer = requireView(rootView, R.id.partnerContainer);
        this.partnerIndicator = requireView(rootView, R.id.partnerIndicator);
        this.partnerLayout = requireView(rootView, R.id.partnerLayout);
        this.partnerScrollView = requireView(rootView, R.id.partnerScrollView);
        this.partnerTitle = requireView(rootView, R.id.partnerTitle);
        this.playSmarterList = requireView(rootView, R.id.playSmarterList);
        this.roundLayout = requireView(rootView, R.id.roundLayout);
        this.title = requireView(rootView, R.id.title);
        this.toolbar = requireView(rootView, R.id.toolbar);
        this.trainPurposeList = requireView(rootView, R.id.trainPurposeList);
        // From here on the constructor only copies its parameters; bind null-checked each of them
        // in the same order as the parameter list.
        this.banner = banner;
        this.sectionBadge = sectionBadge;
        this.sectionCount = sectionCount;
        this.sectionIcon = sectionIcon;
        this.sectionLabel = sectionLabel;
        this.sectionLayout = sectionLayout;
        this.sectionName = sectionName;
        this.sectionProgress = sectionProgress;
        this.sectionText = sectionText;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.headerLayout = headerLayout;
        this.cardIcon = cardIcon;
        this.cardLabel = cardLabel;
        this.cardImage = cardImage;
        this.cardLayout = cardLayout;
        this.cardTitle = cardTitle;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarRow = avatarRow;
        this.avatarText = avatarText;
        this.mainLayout = mainLayout;
        this.highlightLayout = highlightLayout;
        this.pageIndicator = pageIndicator;
        this.indicatorLayout = indicatorLayout;
        this.bannerFrame = bannerFrame;
        this.nameText = nameText;
        this.scrollCardLayout = scrollCardLayout;
        this.secondIndicator = secondIndicator;
        this.scrollItemLayout = scrollItemLayout;
        this.scrollView = scrollView;
        this.scrollText = scrollText;
        this.infoLayout = infoLayout;
        this.defaultView = defaultView;
        this.defaultFrame = defaultFrame;
        this.nestedScrollView = nestedScrollView;
        this.titleText = titleText;
        this.titleLayout = titleLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Finds a child of rootView by id and returns it typed as whatever the caller assigns it to. A
     * null result becomes a NullPointerException whose message is the fixed prefix followed by the
     * full resource name from getResourceName, the same message bind builds on its own failure
     * path. The cast to T is unchecked inside this method, so a view of the wrong class surfaces
     * as a ClassCastException at the caller's assignment rather than here.
     */
    @NonNull
    private static <T extends View> T requireView(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The resource name is resolved only on the failure path, so a successful lookup never
            // reads Resources.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is the same view inflate attaches to
     * the parent when asked to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the layout and binds it in one step. parent may be null only when attachToParent is
     * false, because with true the method calls parent.addView on it directly.
     */
    @NonNull
    public static ProshopHeaderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, while a non-null parent still supplies layout params for it; attaching is then
        // done by hand below, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.proshopHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // while the root is already part of parent's hierarchy.
        return bind(root);
    }

    /**
     * Checks forty required views in a fixed order, from banner through bottomLayout, and builds
     * the binding from them. Every lookup sets id before calling findChildViewById, so when one
     * returns null the break leaves the labeled block with id naming exactly that view. For
     * example, if sectionCount is absent, banner and sectionBadge are found, id is
     * R.id.sectionCount at the break, and the exception message ends with that resource's full
     * name.
     */
    @NonNull
    public static ProshopHeaderBinding bind(@NonNull View rootView) {
        // "id" holds the last id looked up, so it names the missing view on a break.
        int id;
        // The labeled block gives every failed check one shared exit: a break jumps past the
        // return to the exception code after the block, while getting through all the checks leads
        // to the normal return.
        missingId: {
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.sectionBadge;
            RoundedTextView sectionBadge = ViewBindings.findChildViewById(rootView, id);
            if (sectionBadge == null) {
                break missingId;
            }

            id = R.id.sectionCount;
            TextView sectionCount = ViewBindings.findChildViewById(rootView, id);
            if (sectionCount == null) {
                break missingId;
            }

            id = R.id.sectionIcon;
            ImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (sectionIcon == null) {
                break missingId;
            }

            id = R.id.sectionLabel;
            TextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (sectionLabel == null) {
                break missingId;
            }

            id = R.id.sectionLayout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.sectionName;
            TextView sectionName = ViewBindings.findChildViewById(rootView, id);
            if (sectionName == null) {
                break missingId;
            }

            id = R.id.sectionProgress;
            SectionProgressView sectionProgress = ViewBindings.findChildViewById(rootView, id);
            if (sectionProgress == null) {
                break missingId;
            }

            id = R.id.sectionText;
            TextView sectionText = ViewBindings.findChildViewById(rootView, id);
            if (sectionText == null) {
                break missingId;
            }

            id = R.id.headerIcon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.cardIcon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.cardLabel;
            TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardLabel == null) {
                break missingId;
            }

            id = R.id.cardImage;
            I8BirdiesImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.cardLayout;
            RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.cardTitle;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            // The three avatar views are separate required lookups, each with its own null check,
            // so whichever one is missing is reported by its own id.
            id = R.id.avatarOne;
            AvatarImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
            if (avatarOne == null) {
                break missingId;
            }

            id = R.id.avatarTwo;
            AvatarImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
            if (avatarTwo == null) {
                break missingId;
            }

            id = R.id.avatarThree;
            AvatarImageView avatarThree = ViewBindings.findChildViewById(rootView, id);
            if (avatarThree == null) {
                break missingId;
            }

            id = R.id.avatarRow;
            ConstraintLayout avatarRow = ViewBindings.findChildViewById(rootView, id);
            if (avatarRow == null) {
                break missingId;
            }

            id = R.id.avatarText;
            TextView avatarText = ViewBindings.findChildViewById(rootView, id);
            if (avatarText == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.highlightLayout;
            RoundedLinearLayout highlightLayout = ViewBindings.findChildViewById(rootView, id);
            if (highlightLayout == null) {
                break missingId;
            }

            id = R.id.pageIndicator;
            CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.indicatorLayout;
            LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLayout == null) {
                break missingId;
            }

            id = R.id.bannerFrame;
            RoundedFrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
            if (bannerFrame == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.scrollCardLayout;
            LinearLayout scrollCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollCardLayout == null) {
                break missingId;
            }

            id = R.id.secondIndicator;
            CircleIndicator secondIndicator = ViewBindings.findChildViewById(rootView, id);
            if (secondIndicator == null) {
                break missingId;
            }

            id = R.id.scrollItemLayout;
            LinearLayout scrollItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollItemLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.scrollText;
            TextView scrollText = ViewBindings.findChildViewById(rootView, id);
            if (scrollText == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            RoundedLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.defaultFrame;
            RoundedFrameLayout defaultFrame = ViewBindings.findChildViewById(rootView, id);
            if (defaultFrame == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            RoundedLinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only when all forty lookups succeeded. The cast requires the root itself to
            // be a ConstraintLayout, and the constructor then performs its own thirty-five
            // lookups, so this call can still throw.
            return new ProshopHeaderBinding((ConstraintLayout) rootView, banner, sectionBadge,
                    sectionCount, sectionIcon, sectionLabel, sectionLayout, sectionName,
                    sectionProgress, sectionText, headerIcon, headerText, headerLayout, cardIcon,
                    cardLabel, cardImage, cardLayout, cardTitle, avatarOne, avatarTwo, avatarThree,
                    avatarRow, avatarText, mainLayout, highlightLayout, pageIndicator,
                    indicatorLayout, bannerFrame, nameText, scrollCardLayout, secondIndicator,
                    scrollItemLayout, scrollView, scrollText, infoLayout, defaultView, defaultFrame,
                    nestedScrollView, titleText, titleLayout, bottomLayout);
        }
        // Reached only through a break; id still holds the value set just before the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
