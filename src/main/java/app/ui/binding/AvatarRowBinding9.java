/*
 * Binds an inflated avatar-row layout, rooted in a LinearLayout, to typed view fields.
 * inflateWithParent inflates the layout resource, optionally adds the root to a parent, and passes
 * the root to bind. bind looks up the avatar, name and icon views and throws if any one is absent.
 * The constructor then looks up removeIm by its own id with no check. inflate is the shortcut with
 * no parent and no attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

public final class AvatarRowBinding9 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RemoteAvatarImageView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView iconView;

    /**
     * Unlike the three views above, this one is not checked in bind, so a layout without it still
     * binds.
     */
    @NonNull
    public final ImageView removeIm;

    private AvatarRowBinding9(@NonNull LinearLayout rootLayout,
                              @NonNull RemoteAvatarImageView avatarView, @NonNull TextView nameText,
                              @NonNull ImageView iconView) {
        // The lookup result is stored unchecked; only the three views passed in as arguments are
        // guaranteed present by bind.
        this.removeIm = ViewBindings.findChildViewById(rootLayout, R.id.removeIm);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AvatarRowBinding9 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static AvatarRowBinding9 inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                 boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout params from
        // parent while the add happens explicitly below. If attachToParent is true and parent is
        // null, addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdAvatarRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRowBinding9 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The checks run in the order avatar, name, icon. For example, if the avatar is found but
        // the name text is not, id still holds resIdNameText when the block is left, so the error
        // names that view.
        missingId: {
            id = ResourceIds2.resIdAvatar;
            RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout. A found child
            // of the wrong type fails earlier, at the generic assignment.
            return new AvatarRowBinding9((LinearLayout) rootView, avatarView, nameText, iconView);
        }
        // getResourceName turns the numeric id into its readable resource name for the message. It
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
