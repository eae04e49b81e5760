/*
 * Wraps a header layout whose root is a RoundedConstraintLayout, exposing an avatar, two rounded
 * labels, two texts and two more views named connect and decline. Loading takes two stages. First,
 * bind checks five children in order and throws NullPointerException naming the first missing
 * resource. Then the constructor requires connect and decline through Objects.requireNonNull.
 * inflate creates the layout from ResourceIds3.profileHeader and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/**
 * View binding for a header with an avatar, two rounded labels and two texts.
 */
public final class ProfileHeaderBinding8 implements ViewBinding {

    /**
     * The view given to bind, cast to RoundedConstraintLayout; getRoot returns it.
     */
    private final RoundedConstraintLayout root;

    /**
     * The account avatar image view.
     */
    public final RemoteAvatarImageView avatarImage;

    /**
     * The badge view.
     */
    public final RoundedTextView badgeText;

    /**
     * The status view.
     */
    public final RoundedTextView statusText;

    /**
     * The name view.
     */
    public final TextView nameText;

    /**
     * The subtitle view.
     */
    public final TextView subtitleText;

    /**
     * Found by R.id.connect in the constructor and non-null once construction succeeds; the same
     * holds for decline below.
     */
    @NonNull
    public final View connect;

    @NonNull
    public final View decline;

    private ProfileHeaderBinding8(
            RoundedConstraintLayout root,
            RemoteAvatarImageView avatarImage,
            RoundedTextView badgeText,
            RoundedTextView statusText,
            TextView nameText,
            TextView subtitleText) {
        this.root = root;
        // Runs before the other fields are set, so a missing connect or decline view stops
        // construction with a message holding the literal name rather than a resource name looked
        // up from Resources.
        this.connect = Objects.requireNonNull(
                ViewBindings.findChildViewById(root, R.id.connect), "Missing required view with ID: connect");
        this.decline = Objects.requireNonNull(
                ViewBindings.findChildViewById(root, R.id.decline), "Missing required view with ID: decline");
        this.avatarImage = avatarImage;
        this.badgeText = badgeText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    /**
     * Bind the header view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static ProfileHeaderBinding8 bind(@NonNull View view) {
        // Keeps the last ID tried so the exception after the chain names it; for example, if
        // avatar, badge and status are found but nameText is not, the message carries the resource
        // name of ResourceIds2.nameText.
        int id;
        RemoteAvatarImageView avatarImage;
        RoundedTextView badgeText;
        RoundedTextView statusText;
        TextView nameText;
        TextView subtitleText;
        id = ResourceIds2.avatarImage;
        avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = ResourceIds2.badgeText;
            badgeText = ViewBindings.findChildViewById(view, id);
            if (badgeText != null) {
                id = ResourceIds2.statusText;
                statusText = ViewBindings.findChildViewById(view, id);
                if (statusText != null) {
                    id = ResourceIds2.nameText;
                    nameText = ViewBindings.findChildViewById(view, id);
                    if (nameText != null) {
                        // subtitleText is looked up under ResourceIds2.detailText, a name that
                        // differs from the field's; SignInFormBinding uses the same ID for its
                        // footerText.
                        id = ResourceIds2.detailText;
                        subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            return new ProfileHeaderBinding8(
                                    (RoundedConstraintLayout) view, avatarImage, badgeText, statusText, nameText, subtitleText);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new ProfileHeaderBinding8 from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static ProfileHeaderBinding8 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only provides layout parameters;
        // attachment, when asked for, happens through addView below, before bind.
        View root = inflater.inflate(
                ResourceIds3.profileHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
