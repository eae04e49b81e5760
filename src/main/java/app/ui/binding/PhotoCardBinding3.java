/*
 * Holds typed references to the views of the photo card layout, whose root is a FrameLayout. Both
 * inflate overloads end in bind. bind resolves ten required children in a fixed order and throws
 * an exception naming the first one that is absent. On success, the private constructor stores
 * them and itself looks up six further views without checking them. Callers may also call bind
 * directly on an already inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

/**
 * View binding for the {@code photoCard} layout.
 */
public final class PhotoCardBinding3 implements ViewBinding {
    /**
     * The view passed to bind. getRoot returns it, and inflate attaches this same view when asked.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * This field and those through badgeText come from bind's checked lookups, in the same order
     * as its checks.
     */
    @NonNull
    public final RoundedTextView leftButton;

    @NonNull
    public final RoundedTextView rightButton;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final View divider;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final RoundedTextView footerButton;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView badgeText;

    /**
     * allHols through nineHoles are found by the constructor and are not null-checked, so a layout
     * lacking them still binds.
     */
    @NonNull
    public final View allHols;

    @NonNull
    public final TextView changeTv;

    @NonNull
    public final ImageView deleteIm;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView indexTv;

    @NonNull
    public final TextView nineHoles;

    /**
     * Receives the ten checked views; everything else is looked up from rootView here.
     */
    private PhotoCardBinding3(@NonNull FrameLayout rootView,
            @NonNull RoundedTextView leftButton, @NonNull RoundedTextView rightButton,
            @NonNull TextView captionText, @NonNull TextView subtitleText,
            @NonNull RoundedImageView imageView, @NonNull View divider,
            @NonNull RoundedTextView actionButton, @NonNull RoundedTextView footerButton,
            @NonNull LinearLayout bottomBar, @NonNull TextView badgeText) {
        this.root = rootView;
        // These lookups sit outside bind's labelled block, so they cannot trigger its exception.
        this.allHols = ViewBindings.findChildViewById(rootView, R.id.allHols);
        this.changeTv = ViewBindings.findChildViewById(rootView, R.id.changeTv);
        this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
        this.dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
        this.indexTv = ViewBindings.findChildViewById(rootView, R.id.indexTv);
        this.nineHoles = ViewBindings.findChildViewById(rootView, R.id.nineHoles);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.divider = divider;
        this.actionButton = actionButton;
        this.footerButton = footerButton;
        this.bottomBar = bottomBar;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoCardBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the returned view is always the
        // layout's root, which bind needs.
        View root = inflater.inflate(R.layout.photoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCardBinding3 bind(@NonNull View rootView) {
        int id;
        // A null result at any step jumps past the return with id set to that step's ID. For
        // example, if divider is missing, bind stops there and never looks up actionButton through
        // badgeText.
        missingId: {
            id = R.id.leftButton;
            RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.rightButton;
            RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.imageView;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.actionButton;
            RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.footerButton;
            RoundedTextView footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException when bind is given a root of another
            // type, even after all ten children were found.
            return new PhotoCardBinding3((FrameLayout) rootView, leftButton, rightButton,
                    captionText, subtitleText, imageView, divider, actionButton, footerButton,
                    bottomBar, badgeText);
        }
        // Builds the message from the qualified resource name of the first missing view, such as
        // one ending in id/divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
