/*
 * Holds typed references to the views of the avatar_card layout so callers can use them without
 * their own ID lookups. Callers get an instance from inflate, which builds the layout and then
 * calls bind, or they call bind directly on a root that is already inflated. bind finds each
 * required child and throws on the first missing ID; only when all are found does it run the
 * private constructor. The root must be a RoundedConstraintLayout, because bind casts it to that
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarCardBinding3 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    
    @NonNull
    public final RemoteAvatarImageView avatarImage;
    
    /**
     * Filled from the cardTitle ID. subtitleView comes from cardSubtitle and roundedText from
     * cardLabel.
     */
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final RoundedTextView roundedText;
    
    private AvatarCardBinding3(@NonNull RoundedConstraintLayout rootView,
            @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView textView,
            @NonNull TextView subtitleView, @NonNull RoundedTextView roundedText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.textView = textView;
        this.subtitleView = subtitleView;
        this.roundedText = roundedText;
    }
    
    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static AvatarCardBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters. Adding
        // the view is left to the explicit step below, so bind always receives the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.avatar_card, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AvatarCardBinding3 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Each lookup stores its ID in id before searching. After a break, id holds the ID that
        // failed, and the throw below turns it into a resource name. For example, a layout without
        // cardSubtitle fails here with that name, and cardLabel is never looked up.
        missingId: {
            id = R.id.avatarImage;
            RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
    
            id = R.id.cardTitle;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
    
            id = R.id.cardSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
    
            id = R.id.cardLabel;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }
    
            // The cast throws ClassCastException if the root is not a RoundedConstraintLayout. It
            // runs only after all four children are found, so a missing child is reported first.
            return new AvatarCardBinding3((RoundedConstraintLayout) rootView, avatarImage, textView,
                    subtitleView, roundedText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
