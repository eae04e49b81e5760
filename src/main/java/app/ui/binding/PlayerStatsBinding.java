/*
 * Binds the playerStats layout, a ConstraintLayout root holding a name, three tag labels, an
 * avatar, a badge, and score, rank and handicap texts. bind checks the required children in
 * declaration order and throws a NullPointerException naming the first missing id, and inflate
 * builds the tree and delegates to bind. The card field is not looked up by id: it is the root
 * itself, so card and getRoot() return the same object.
 */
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

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

public final class PlayerStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final RoundedTextView tagOne;

    @NonNull
    public final RoundedTextView tagTwo;

    @NonNull
    public final RoundedTextView tagThree;

    @NonNull
    public final ImageView avatar;

    /**
     * Same object as rootView, so setting properties on card changes the root of the layout.
     */
    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView rank;

    @NonNull
    public final TextView handicap;

    private PlayerStatsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView name,
            @NonNull RoundedTextView tagOne,
            @NonNull RoundedTextView tagTwo,
            @NonNull RoundedTextView tagThree,
            @NonNull ImageView avatar,
            @NonNull ConstraintLayout card,
            @NonNull RoundedTextView badge,
            @NonNull TextView score,
            @NonNull TextView rank,
            @NonNull TextView handicap) {
        this.rootView = rootView;
        this.name = name;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.avatar = avatar;
        this.card = card;
        this.badge = badge;
        this.score = score;
        this.rank = rank;
        this.handicap = handicap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerStatsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root layout parameters suited to
        // parent while still returning the root itself. addView then attaches it when asked, and
        // with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.playerStats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerStatsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id so that, when any result is null, the message after the
        // block names that id. For example, if score is found but playerStatsRank is missing, the
        // message names the rank's resource.
        missingId: {
            id = ViewIds.playerStatsName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = ViewIds.playerStatsTagOne;
                RoundedTextView tagOne = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                if (tagOne != null) {
                    id = ViewIds.playerStatsTagTwo;
                    RoundedTextView tagTwo = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                    if (tagTwo != null) {
                        id = ViewIds.playerStatsTagThree;
                        RoundedTextView tagThree = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tagThree != null) {
                            id = ViewIds.playerStatsAvatar;
                            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (avatar != null) {
                                // The card is taken from the root by cast, not by id, so no
                                // missing-view check applies to it. A root that is not a
                                // ConstraintLayout fails here with a ClassCastException.
                                ConstraintLayout card = (ConstraintLayout) rootView;
                                id = ViewIds.playerStatsBadge;
                                RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                if (badge != null) {
                                    id = ViewIds.playerStatsScore;
                                    TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (score != null) {
                                        id = ViewIds.playerStatsRank;
                                        TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (rank != null) {
                                            id = ViewIds.playerStatsHandicap;
                                            TextView handicap = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (handicap != null) {
                                                // card is passed twice, once as the root and once as
                                                // the card field.
                                                return new PlayerStatsBinding(card, name, tagOne, tagTwo, tagThree, avatar, card, badge, score, rank, handicap);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
