/*
 * Binds pill_linear, whose root is a LinearLayout. bind requires a single rounded text view before
 * building the binding, and the constructor adds an unchecked lookup of createEventTv. Both
 * inflate overloads end in bind, so a missing required view throws with its resource name.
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

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class PillLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final TextView createEventTv;

    private PillLinearBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView roundedText) {
        this.rootView = rootView;
        // This lookup is not checked in bind, so createEventTv is null when the layout lacks that
        // id.
        this.createEventTv = ViewBindings.findChildViewById(rootView, R.id.createEventTv);
        this.roundedText = roundedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PillLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from one and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PillLinearBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.pill_linear, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PillLinearBinding bind(@NonNull View rootView) {
        int id;
        // The roundedText field is looked up under the id secondRoundedText. That id does not
        // match the field name.
        id = R.id.secondRoundedText;
        RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
        if (roundedText != null) {
            return new PillLinearBinding((LinearLayout) rootView, roundedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
