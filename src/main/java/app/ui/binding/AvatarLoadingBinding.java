/*
 * Wires the avatar-loading layout to typed fields. inflate creates the layout's view tree, and
 * bind looks up five required child views by id. If one is absent, bind throws an exception naming
 * the first one it could not find; otherwise the constructor stores all five. Callers either
 * inflate from a LayoutInflater or bind an already inflated view, then read the public fields and
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedImageView;

public final class AvatarLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RemoteImageView photo;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final RoundedImageView thumbnailOne;

    @NonNull
    public final RoundedImageView thumbnailTwo;

    private AvatarLoadingBinding(@NonNull ConstraintLayout root, @NonNull RemoteImageView photo,
            @NonNull ProgressBar progress, @NonNull TextView messageText,
            @NonNull RoundedImageView thumbnailOne, @NonNull RoundedImageView thumbnailTwo) {
        this.root = root;
        this.photo = photo;
        this.progress = progress;
        this.messageText = messageText;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarLoadingBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, which bind needs for its cast. parent still supplies layout parameters, and
        // the view is attached by hand just below when requested.
        View root = inflater.inflate(R.layout.avatarLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarLoadingBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // Each failed lookup records its id and breaks out of this block, skipping the return, so
        // control reaches the throw only when a view is absent. For example, if photo is found but
        // progress is not, id becomes R.id.progress, the three later lookups never run, and the
        // message names that resource.
        missingId: {
            RemoteImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
            if (photo == null) {
                id = R.id.photo;
                break missingId;
            }
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                id = R.id.progress;
                break missingId;
            }
            TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
            if (messageText == null) {
                id = R.id.messageText;
                break missingId;
            }
            RoundedImageView thumbnailOne = ViewBindings.findChildViewById(rootView, R.id.thumbnailOne);
            if (thumbnailOne == null) {
                id = R.id.thumbnailOne;
                break missingId;
            }
            RoundedImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, R.id.thumbnailTwo);
            if (thumbnailTwo == null) {
                id = R.id.thumbnailTwo;
                break missingId;
            }
            // The cast requires the root view passed in to be a ConstraintLayout; any other type
            // throws ClassCastException here, after all five lookups have succeeded.
            return new AvatarLoadingBinding((ConstraintLayout) rootView, photo, progress, messageText,
                    thumbnailOne, thumbnailTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
