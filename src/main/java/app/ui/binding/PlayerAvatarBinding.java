/*
 * Binds a ConstraintLayout-rooted avatar view: bind requires a flag image, a remote avatar image
 * and a score text. A delete image is fetched separately in the constructor and may be null.
 * inflate builds the tree detached and adds it to a parent only when asked, and bind either builds
 * the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

/** Player avatar with a flag image and score text. */
public final class PlayerAvatarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final RemoteAvatarImageView avatarImage;
    @NonNull
    public final TextView scoreText;
    /**
     * Has no non-null annotation and is null when the tree has no deleteIm child.
     */
    public final ImageView deleteIm;

    private PlayerAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flagImage,
                                @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView scoreText) {
        this.rootView = rootView;
        this.flagImage = flagImage;
        this.avatarImage = avatarImage;
        this.scoreText = scoreText;
        // Fetched after the required fields, so bind's checks do not cover it.
        this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot false returns the inflated root itself for bind; attaching is a separate
        // step.
        View root = inflater.inflate(R.layout.award_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerAvatarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The first null lookup breaks out with id naming that view; if remote_avatar is
            // absent, score_text is never searched.
            id = R.id.flag_image;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            id = R.id.remote_avatar;
            RemoteAvatarImageView remoteAvatar = ViewBindings.findChildViewById(rootView, id);
            if (remoteAvatar == null) {
                break missingId;
            }

            id = R.id.score_text;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new PlayerAvatarBinding((ConstraintLayout) rootView, flagImage, remoteAvatar,
                    scoreText);
        }
        // Builds the exception message from the resource name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
