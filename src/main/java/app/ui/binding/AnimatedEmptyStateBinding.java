/*
 * Binds the views of an empty-state layout to typed fields, so callers do not repeat ID lookups.
 * Both inflate overloads end in bind, which can also be called on a view that is already inflated.
 * bind looks up twelve required views in a fixed order and throws at the first one it cannot find,
 * naming that view's resource. Only when all twelve are found does it call the private
 * constructor. The constructor then fills five more fields with lookups of its own under the same
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class AnimatedEmptyStateBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView introAnimation;

    @NonNull
    public final RoundedTextView message;

    /**
     * Kept private and reached only through getRoot, which returns it as a ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout detailRow;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TitleView toolbar;

    /**
     * addDrive and the four fields after it are not passed in from bind; the constructor fills
     * them by an ID lookup under root.
     */
    @NonNull
    public final LottieAnimationView addDrive;

    @NonNull
    public final TextView addToBag;

    @NonNull
    public final View bag;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final LottieAnimationView firework;

    private AnimatedEmptyStateBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView introAnimation, @NonNull RoundedTextView message,
            @NonNull ImageView image, @NonNull LinearLayout actionRow, @NonNull TextView title,
            @NonNull LinearLayout detailRow, @NonNull TextView subtitle,
            @NonNull LottieAnimationView loadingAnimation, @NonNull Space spacer,
            @NonNull View divider, @NonNull TextView footer, @NonNull TitleView toolbar) {
        this.root = root;
        // findChildViewById searches root's children and their descendants, not root itself, so it
        // can only return a view inside this layout.
        this.addDrive = ViewBindings.findChildViewById(root, R.id.addDrive);
        this.addToBag = ViewBindings.findChildViewById(root, R.id.addToBag);
        this.bag = ViewBindings.findChildViewById(root, R.id.bag);
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
        this.firework = ViewBindings.findChildViewById(root, R.id.firework);
        // From here on, each field takes the view that bind has already found and checked.
        this.introAnimation = introAnimation;
        this.message = message;
        this.image = image;
        this.actionRow = actionRow;
        this.title = title;
        this.detailRow = detailRow;
        this.subtitle = subtitle;
        this.loadingAnimation = loadingAnimation;
        this.spacer = spacer;
        this.divider = divider;
        this.footer = footer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AnimatedEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return AnimatedEmptyStateBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent, while
        // adding the view is left to the next step.
        View root = inflater.inflate(R.layout.animatedEmptyState, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return AnimatedEmptyStateBinding.bind(root);
    }

    @NonNull
    public static AnimatedEmptyStateBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to report its ID.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the ID that failed.
        // For example, with no emptyTitle view the break after that lookup reaches the throw with
        // id equal to R.id.emptyTitle.
        missingId: {
            id = R.id.introAnimation;
            LottieAnimationView introAnimation = ViewBindings.findChildViewById(rootView, id);
            if (introAnimation == null) {
                break missingId;
            }

            id = R.id.emptyMessage;
            RoundedTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.emptyImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.actionRow;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.detailRow;
            LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
            if (detailRow == null) {
                break missingId;
            }

            id = R.id.emptySubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.loadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            // R.id.spacer is also used by ButtonBarBinding. Lookups start at rootView's children,
            // so only views inside this layout can match.
            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.emptyDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // R.id.footer is shared with ScrollPagerBinding in the same way.
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TitleView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast fails with ClassCastException even
            // after every lookup has passed. The arguments are positional and must follow the
            // constructor's parameter order.
            return new AnimatedEmptyStateBinding((ConstraintLayout) rootView, introAnimation,
                    message, image, actionRow, title, detailRow, subtitle, loadingAnimation, spacer,
                    divider, footer, toolbar);
        }
        // getResourceName returns the full package:type/entry name, so the message names the
        // missing view instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
