/*
 * Binds a player card rooted in a RoundedConstraintLayout to its badge, title, icon, two subtitle
 * texts and two action views. bind checks five IDs in order and builds the binding only if all are
 * found. It throws for the first one missing. The constructor separately fetches the addPhoto and
 * skip views from the root. inflate creates the layout and passes it to bind.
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
import com.selvoza.framework.view.RoundedTextView;

public final class PlayerCardBinding5 implements ViewBinding {
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleText;
    /**
     * Bound from R.id.idCardSubtitle, while subtitleText comes from R.id.idValueSubtitle.
     */
    @NonNull
    public final TextView footerText;

    @NonNull
    public final View addPhoto;

    @NonNull
    public final View skip;
    @NonNull
    private final RoundedConstraintLayout root;

    private PlayerCardBinding5(@NonNull RoundedConstraintLayout root, @NonNull RoundedTextView badge, @NonNull TextView titleText,
            @NonNull ImageView icon, @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.root = root;
        // addPhoto and skip are looked up here under root rather than in bind, so bind's failure
        // message never names either of them.
        this.addPhoto = ViewBindings.findChildViewById(root, R.id.addPhoto);
        this.skip = ViewBindings.findChildViewById(root, R.id.skip);
        this.badge = badge;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public static PlayerCardBinding5 bind(@NonNull View view) {
        // The order is badge, title, icon, value subtitle, then card subtitle. id always holds the
        // current lookup, so the throw names the first gap.
        int id = R.id.idPlayerBadge;
        RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = R.id.idPlayerTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.idPlayerIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = R.id.idValueSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = R.id.idCardSubtitle;
                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (footerText != null) {
                            // The cast requires view to be the card's RoundedConstraintLayout
                            // root.
                            return new PlayerCardBinding5((RoundedConstraintLayout) view, badge, titleText, icon, subtitleText, footerText);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlayerCardBinding5 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and then adding the view on request keeps the returned root the inflated
        // card. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutPlayerCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }
}
