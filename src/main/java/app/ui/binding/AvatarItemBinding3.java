/*
 * Holds typed references to the five child views of the avatar_item layout, whose root is a
 * RoundedConstraintLayout. Callers either go through inflate, which ends in bind, or pass a root
 * inflated elsewhere straight to bind. bind looks up each child by id in a fixed order and stops
 * at the first one it cannot find, throwing with that id's resource name. The private constructor
 * runs only when all five lookups return a view, so a returned binding has every public field
 * filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

public final class AvatarItemBinding3 implements ViewBinding {
    @NonNull private final RoundedConstraintLayout rootView;

    @NonNull public final RoundedTextView labelText;

    @NonNull public final ImageView photoImage;

    @NonNull public final RemoteAvatarImageView avatarImage;

    @NonNull public final TextView nameText;

    @NonNull public final TextView subtitleText;

    private AvatarItemBinding3(@NonNull RoundedConstraintLayout rootView,
            @NonNull RoundedTextView labelText, @NonNull ImageView photoImage,
            @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView nameText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.photoImage = photoImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false keeps it
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarItemBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and then added by hand, so the layout's
        // own root goes to bind rather than the parent. parent may be null only when
        // attachToParent is false; otherwise addView dereferences it.
        View root = inflater.inflate(R.layout.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding3 bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks out while id still holds the id that failed.
        // That skips the return and lands on the throw below.
        missingId: {
            id = R.id.avatar_item_label;
            RoundedTextView labelText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.avatar_item_photo;
            ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.avatar_item_avatar;
            RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.avatar_item_name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.avatar_item_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RoundedConstraintLayout; any other root
            // type throws ClassCastException here.
            return new AvatarItemBinding3((RoundedConstraintLayout) rootView, labelText, photoImage,
                    avatarImage, nameText, subtitleText);
        }
        // getResourceName turns the int id into its package:type/entry form. For example, a
        // missing label gives a message ending in id/avatar_item_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
