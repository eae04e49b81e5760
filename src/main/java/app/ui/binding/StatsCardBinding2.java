/*
 * Binds stats_card_child, whose root is a RoundedConstraintLayout. bind requires four text views,
 * checked in order from firstText to fourthText. The constructor adds an unchecked lookup of
 * score, which is null when the layout lacks it. inflate always ends in bind, so an instance
 * exists only once all four text views are found.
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

public final class StatsCardBinding2 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView score;

    private StatsCardBinding2(@NonNull RoundedConstraintLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootView = rootView;
        // score is looked up here instead of in bind, so a missing score view does not make
        // binding fail.
        this.score = ViewBindings.findChildViewById(rootView, R.id.score);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsCardBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters. With attachToParent true, parent must not be
        // null because addView is called on it.
        View view = inflater.inflate(R.layout.stats_card_child, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static StatsCardBinding2 bind(@NonNull View rootView) {
        // id follows the lookup sequence, so the thrown message names the first missing text view.
        // If secondText and fourthText are both absent, it reports secondText.
        int id;
        id = R.id.firstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = R.id.thirdText;
                TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                if (thirdText != null) {
                    id = R.id.fourthText;
                    TextView fourthText = ViewBindings.findChildViewById(rootView, id);
                    if (fourthText != null) {
                        // Reached only once all four required lookups succeed. The cast requires
                        // the inflated root to be a RoundedConstraintLayout.
                        return new StatsCardBinding2((RoundedConstraintLayout) rootView, firstText, secondText, thirdText, fourthText);
                    }
                }
            }
        }
        // The failing id is turned into its resource name for the message. A missing thirdText
        // yields a name ending in id/thirdText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
