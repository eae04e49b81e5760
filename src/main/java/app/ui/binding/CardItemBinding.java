/*
 * Binds a card tile layout. bind requires six child views (card container, badge, divider, icon,
 * title and subtitle) and throws at the first one it cannot find. Three more views, holeTitle,
 * line and more, are looked up inside the constructor instead, so their absence never makes bind
 * fail. Only the three-argument inflate exists, so callers always give the parent and say whether
 * to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/** Card tile: badge, divider, icon, title and subtitle. */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RoundedConstraintLayout cardLayout;
    @NonNull
    public final RoundedTextView badgeText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Filled by a direct lookup in the constructor, outside bind's checks.
     */
    @NonNull
    public final TextView holeTitle;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView more;

    /**
     * Runs after bind has found the six required views, then searches the same root for the three
     * extra ids.
     */
    private CardItemBinding(@NonNull LinearLayout rootView, @NonNull RoundedConstraintLayout cardLayout,
                            @NonNull RoundedTextView badgeText, @NonNull View divider,
                            @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.holeTitle = ViewBindings.findChildViewById(rootView, R.id.holeTitle);
        this.line = ViewBindings.findChildViewById(rootView, R.id.line);
        this.more = ViewBindings.findChildViewById(rootView, R.id.more);
        this.cardLayout = cardLayout;
        this.badgeText = badgeText;
        this.divider = divider;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is false, so bind receives the inflated root rather than the parent. When
        // attachToParent is true, the root is then added as the parent's last child.
        View root = inflater.inflate(R.layout.expandable_list_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order and break out at the first miss. Because id is updated
            // just before each one, a missing card_subtitle after five found views gives an error
            // naming card_subtitle.
            id = R.id.card_layout;
            RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.badge_text;
            // The badge is searched under badge_text and passed to the constructor as badgeText.
            RoundedTextView statusBadgeText = ViewBindings.findChildViewById(rootView, id);
            if (statusBadgeText == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new CardItemBinding((LinearLayout) rootView, cardLayout, statusBadgeText, divider,
                    icon, titleText, subtitleText);
        }
        // Reached only through a break, when id holds the id whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
