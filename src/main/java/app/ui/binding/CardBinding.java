/*
 * Holds typed references to the views of the card layout so callers reach them without doing their
 * own ID lookups. Either call inflate, which inflates the layout and hands the new root to bind,
 * or call bind on a view already inflated from that layout. bind finds the seven required children
 * in a fixed order and throws on the first one that is absent. The constructor then looks up four
 * more views without that check. The root must be a ConstraintLayout, since bind casts to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final Space spacer;

    @NonNull
    public final RoundedTextView captionText;

    @NonNull
    public final RoundedLinearLayout cardContainer;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final TextView benchmarksTv;

    @NonNull
    public final TextView statsTv;

    @NonNull
    public final View switchLayout;

    private CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull RoundedTextView badgeText, @NonNull FrameLayout frameContainer,
            @NonNull Space spacer, @NonNull RoundedTextView captionText,
            @NonNull RoundedLinearLayout cardContainer, @NonNull LinearLayout footerRow) {
        this.rootView = rootView;
        // These four are resolved here rather than in bind, so a layout lacking one of these IDs
        // leaves that field null instead of making bind throw.
        this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.benchmarksTv = ViewBindings.findChildViewById(rootView, R.id.benchmarksTv);
        this.statsTv = ViewBindings.findChildViewById(rootView, R.id.statsTv);
        this.switchLayout = ViewBindings.findChildViewById(rootView, R.id.switchLayout);
        this.imageView = imageView;
        this.badgeText = badgeText;
        this.frameContainer = frameContainer;
        this.spacer = spacer;
        this.captionText = captionText;
        this.cardContainer = cardContainer;
        this.footerRow = footerRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller adds it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view, so the call returns the inflated root itself for bind;
        // attaching with true would return parent instead. When attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // Each step stores the ID before its lookup, so after a break id holds the one that
            // failed. For example, if card_image is found but card_badge is not, the message names
            // card_badge and no later IDs are checked.
            id = R.id.card_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.card_badge;
            RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.card_frame;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.card_spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.card_caption;
            RoundedTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.card_container;
            RoundedLinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.card_footer_row;
            LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the view passed in is not a ConstraintLayout,
            // even when every child is found.
            return new CardBinding((ConstraintLayout) rootView, imageView, badgeText, frameContainer, spacer, captionText, cardContainer, footerRow);
        }
        // Reached only through a break; getResourceName yields the full package:type/entry form of
        // the stored ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
