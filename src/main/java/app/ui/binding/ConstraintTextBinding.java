/*
 * Binds the constraint_text layout, rooted in a RoundedConstraintLayout, to typed text and badge
 * fields. inflate inflates the layout and passes its root to bind. bind requires four children by
 * id and throws on the first one that is absent. The constructor separately looks up pointsTv
 * without checking it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView pointsTv;

    private ConstraintTextBinding(@NonNull RoundedConstraintLayout rootView,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull RoundedTextView badge, @NonNull TextView footerText) {
        this.rootView = rootView;
        // pointsTv is found by id here rather than in bind, so no missing-view error guards it;
        // when the layout has no pointsTv child, the field is left null.
        this.pointsTv = ViewBindings.findChildViewById(rootView, R.id.pointsTv);
        this.firstText = firstText;
        this.secondText = secondText;
        this.badge = badge;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters at inflation time. Attaching happens through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.constraint_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.text_badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a RoundedConstraintLayout.
            return new ConstraintTextBinding((RoundedConstraintLayout) rootView, firstText, secondText, badge, footerText);
        }
        // Example: if first_text and second_text are found but text_badge is not, id still holds
        // R.id.text_badge, and its full resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
