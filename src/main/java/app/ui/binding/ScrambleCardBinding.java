/*
 * Binds the scrambleCard layout to a content layout, a round card view and a title text. bind
 * requires all three and throws, naming the first one absent. inflateInto, the only factory here,
 * attaches the layout's views to a caller-supplied parent and binds that parent, so the root is
 * whatever view the caller passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundCardView;
import com.raldalin.i8birdies.R;

public final class ScrambleCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Filled from the view with id statusText; no id in bind matches this field's name.
     */
    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ScrambleRoundCardView roundCard;

    private ScrambleCardBinding(
        @NonNull View rootView,
        @NonNull LinearLayout contentLayout,
        @NonNull ScrambleRoundCardView roundCard,
        @NonNull TextView cardTitle
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.roundCard = roundCard;
        this.cardTitle = cardTitle;
    }

    @NonNull
    public static ScrambleCardBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            id = R.id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.roundCard;
            // A view of another class under roundCard throws ClassCastException here, before
            // statusText is looked up.
            ScrambleRoundCardView roundCard = (ScrambleRoundCardView) ViewBindings.findChildViewById(rootView, id);
            if (roundCard == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            // The root is stored as a plain View without a cast, so a parent of any ViewGroup
            // class is accepted.
            return new ScrambleCardBinding(rootView, contentLayout, roundCard, cardTitle);
        }
        // If roundCard is missing, the lookups stop before statusText, and the message names
        // roundCard only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static ScrambleCardBinding inflateInto(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent fails here with the
        // argument's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A parent with no attach flag makes the inflater attach the new views. Calling this twice
        // on one parent adds the views twice.
        inflater.inflate(R.layout.scrambleCard, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
