/*
 * Maps the avatar_text layout's views onto fields: an avatar image and a name text are required,
 * while four more views are looked up only inside the constructor. inflate creates the layout
 * detached, adds it to parent when asked and calls bind. The one-argument inflate does the same
 * with no parent and no attaching. bind throws a NullPointerException naming the first missing
 * required view, and it casts the root to RoundedLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class AvatarTextBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final ImageView avatarIm;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final RemoteAvatarImageView playerAvatarIm;

    @NonNull public final RemoteAvatarImageView avatarView;

    @NonNull public final TextView nameView;

    private AvatarTextBinding(@NonNull RoundedLinearLayout root,
                              @NonNull RemoteAvatarImageView avatarView,
                              @NonNull TextView nameView) {
        this.root = root;
        // These four lookups run after bind's checks and are not verified. A layout without one of
        // these ids leaves that field null.
        this.avatarIm = ViewBindings.findChildViewById(root, R.id.avatarIm);
        this.nameText = ViewBindings.findChildViewById(root, R.id.nameText);
        this.nameTv = ViewBindings.findChildViewById(root, R.id.nameTv);
        this.playerAvatarIm = ViewBindings.findChildViewById(root, R.id.playerAvatarIm);
        this.avatarView = avatarView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is never attached.
        // false is needed here because otherwise addView would be called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the returned view the layout root. Attaching is done by addView instead.
        View root = inflater.inflate(R.layout.avatar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarTextBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // The avatar is looked up first, so when both views are absent the message names
            // avatar_text_avatar.
            id = R.id.avatar_text_avatar;
            RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RoundedLinearLayout. Any other root type
            // throws ClassCastException here.
            return new AvatarTextBinding((RoundedLinearLayout) rootView, avatarView, nameView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
