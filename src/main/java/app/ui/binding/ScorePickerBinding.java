/*
 * Binds the score picker layout rooted at a RoundedConstraintLayout. inflate creates the tree,
 * bind requires five children and throws naming the first absent id, and the constructor stores
 * four of them. The done view is checked in bind but not passed along; instead the constructor
 * repeats its lookup on the same root.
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
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.NumberPicker;

public final class ScorePickerBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedView card;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View done;

    private ScorePickerBinding(@NonNull RoundedConstraintLayout root, @NonNull TextView titleText,
            @NonNull RoundedView card, @NonNull NumberPicker picker, @NonNull TextView valueText) {
        this.root = root;
        // Repeats bind's lookup of done on the same root with the same id. When construction comes
        // through bind, which has already confirmed done exists, this yields a non-null view.
        this.done = ViewBindings.findChildViewById(root, R.id.done);
        this.titleText = titleText;
        this.card = card;
        this.picker = picker;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScorePickerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the picker's own root for bind's cast; addView attaches it
        // afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.scorePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScorePickerBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // The lookup order (titleText, card, picker, valueText, done) decides which id the error names
        // when several views are missing.
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
            if (titleText == null) {
                id = R.id.titleText;
                break missingId;
            }
            RoundedView card = ViewBindings.findChildViewById(rootView, R.id.card);
            if (card == null) {
                id = R.id.card;
                break missingId;
            }
            NumberPicker picker = ViewBindings.findChildViewById(rootView, R.id.picker);
            if (picker == null) {
                id = R.id.picker;
                break missingId;
            }
            // valueText is the fourth lookup. If titleText, card and picker are present and this
            // one is absent, id becomes R.id.valueText and done is never searched.
            TextView valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
            if (valueText == null) {
                id = R.id.valueText;
                break missingId;
            }
            View done = ViewBindings.findChildViewById(rootView, R.id.done);
            if (done == null) {
                id = R.id.done;
                break missingId;
            }
            // Only four views are passed here. done was checked above, but the constructor assigns
            // it from its own lookup, and the cast needs a RoundedConstraintLayout root.
            return new ScorePickerBinding((RoundedConstraintLayout) rootView, titleText,
                    card, picker, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
