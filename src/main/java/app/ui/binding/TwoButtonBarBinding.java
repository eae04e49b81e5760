/*
 * Binds a linear layout that holds two rounded text buttons and two tag texts. bind requires only
 * the two buttons and fails at the first missing one. The constructor looks up the tag views
 * separately and does not require them. There is no inflate method, so callers bind a root already
 * inflated, and it must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class TwoButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final TextView excludedTagTv;

    @NonNull
    public final TextView ruleTagTv;

    private TwoButtonBarBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedTextView firstButton, @NonNull RoundedTextView secondButton) {
        this.rootView = rootView;
        // Found without a missing-ID check, so either field is null when its ID is not under the
        // root.
        this.excludedTagTv = ViewBindings.findChildViewById(rootView, R.id.excludedTagTv);
        this.ruleTagTv = ViewBindings.findChildViewById(rootView, R.id.ruleTagTv);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.first_button;
            RoundedTextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            RoundedTextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            return new TwoButtonBarBinding((LinearLayout) rootView, firstButton, secondButton);
        }
        // For example, a root with first_button but no second_button leaves id at
        // R.id.second_button, whose resource name becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
