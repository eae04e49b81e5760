/*
 * Binds a rounded card layout, rooted at a RoundedFrameLayout, into seven checked child views: a
 * cover image, a chevron icon, a content container, two text views and two rounded-text buttons.
 * inflate inflates without attaching, adds the root to parent when attachToParent is true, and
 * passes that root to bind. bind resolves the ids in a fixed order that differs from the field
 * order and throws NullPointerException naming the first missing one. It then casts the root and
 * calls the private constructor, which only stores the values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.R;

/** View-binding class. */
public final class RoundedCardBinding6 implements ViewBinding {
    @NonNull private final RoundedFrameLayout rootView;
    @NonNull public final I8BirdiesImageView coverImage;
    @NonNull public final ImageView chevronIcon;
    @NonNull public final RoundedLinearLayout contentLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final RoundedTextView primaryButton;
    @NonNull public final RoundedTextView secondaryButton;
    @NonNull public final TextView titleText;

    private RoundedCardBinding6(
            @NonNull RoundedFrameLayout rootView, @NonNull I8BirdiesImageView coverImage,
            @NonNull ImageView chevronIcon, @NonNull RoundedLinearLayout contentLayout,
            @NonNull TextView subtitleText, @NonNull RoundedTextView primaryButton,
            @NonNull RoundedTextView secondaryButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.chevronIcon = chevronIcon;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull public RoundedFrameLayout getRoot() {
        // Returns the root typed as RoundedFrameLayout, so callers need no cast to reach its own
        // methods.
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. In that case the inflated root gets no
     * layout parameters from a parent.
     */
    @NonNull public static RoundedCardBinding6 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view the card's own root, which bind
        // needs because it casts that root.
        View root = inflater.inflate(R.layout.rounded_card_6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static RoundedCardBinding6 bind(@NonNull View rootView) {
        // Lookups run title, cover, content, primary button, subtitle, chevron, then secondary
        // button. If cardCoverImage and cardChevronIcon are both absent, the message names
        // cardCoverImage because it is checked second.
        int id = R.id.cardTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            // getResourceName builds the message from the id, giving a name in the
            // package:id/cardTitleText form.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardCoverImage;
        I8BirdiesImageView coverImage = (I8BirdiesImageView) ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardContentLayout;
        RoundedLinearLayout contentLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardPrimaryButton;
        RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardChevronIcon;
        ImageView chevronIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (chevronIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.cardSecondaryButton;
        RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The arguments follow the constructor's order, not the lookup order above, so adding a
        // view means updating both the lookup chain and this call.
        return new RoundedCardBinding6((RoundedFrameLayout) rootView, coverImage, chevronIcon,
            contentLayout, subtitleText, primaryButton, secondaryButton, titleText);
    }
}
