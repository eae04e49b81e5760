/*
 * Binds the round_card4 layout's views after its content has been inflated directly into a
 * caller-supplied parent, which then serves as the binding's root. inflate requires a non-null
 * parent, inflates the layout into it, and calls bind on the parent itself. bind checks seven
 * required ids in order, wrapping the icon_label view in a nested IconLabelBinding6, and throws
 * NullPointerException naming the first id it cannot find. The constructor looks up seven more ids
 * with no check. Since the root is typed as plain View, bind never casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.scoring.widget.round.RoundCardLabelView;
import com.raldalin.i8birdies.scoring.widget.round.RoundCardView;

public final class RoundCardBinding4 implements ViewBinding {
    /**
     * After inflate, this is the caller's parent rather than a view created from the layout, so
     * getRoot returns that parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundCardView roundCard;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final RoundedImageView cardImage;

    @NonNull
    public final TextView primaryText;

    /**
     * Holds the nested binding built from the icon_label view, not the view itself.
     */
    @NonNull
    public final IconLabelBinding6 iconLabel;

    @NonNull
    public final RoundCardLabelView roundCardLabel;

    /**
     * cardLabel and roundCardView come from the unchecked ids cardLabel and roundCardView. They
     * are separate from the required roundCardLabel and roundCard fields, and each may be null.
     */
    @NonNull
    public final RoundCardLabelView cardLabel;

    @NonNull
    public final TextView continueBtn;

    @NonNull
    public final View controlLayout;

    @NonNull
    public final View deleteBtn;

    @NonNull
    public final RoundCardView roundCardView;

    @NonNull
    public final View tournamentLayout;

    @NonNull
    public final TextView tvFinishRound;

    /**
     * The parameter order differs from the order of lookups in bind, so the call at the end of
     * bind must pass arguments positionally in this order. secondaryText and primaryText are both
     * TextView, so swapping them compiles without error.
     */
    private RoundCardBinding4(@NonNull View rootView, @NonNull RoundCardView roundCard,
            @NonNull TextView secondaryText, @NonNull ConstraintLayout cardContainer, @NonNull RoundedImageView cardImage,
            @NonNull TextView primaryText, @NonNull IconLabelBinding6 iconLabel,
            @NonNull RoundCardLabelView roundCardLabel) {
        this.rootView = rootView;
        // These seven lookups search under rootView at construction and are stored as found, so
        // any of them is null when its id is absent.
        this.cardLabel = ViewBindings.findChildViewById(rootView, R.id.cardLabel);
        this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
        this.controlLayout = ViewBindings.findChildViewById(rootView, R.id.controlLayout);
        this.deleteBtn = ViewBindings.findChildViewById(rootView, R.id.deleteBtn);
        this.roundCardView = ViewBindings.findChildViewById(rootView, R.id.roundCardView);
        this.tournamentLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentLayout);
        this.tvFinishRound = ViewBindings.findChildViewById(rootView, R.id.tvFinishRound);
        this.roundCard = roundCard;
        this.secondaryText = secondaryText;
        this.cardContainer = cardContainer;
        this.cardImage = cardImage;
        this.primaryText = primaryText;
        this.iconLabel = iconLabel;
        this.roundCardLabel = roundCardLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundCardBinding4 bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        // Lookups run primary_text, card_container, card_image, round_card_label, round_card,
        // icon_label, secondary_text. If card_image and secondary_text are both missing, the
        // message names card_image.
        missingId: {
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.card_container;
            ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.card_image;
            RoundedImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.round_card_label;
            RoundCardLabelView roundCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (roundCardLabel == null) {
                break missingId;
            }

            id = R.id.round_card;
            RoundCardView roundCard = ViewBindings.findChildViewById(rootView, id);
            if (roundCard == null) {
                break missingId;
            }

            id = R.id.icon_label;
            View iconLabel = ViewBindings.findChildViewById(rootView, id);
            if (iconLabel == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind never receives null. id is
            // already set to icon_label at this point.
            IconLabelBinding6 _iconLabel = IconLabelBinding6.bind(iconLabel);

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any view type works as the root.
            return new RoundCardBinding4(rootView, roundCard, secondaryText, cardContainer, cardImage, primaryText, _iconLabel, roundCardLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundCardBinding4 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message "parent" before any inflation if a null slips past the
        // annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's content to parent because parent is
        // non-null. bind then searches all of parent, so views with these ids that parent already
        // holds can be matched before the newly inflated ones.
        inflater.inflate(R.layout.round_card4, parent);
        return RoundCardBinding4.bind(parent);
    }
}
