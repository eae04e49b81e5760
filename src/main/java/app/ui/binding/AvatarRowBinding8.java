package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.avatar_row} layout.
 */
public final class AvatarRowBinding8 implements ViewBinding {
    /**
     * Root of the layout. bind() casts the passed view to ConstraintLayout after all seven child
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.name_text} view.
     */
    @NonNull
    public final RoundedTextView nameText;

    /**
     * Binding for the {@code ResourceIds2.status_text} view.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Binding for the {@code ResourceIds2.status_icon} view.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Binding for the {@code ResourceIds2.tag_text} view.
     */
    @NonNull
    public final RoundedTextView tagText;

    /**
     * Binding for the {@code ResourceIds2.player_avatar} view.
     */
    @NonNull
    public final RemoteAvatarImageView avatar;

    /**
     * Binding for the {@code ResourceIds2.score_text} view.
     */
    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView organizerTv;

    private AvatarRowBinding8(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView nameText,
            @NonNull TextView subtitleText, @NonNull ImageView icon, @NonNull RoundedTextView tagText,
            @NonNull RemoteAvatarImageView avatar, @NonNull TextView scoreText) {
        this.rootView = rootView;
        this.organizerTv = ViewBindings.findChildViewById(rootView, R.id.organizerTv);
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.tagText = tagText;
        this.avatar = avatar;
        this.scoreText = scoreText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static AvatarRowBinding8 bind(@NonNull View rootView) {
        // Each step stores its ID in id before the lookup. A null result breaks out of the labeled
        // block, and the exception names that ID. Only the first missing view in this order is
        // ever reported.
        int id;
        missingId: {
            id = ResourceIds2.name_text;
            RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Fields are bound by ID, and the names differ: subtitleText is status_text, icon is
            // status_icon, and avatar is player_avatar. Code that edits the layout must follow the
            // IDs, not the field names.
            id = ResourceIds2.status_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.status_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // nameText and tagText are both RoundedTextView and are told apart only by ID.
            id = ResourceIds2.tag_text;
            RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = ResourceIds2.player_avatar;
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds2.score_text;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.organizerTv;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The root cast runs after all lookups, so a missing child is reported before a wrong
            // root type.
            return new AvatarRowBinding8((ConstraintLayout) rootView, nameText, subtitleText, icon, tagText, avatar,
                    scoreText);
        }
        // getResourceName turns the int into a readable form such as "...:id/score_text" for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the resource layout and bind it.
     *
     * @param inflater Layout inflater based on the right theme.
     * @param root Parent view group.
     * @param attachToRoot {@code true} if the layout should be attached to the root; {@code false} otherwise.
     * @return Binding for the inflated hierarchy.
     */
    @NonNull
    public static AvatarRowBinding8 inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the returned view is the layout root, with params from
        // root. It is then added only when attachToRoot is true, and root must be non-null then.
        View rootView = inflater.inflate(R.layout.avatar_row_avatarrow8, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
