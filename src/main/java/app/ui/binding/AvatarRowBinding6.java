/*
 * Holds one avatar row view tree built from the avatar_row layout: a RoundedLinearLayout root and
 * four required children, which are a name text, a remote avatar image, a subtitle and a badge.
 * inflate builds the tree and hands its root to bind. bind finds each child by id in a fixed order
 * and throws as soon as one is absent. The private constructor only stores what bind found, so any
 * instance has all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarRowBinding6 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView nameView;

    @NonNull
    public final RemoteAvatarImageView avatarView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RoundedTextView badgeView;

    private AvatarRowBinding6(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView nameView, @NonNull RemoteAvatarImageView avatarView,
            @NonNull TextView subtitleView, @NonNull RoundedTextView badgeView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarRowBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes the inflater return the new row itself; parent is used only to
        // size its layout params. With true the inflater would return parent, and bind would
        // search the wrong view. Attaching is done by hand below, so a caller passing
        // attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.avatar_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRowBinding6 bind(@NonNull View rootView) {
        // id always holds the id of the lookup just tried, so when a break leaves the block, the
        // code after it can name the first absent child.
        int id;
        missingId: {
            id = R.id.name_view;
            RoundedTextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.remote_avatar_view;
            RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.avatar_row_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.badge_view;
            RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root of another class
            // throws ClassCastException even when every child exists.
            return new AvatarRowBinding6((RoundedLinearLayout) rootView, nameView, avatarView,
                    subtitleView, badgeView);
        }
        // Example: if name_view is found but remote_avatar_view is not, id still holds
        // R.id.remote_avatar_view, and the message ends with that resource's full package:id/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
