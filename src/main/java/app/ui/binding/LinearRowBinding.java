/*
 * Binds views of the linear_row layout that the two-argument inflate places into a caller's
 * parent. The parent itself, not a new view, becomes the binding's root. bind requires three
 * children: icon2, short_circuit_round and sub_title. The constructor also looks up container and
 * seeCaddyTips without requiring them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class LinearRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat icon2;
    @NonNull
    private final View rootView;
    @NonNull
    public final RoundedTextView shortCircuitRound;
    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View seeCaddyTips;

    /**
     * rootView is whatever view bind received; for inflate that is the parent group.
     */
    private LinearRowBinding(@NonNull View rootView, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RoundedTextView roundedTextView, @NonNull TextView textView) {
        this.rootView = rootView;
        // These two lookups are unchecked, so a layout lacking container or seeCaddyTips still
        // binds.
        this.container = ViewBindings.findChildViewById(rootView, R.id.container);
        this.seeCaddyTips = ViewBindings.findChildViewById(rootView, R.id.seeCaddyTips);
        this.icon2 = linearLayoutCompat;
        this.shortCircuitRound = roundedTextView;
        this.title = textView;
    }

    @NonNull
    public static LinearRowBinding bind(@NonNull View view) {
        int id = R.id.icon2;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (linearLayoutCompat != null) {
            id = R.id.short_circuit_round;
            RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
            if (roundedTextView != null) {
                // The title field is filled from the view whose id is sub_title.
                id = R.id.sub_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    return new LinearRowBinding(view, linearLayoutCompat, roundedTextView, textView);
                }
            }
        }
        // id names the first missing view; for example, a missing short_circuit_round after icon2
        // was found is reported as short_circuit_round.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LinearRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent != null) {
            // This form of inflate attaches the contents to parent. bind then searches all of
            // parent's children, so a sibling with a matching id that comes earlier would be found
            // instead.
            inflater.inflate(R.layout.linear_row, parent);
            return bind(parent);
        }
        // A null parent throws a NullPointerException with the message parent before any inflation
        // happens.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
