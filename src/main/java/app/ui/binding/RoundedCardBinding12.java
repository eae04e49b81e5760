/*
 * Binds a card layout whose root and card child are both RoundedLinearLayout. bind checks seven
 * children (icon, column, card, divider, title, start label and end label) and throws on the first
 * absent. The private constructor then looks up four more views, closeIm, contentLayout,
 * hintLayout and hintLine, with no check. inflate builds the tree from R.layout.roundedCard and
 * passes the root to bind.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binds R.layout.roundedCard. The root and the card child are both RoundedLinearLayout, but they
 * are separate views.
 */
public final class RoundedCardBinding12 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedLinearLayout card;

    @NonNull
    public final LinearLayout column;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View hintLayout;

    @NonNull
    public final View hintLine;

    /**
     * Receives the seven views bind verified. bind's return call ends with detailText, titleText,
     * valueText, matching the three trailing parameters here.
     */
    private RoundedCardBinding12(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedLinearLayout card, @NonNull LinearLayout column, @NonNull ImageView icon,
            @NonNull View divider, @NonNull TextView detailText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        // Four fields are filled by direct lookup from rootView and are not part of bind's check.
        // findChildViewById gives null for an id absent under the root.
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.hintLayout = ViewBindings.findChildViewById(rootView, R.id.hintLayout);
        this.hintLine = ViewBindings.findChildViewById(rootView, R.id.hintLine);
        this.card = card;
        this.column = column;
        this.icon = icon;
        this.divider = divider;
        this.detailText = detailText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardBinding12 bind(@NonNull View rootView) {
        // Holds the id under lookup; after a break it names the first missing child.
        int id;
        missingId: {
            id = R.id.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardColumn;
            LinearLayout column = ViewBindings.findChildViewById(rootView, id);
            if (column == null) {
                break missingId;
            }

            // R.id.card is a child of the root, so card and rootView are different objects.
            id = R.id.card;
            RoundedLinearLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // divider is bound as a plain View, so the layout may use any view type for
            // R.id.cardDivider.
            id = R.id.cardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.cardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // valueText reads R.id.startLabel and detailText reads R.id.endLabel. Swapping these ids
            // swaps what the two fields show.
            id = R.id.startLabel;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.endLabel;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root cast to RoundedLinearLayout runs only after all seven lookups succeed.
            return new RoundedCardBinding12((RoundedLinearLayout) rootView, card, column, icon,
                    divider, detailText, titleText, valueText);
        }
        // Example: if cardIcon and cardColumn are found but card is not, id is R.id.card here and
        // that name is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedCardBinding12 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedCardBinding12 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent for addView; with false the root is
        // returned detached.
        View root = inflater.inflate(R.layout.roundedCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
