/*
 * Keeps references to a name text, an avatar image and a value text inside a rounded constraint
 * layout, plus an optional gotItBtn. inflate builds the tree and passes it to bind, which requires
 * the three views in order and throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;

public final class NameAvatarBinding implements ViewBinding {
    @NonNull public final ImageView avatar;

    @NonNull public final TextView nameText;

    @NonNull private final RoundedConstraintLayout rootView;

    @NonNull public final TextView valueText;

    /**
     * Looked up in the constructor with no check, so the layout may lack this id.
     */
    @NonNull
    public final View gotItBtn;

    private NameAvatarBinding(@NonNull final RoundedConstraintLayout rootView,
                              @NonNull final TextView nameText,
                              @NonNull final ImageView avatar, @NonNull final TextView valueText) {
        this.rootView = rootView;
        this.gotItBtn = ViewBindings.findChildViewById(rootView, R.id.gotItBtn);
        this.nameText = nameText;
        this.avatar = avatar;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameAvatarBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with false yields a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NameAvatarBinding inflate(@NonNull final LayoutInflater inflater,
                                            final ViewGroup parent, final boolean attachToParent) {
        // The root is added by hand only when attachToParent is true, and that case needs a
        // non-null parent.
        final View root = inflater.inflate(R.layout.__name_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameAvatarBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // id holds the lookup in progress, so a missing view breaks to the throw with its id.
        // Example: if name_text is present but avatar is not, the message names R.id.avatar.
        missingId: {
            id = R.id.name_text;
            final TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.avatar;
            final ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The value text is found under the avatar_value_text id.
            id = R.id.avatar_value_text;
            final TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when all three views exist. The root must be a RoundedConstraintLayout
            // or the cast throws.
            return new NameAvatarBinding((RoundedConstraintLayout) rootView, nameText, avatar,
                    valueText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
