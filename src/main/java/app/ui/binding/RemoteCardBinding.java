/*
 * Binds the remote card layout, a rounded relative layout holding a remote image and four rounded
 * text views, all required by bind. bind looks up the five children in order and throws on the
 * first one absent. The constructor stores the image under two field names. inflate inflates the
 * layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RemoteCardBinding implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout rootView;

    /**
     * Refers to the same view object as bgIm, so a change made through either field affects the
     * one image.
     */
    @NonNull
    public final RemoteImageView coverImage;

    /** The cover image under the name the plan dialog reads. */
    @NonNull
    public final RemoteImageView bgIm;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final RoundedTextView subtitleText;

    @NonNull
    public final RoundedTextView captionText;

    @NonNull
    public final RoundedTextView actionText;

    private RemoteCardBinding(@NonNull RoundedRelativeLayout rootView,
            @NonNull RemoteImageView coverImage, @NonNull RoundedTextView titleText,
            @NonNull RoundedTextView subtitleText, @NonNull RoundedTextView captionText,
            @NonNull RoundedTextView actionText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        // Assigned the same reference as coverImage, so no extra lookup happens and the field is
        // non-null whenever bind succeeds.
        this.bgIm = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, giving a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the card root that bind expects; addView
        // below then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.remote_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteCardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // The cover image is checked first, so a layout missing both it and remote_title
            // reports remote_cover_image.
            id = R.id.remote_cover_image;
            RemoteImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.remote_title;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.remote_subtitle;
            RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.remote_caption;
            RoundedTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.remote_action;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // This cast requires a RoundedRelativeLayout root; any other root type throws
            // ClassCastException.
            return new RemoteCardBinding((RoundedRelativeLayout) rootView, coverImage, titleText, subtitleText, captionText, actionText);
        }
        // id holds the ID of whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
