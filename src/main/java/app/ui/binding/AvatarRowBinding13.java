/*
 * Inflates or wraps the avatar row layout and exposes its name text, remote avatar image and
 * status text as public fields. Both inflate overloads end in bind, which looks up each child by
 * id and builds the binding only when all three are found; the root is cast from the view passed
 * in.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarRowBinding13 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout root;
    @NonNull
    public final TextView name;
    @NonNull
    public final RemoteAvatarImageView avatar;
    @NonNull
    public final TextView status;

    private AvatarRowBinding13(@NonNull RoundedConstraintLayout root, @NonNull TextView name, @NonNull RemoteAvatarImageView avatar,
                               @NonNull TextView status) {
        this.root = root;
        this.name = name;
        this.avatar = avatar;
        this.status = status;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarRowBinding13 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is never
        // attached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarRowBinding13 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, yet it still reads layout params from parent when
        // parent is non-null; attaching is done by hand below, so attachToParent true with a null
        // parent fails in addView.
        View root = inflater.inflate(R.layout.avatarrow_avatarrow13, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRowBinding13 bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup being tried, so the first lookup that returns null
        // breaks out with that id still set, and the exception after the block names exactly that
        // view.
        missingId: {
            id = ResourceIds2.avatarName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;

            id = ResourceIds2.avatar;
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missingId;

            id = ResourceIds2.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) break missingId;

            // Only reached when all three lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a RoundedConstraintLayout.
            return new AvatarRowBinding13((RoundedConstraintLayout) rootView, name, avatar, status);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
