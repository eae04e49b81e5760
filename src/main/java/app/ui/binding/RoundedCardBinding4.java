/*
 * Binds the block_introduction_round_card layout, rooted in a RoundedRelativeLayout. Every field
 * is a constructor parameter that bind has checked, so a binding returned by bind has all five
 * children present. bind looks them up in order and throws naming the first missing id. Both
 * inflate overloads inflate the layout detached, attach it on request and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedCardBinding4 implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout rootView;
    @NonNull
    public final RemoteImageView image;
    @NonNull
    public final RoundedTextView label;
    @NonNull
    public final Space spacer;
    @NonNull
    public final RoundedTextView badge;
    /**
     * Taken from id label rather than an introduction_round_card_ id, unlike image, label and
     * badge.
     */
    @NonNull
    public final RoundedTextView caption;

    private RoundedCardBinding4(@NonNull RoundedRelativeLayout rootView, @NonNull RemoteImageView image,
            @NonNull RoundedTextView label, @NonNull Space spacer, @NonNull RoundedTextView badge,
            @NonNull RoundedTextView caption) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
        this.spacer = spacer;
        this.badge = badge;
        this.caption = caption;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardBinding4 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The variable id always holds the id being looked up, so a break leaves the missing one
        // for the message. With image, label and spacer found but badge absent, the message names
        // introduction_round_card_badge.
        missingId: {
            id = R.id.introduction_round_card_image;
            RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.introduction_round_card_label;
            RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.introduction_round_card_badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.label;
            RoundedTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups succeed; a root of another type
            // throws ClassCastException here.
            return new RoundedCardBinding4((RoundedRelativeLayout) rootView, image, label, spacer,
                    badge, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedCardBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedCardBinding4 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, then added by hand when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.block_introduction_round_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RoundedCardBinding4.bind(root);
    }
}
