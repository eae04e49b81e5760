/*
 * Gives typed access to the views of the linear_list layout, whose root must be a
 * RoundedLinearLayout. bind requires only the listTitle and linearLayout children and throws on
 * the first one that is absent. The constructor then looks up six more views by ID on its own,
 * without requiring them. inflate creates the layout, optionally adds it to a parent, and hands
 * the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class LinearListBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    
    /**
     * Filled from the listTitle ID.
     */
    @NonNull
    public final RoundedTextView roundedText;
    
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * This field and the five after it are filled by the constructor's own lookups, so bind
     * succeeds whether or not the layout has them. A missing ID leaves its field null.
     */
    @NonNull
    public final TextView createLeagueTournamentTv;

    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout tournamentListLayout;
    
    private LinearListBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView roundedText, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        // These lookups run on the same root that bind already cast, and each one searches that
        // root's whole subtree.
        this.createLeagueTournamentTv = ViewBindings.findChildViewById(rootView, R.id.createLeagueTournamentTv);
        this.firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
        this.firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
        this.secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
        this.secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
        this.tournamentListLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentListLayout);
        this.roundedText = roundedText;
        this.linearLayout = linearLayout;
    }
    
    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters. Attaching is done
        // below, which keeps bind's argument the layout root.
        View root = inflater.inflate(R.layout.linear_list, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LinearListBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id is set before each search, so after a break it holds the failing ID, which the throw
        // reports by resource name.
        missingId: {
            id = R.id.listTitle;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }
    
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
    
            // The root is cast only after both required children are found, so a missing child is
            // reported before a wrong root type.
            return new LinearListBinding((RoundedLinearLayout) rootView, roundedText, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
