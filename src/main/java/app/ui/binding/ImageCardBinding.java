/*
 * Binds the image_card layout, a ConstraintLayout, to typed fields. bind looks up seven required
 * views in order, throws on the first missing one, and otherwise passes them to the private
 * constructor. The constructor looks up seven more ids itself without checking them, so those
 * fields hold null when the inflated layout lacks the ids. Both inflate overloads funnel into
 * bind.
 */
package app.ui.binding;

import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final RemoteImageView leftImage;

    @NonNull
    public final RemoteImageView rightImage;

    @NonNull
    public final RoundedTextView subtitleText;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final LinearLayout photoList;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View close;

    @NonNull
    public final TextView continueTv;

    @NonNull
    public final ImageView playIm;

    @NonNull
    public final TextView description;

    @NonNull
    public final RemoteImageView photo;

    /**
     * Like close, this is a plain View looked up without a check.
     */
    @NonNull
    public final View play;

    private ImageCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RemoteImageView leftImage,
            @NonNull RemoteImageView rightImage,
            @NonNull ImageView leftIcon,
            @NonNull RoundedTextView titleText,
            @NonNull ImageView icon,
            @NonNull RoundedTextView subtitleText,
            @NonNull RoundedTextView actionButton
    ) {
        // The unchecked lookups are interleaved with the assignments. Their order does not matter,
        // because each one only reads from the already-inflated rootView.
        this.play = ViewBindings.findChildViewById(rootView, R.id.play);
        this.photo = ViewBindings.findChildViewById(rootView, R.id.photo);
        this.description = ViewBindings.findChildViewById(rootView, R.id.description);
        this.rootView = rootView;
        this.photoList = ViewBindings.findChildViewById(rootView, R.id.photoList);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        // Whether the cast is explicit or inferred, assigning the result to a typed field checks
        // its class. A view of another type under this id throws ClassCastException while the
        // binding is constructed.
        this.continueTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.continueTv);
        this.playIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.playIm);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached root is returned; the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here; attaching is decided separately below.
        View root = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            // This line needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // left_image is checked first and card_action last. For example, if the layout holds only
        // the two images, the block exits at left_icon, and left_icon is the id named in the
        // exception.
        missingId: {
            id = R.id.left_image;
            RemoteImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            RemoteImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.card_title;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.card_subtitle;
            RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.card_action;
            RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The seven views are passed in the constructor's parameter order, which differs from
            // the field declaration order. The root must be a ConstraintLayout for the cast to
            // succeed.
            return new ImageCardBinding((ConstraintLayout) rootView, leftImage, rightImage,
                    leftIcon, titleText, icon, subtitleText, actionButton);
        }
        // Builds the readable id name for the exception thrown on the next line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
