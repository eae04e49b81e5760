/*
 * Binds the four-card round summary layout, whose views are placed straight into a given parent
 * rather than under a root of their own. inflate attaches the layout to the parent and then calls
 * bind with that parent, so every lookup, and getRoot, works from the parent. bind finds sixteen
 * required views in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. There are no lookups outside that check, so every field it sets refers to a view that was
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;

import com.raldalin.i8birdies.R;

/**
 * Holds the views of R.layout.round_summary_roundsummary4. Unlike the other bindings here, the root is a plain
 * View, so bind accepts a root of any view type.
 */
public final class RoundSummaryBinding4 implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final View placeholder;

    @NonNull
    public final RoundedTextView badge;

    /**
     * A ConstraintLayout Group is a helper that controls the visibility of the views it references
     * rather than drawing content of its own.
     */
    @NonNull
    public final Group contentGroup;

    /**
     * Found under the ID item_container, not under an ID named after the field.
     */
    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final RoundedView firstCard;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final RoundedView secondCard;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final RoundedView thirdCard;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final RoundedView fourthCard;

    @NonNull
    public final TextView fourthValue;

    private RoundSummaryBinding4(@NonNull View root, @NonNull View placeholder,
            @NonNull RoundedTextView badge, @NonNull Group contentGroup,
            @NonNull FlexboxLayout tagsLayout, @NonNull RoundedView firstCard,
            @NonNull TextView firstLabel, @NonNull TextView firstValue,
            @NonNull RoundedView secondCard, @NonNull TextView secondLabel,
            @NonNull TextView secondValue, @NonNull RoundedView thirdCard,
            @NonNull TextView thirdLabel, @NonNull TextView thirdValue,
            @NonNull TextView fourthLabel, @NonNull RoundedView fourthCard,
            @NonNull TextView fourthValue) {
        this.root = root;
        this.placeholder = placeholder;
        this.badge = badge;
        this.contentGroup = contentGroup;
        this.tagsLayout = tagsLayout;
        this.firstCard = firstCard;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondCard = secondCard;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.thirdCard = thirdCard;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.fourthLabel = fourthLabel;
        this.fourthCard = fourthCard;
        this.fourthValue = fourthValue;
    }

    // Inflates the layout straight into the parent and binds the parent itself.
    @NonNull
    public static RoundSummaryBinding4 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check makes a null parent fail at once
        // with the message "parent", instead of failing later inside the inflater or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to a non-null parent and returns
        // the parent itself, so its return value carries nothing new and is not kept.
        inflater.inflate(R.layout.round_summary_roundsummary4, parent);
        // Lookups then start from the parent, and the parent becomes the root that getRoot() returns.
        return RoundSummaryBinding4.bind(parent);
    }

    @NonNull
    public static RoundSummaryBinding4 bind(@NonNull View rootView) {
        // id always holds the ID being tried, so a failed lookup leaves it set to that view. For
        // example, if placeholder through third_value are found but fourth_label is not, the
        // message names fourth_label. If rootView is not a ViewGroup, findChildViewById finds
        // nothing and bind fails on placeholder.
        int id;
        id = R.id.placeholder;
        // The placeholder is typed as a plain View, so any view class with this ID passes. The
        // typed lookups below cast their results and throw ClassCastException when the view found
        // has a different class.
        View placeholder = ViewBindings.findChildViewById(rootView, id);
        if (placeholder != null) {
            id = R.id.badge;
            RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (badge != null) {
                id = R.id.content_group;
                Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                if (contentGroup != null) {
                    id = R.id.item_container;
                    FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tagsLayout != null) {
                        id = R.id.first_card;
                        RoundedView firstCard = (RoundedView) ViewBindings.findChildViewById(rootView, id);
                        if (firstCard != null) {
                            id = R.id.first_label;
                            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (firstLabel != null) {
                                id = R.id.first_value;
                                TextView firstValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (firstValue != null) {
                                    id = R.id.second_card;
                                    RoundedView secondCard = (RoundedView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondCard != null) {
                                        id = R.id.second_label;
                                        TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (secondLabel != null) {
                                            id = R.id.second_value;
                                            TextView secondValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (secondValue != null) {
                                                id = R.id.third_card;
                                                RoundedView thirdCard = (RoundedView) ViewBindings.findChildViewById(rootView, id);
                                                if (thirdCard != null) {
                                                    id = R.id.third_label;
                                                    TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (thirdLabel != null) {
                                                        id = R.id.third_value;
                                                        TextView thirdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (thirdValue != null) {
                                                            id = R.id.fourth_label;
                                                            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (fourthLabel != null) {
                                                                id = R.id.fourth_card;
                                                                RoundedView fourthCard = (RoundedView) ViewBindings.findChildViewById(rootView, id);
                                                                if (fourthCard != null) {
                                                                    id = R.id.fourth_value;
                                                                    TextView fourthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (fourthValue != null) {
                                                                        // rootView is stored without a cast, so the root can
                                                                        // be the parent from inflate or any view a caller
                                                                        // passes, as long as its descendants hold all
                                                                        // sixteen IDs.
                                                                        return new RoundSummaryBinding4(rootView, placeholder, badge,
                                                                                contentGroup, tagsLayout, firstCard,
                                                                                firstLabel, firstValue, secondCard,
                                                                                secondLabel, secondValue, thirdCard,
                                                                                thirdLabel, thirdValue, fourthLabel,
                                                                                fourthCard, fourthValue);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches here only after a lookup returned null. getResourceName maps the
        // remembered numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view given to bind. After inflate that is the parent, which may also hold
        // views other than this layout's.
        return root;
    }
}
