/*
 * Gives typed access to the views of a RelativeLayout-rooted suggestion card. The inflate methods
 * build the tree from LayoutIds.improveSuggestion and pass its root to bind. bind requires nine
 * children and forwards them to the private constructor, which then looks up five more by R.id
 * without checking them. The first required child that is missing aborts binding with a
 * NullPointerException naming its id, and getRoot exposes the RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.summary.ImproveSuggestionToolsView;
import com.raldalin.i8birdies.R;

public final class ImproveSuggestionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedView card;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final RoundedTextView ratingBadge;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImproveSuggestionToolsView toolsView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final View close;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView tips;

    private ImproveSuggestionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RoundedTextView ratingBadge, @NonNull RoundedView card, @NonNull View divider, @NonNull ImproveSuggestionToolsView toolsView, @NonNull TextView noteText, @NonNull TextView detailText) {
        this.rootView = rootView;
        // These five views are looked up against the root after bind has succeeded, so bind never
        // fails for lacking any of them.
        this.actionText = ViewBindings.findChildViewById(rootView, R.id.actionText);
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
        this.hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
        this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ratingBadge = ratingBadge;
        this.card = card;
        this.divider = divider;
        this.toolsView = toolsView;
        this.noteText = noteText;
        this.detailText = detailText;
    }

    @NonNull
    public static ImproveSuggestionBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so the throw at the end can name
        // exactly the child that came back null. Later lookups are skipped once one fails.
        int i = ResourceIds.improveSuggestionIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = ResourceIds.improveSuggestionTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ResourceIds.improveSuggestionSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
                if (subtitleText != null) {
                    i = ResourceIds.improveSuggestionRating;
                    RoundedTextView ratingBadge = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                    if (ratingBadge != null) {
                        i = ResourceIds.improveSuggestionCard;
                        RoundedView card = (RoundedView) ViewBindings.findChildViewById(view, i);
                        if (card != null) {
                            i = ResourceIds.improveSuggestionDivider;
                            // The divider is used as a plain View, so unlike its neighbours it
                            // needs no cast and can be any view type in the layout.
                            View childViewById = ViewBindings.findChildViewById(view, i);
                            if (childViewById != null) {
                                i = ResourceIds.improveSuggestionTools;
                                ImproveSuggestionToolsView toolsView = (ImproveSuggestionToolsView) ViewBindings.findChildViewById(view, i);
                                if (toolsView != null) {
                                    i = ResourceIds.improveSuggestionNote;
                                    TextView noteText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (noteText != null) {
                                        i = ResourceIds.contentText;
                                        // detailText is found under ResourceIds.contentText, the
                                        // same id ItemIconTextBinding uses for its value view, so
                                        // both layouts must define a child with that id.
                                        TextView detailText = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (detailText != null) {
                                            // The root cast requires the passed view to be a
                                            // RelativeLayout; otherwise a ClassCastException
                                            // follows even with every child present.
                                            return new ImproveSuggestionBinding((RelativeLayout) view, icon, titleText, subtitleText, ratingBadge, card, childViewById, toolsView, noteText, detailText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches here; getResourceName converts the remembered id to its full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImproveSuggestionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the inflater has no container to derive layout params from,
        // and nothing is attached.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static ImproveSuggestionBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false so it can supply layout params while
        // inflate still returns the layout root that bind needs. Attachment is done afterwards by
        // addView, which requires a non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.improveSuggestion, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
