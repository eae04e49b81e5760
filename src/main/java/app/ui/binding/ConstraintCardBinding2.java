/*
 * Binds the views of a card layout whose root is a ConstraintLayout. inflate creates the layout
 * and passes its root to bind, which requires four children in order and throws naming the first
 * missing one. Two more views are looked up inside the constructor and are not part of that
 * requirement.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ConstraintCardBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    /**
     * close and invite are found by searching the root in the constructor rather than being passed
     * in, so bind does not stop when they are absent.
     */
    @NonNull
    public final View close;

    @NonNull
    public final View invite;

    private ConstraintCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView titleText, @NonNull RoundedTextView badgeText,
            @NonNull TextView footerText) {
        // These two searches run before the rootView field is assigned. They work because they
        // read the constructor parameter, not the field.
        this.invite = ViewBindings.findChildViewById(rootView, R.id.invite);
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.badgeText = badgeText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardBinding2 bind(@NonNull View rootView) {
        // Each id assignment comes before its lookup, so on failure id still names the view that
        // was not found. With the image and title present but no badge, the message reports
        // resIdConstraintBadge.
        int id = ResourceIds2.resIdConstraintImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // RoundedCaptionBinding binds this same id as its caption text. resIdSharedDetail is
            // shared the same way, as its value text.
            id = ResourceIds2.resIdSharedText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds2.resIdConstraintBadge;
                RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                if (badgeText != null) {
                    id = ResourceIds2.resIdSharedDetail;
                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (footerText != null) {
                        // The cast requires a ConstraintLayout root; any other root type throws
                        // ClassCastException here.
                        return new ConstraintCardBinding2(
                                (ConstraintLayout) rootView,
                                imageView,
                                titleText,
                                badgeText,
                                footerText);
                    }
                }
            }
        }
        // Only reached after a failed lookup, since every success path returns above.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ConstraintCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintCardBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params during inflation, because attachToRoot stays
        // false. Attaching is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(ResourceIds3.resIdConstraintCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
