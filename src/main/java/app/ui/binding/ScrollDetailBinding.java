/*
 * Binds the scroll_detail layout, whose root is a ScrollView, to twenty-three required child views
 * and thirteen views that are looked up without a check. bind looks up the required views one at a
 * time, from title_view down to caption_text, and leaves the labeled block at the first one
 * missing, then throws with its resource name. Once every required view is present, the root is
 * cast and the constructor stores them. The constructor itself also finds the other thirteen, such
 * as adjustArea, goPremium and reset, and stores whatever each lookup returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ScrollDetailBinding implements ViewBinding {
    /**
     * The ScrollView root that getRoot returns. The constructor also searches under it for the
     * unchecked views.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RoundedConstraintLayout cardLayout;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final RoundedTextView primaryButton;

    @NonNull
    public final RoundedTextView secondaryButton;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final RoundedFrameLayout badgeFrame;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final ImageView iconView;

    /**
     * actionText is typed as AppCompatTextView, so the view under R.id.action_text must be that
     * class or a subclass for bind to succeed.
     */
    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final RoundedTextView chipView;

    @NonNull
    public final ImageView avatarView;

    /**
     * dividerView is held as a plain View, so any view class with R.id.divider_view satisfies
     * bind.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView captionText;

    /**
     * The fields from here through reset are filled by the constructor's own lookups rather than
     * by bind. bind never fails because one of them is absent.
     */
    @NonNull
    public final View adjustArea;

    @NonNull
    public final LinearLayout adjustList;

    @NonNull
    public final TextView backToGps;

    @NonNull
    public final TextView backToPlaysLike;

    @NonNull
    public final TextView clubRecommendationValue;

    @NonNull
    public final TextView currentChange;

    @NonNull
    public final ImageView currentImage;

    @NonNull
    public final TextView currentValue;

    @NonNull
    public final View goPremium;

    @NonNull
    public final ImageView handleImage;

    @NonNull
    public final TextView playsLikeValue;

    @NonNull
    public final ImageView premiumIcon;

    @NonNull
    public final View reset;

    /**
     * The required views arrive in bind's lookup order. Many parameters share the type TextView,
     * so swapping two arguments would compile and silently put views in the wrong fields.
     */
    private ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull RoundedConstraintLayout cardLayout,
            @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
            @NonNull LinearLayout buttonRow, @NonNull RoundedTextView primaryButton,
            @NonNull RoundedTextView secondaryButton, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull RoundedFrameLayout badgeFrame,
            @NonNull TextView label3, @NonNull TextView label4, @NonNull ImageView iconView,
            @NonNull AppCompatTextView actionText, @NonNull RoundedTextView chipView,
            @NonNull ImageView avatarView, @NonNull View dividerView, @NonNull TextView label5,
            @NonNull TextView label6, @NonNull ImageView arrowView, @NonNull TextView footerText,
            @NonNull TextView captionText) {
        this.rootView = rootView;
        // Each of these lookups uses the id named like its field and stores the result as is. None
        // reads another field, so their order among themselves has no effect.
        this.adjustArea = ViewBindings.findChildViewById(rootView, R.id.adjustArea);
        this.adjustList = ViewBindings.findChildViewById(rootView, R.id.adjustList);
        this.backToGps = ViewBindings.findChildViewById(rootView, R.id.backToGps);
        this.backToPlaysLike = ViewBindings.findChildViewById(rootView, R.id.backToPlaysLike);
        this.clubRecommendationValue = ViewBindings.findChildViewById(rootView, R.id.clubRecommendationValue);
        this.currentChange = ViewBindings.findChildViewById(rootView, R.id.currentChange);
        this.currentImage = ViewBindings.findChildViewById(rootView, R.id.currentImage);
        this.currentValue = ViewBindings.findChildViewById(rootView, R.id.currentValue);
        this.goPremium = ViewBindings.findChildViewById(rootView, R.id.goPremium);
        this.handleImage = ViewBindings.findChildViewById(rootView, R.id.handleImage);
        this.playsLikeValue = ViewBindings.findChildViewById(rootView, R.id.playsLikeValue);
        this.premiumIcon = ViewBindings.findChildViewById(rootView, R.id.premiumIcon);
        this.reset = ViewBindings.findChildViewById(rootView, R.id.reset);
        // Everything assigned from here on was already checked as non-null by bind.
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.cardLayout = cardLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.buttonRow = buttonRow;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.label1 = label1;
        this.label2 = label2;
        this.badgeFrame = badgeFrame;
        this.label3 = label3;
        this.label4 = label4;
        this.iconView = iconView;
        this.actionText = actionText;
        this.chipView = chipView;
        this.avatarView = avatarView;
        this.dividerView = dividerView;
        this.label5 = label5;
        this.label6 = label6;
        this.arrowView = arrowView;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the ScrollView root, not parent. A true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.scroll_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        int id;
        // The block is left by the first null lookup. Code after it relies on id still holding
        // that lookup's id.
        missingId: {
            // This sequence decides which id is reported when several are missing: only the first
            // absent one in this order is named.
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.card_layout;
            RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.left_frame;
            FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }

            id = R.id.right_frame;
            FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }

            id = R.id.button_row;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.primary_button;
            RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.label_1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label_2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.badge_frame;
            RoundedFrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = R.id.label_3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label_4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.action_text;
            // The lookup's result is cast to AppCompatTextView on assignment. A plain TextView
            // under this id throws ClassCastException rather than being reported as missing.
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.chip_view;
            RoundedTextView chipView = ViewBindings.findChildViewById(rootView, id);
            if (chipView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.divider_view;
            // Accepted as a plain View, so only absence, not the view's class, can stop bind here.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.label_5;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.label_6;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = R.id.arrow_view;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // caption_text is the last required lookup. Getting past this check means all
            // twenty-three views were found.
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The arguments match the constructor's parameter order exactly. The ScrollView cast
            // runs last, so a root of another class throws ClassCastException only after every
            // child was found.
            return new ScrollDetailBinding((ScrollView) rootView, titleView, subtitleView,
                    cardLayout, leftFrame, rightFrame, buttonRow, primaryButton, secondaryButton,
                    label1, label2, badgeFrame, label3, label4, iconView, actionText, chipView,
                    avatarView, dividerView, label5, label6, arrowView, footerText, captionText);
        }
        // Example: with title_view and subtitle_view found but card_layout missing, id is
        // R.id.card_layout, and getResourceName gives its package:id/card_layout name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
