/*
 * Binds the constraint_rounded_text layout, which requires two RoundedTextViews and an ImageView.
 * Each is found by ID in bind, and the first miss is thrown as a NullPointerException naming that
 * ID. membership and youthOnCourse are looked up by the constructor instead and are not part of
 * that check. Only the three-argument inflate is offered; it adds the root to parent when asked
 * and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

/**
 * Wrapper layout for 2 RoundedTextView and ImageView.
 */

public final class ConstraintRoundedTextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundedTextView firstText;

    @NonNull
    public final RoundedTextView secondText;

    @NonNull
    public final ImageView icon;

    /**
     * membership is typed as TextView and youthOnCourse as plain View. Both come from the
     * constructor's search of root, not from bind's required checks, so a layout without them
     * still binds.
     */
    @NonNull
    public final TextView membership;

    @NonNull
    public final View youthOnCourse;

    /**
     * Only the three required children are parameters; the two extra views are resolved from root
     * here.
     */
    private ConstraintRoundedTextBinding(@NonNull ConstraintLayout root,
                                         @NonNull RoundedTextView firstText,
                                         @NonNull RoundedTextView secondText,
                                         @NonNull ImageView icon) {
        this.root = root;
        this.membership = ViewBindings.findChildViewById(root, R.id.membership);
        this.youthOnCourse = ViewBindings.findChildViewById(root, R.id.youthOnCourse);
        this.firstText = firstText;
        this.secondText = secondText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null if attachToParent is true. The view is added before binding, so a
     * failed bind leaves it attached.
     */
    @NonNull
    public static ConstraintRoundedTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_rounded_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintRoundedTextBinding.bind(root);
    }

    @NonNull
    public static ConstraintRoundedTextBinding bind(@NonNull View rootView) {
        int id;
        // On break, id names the last attempted lookup. For example, if both text views are found
        // but constraint_rounded_icon is not, the message reports that icon ID.
        missingId: {
            id = R.id.constraint_rounded_first_text;
            RoundedTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.constraint_rounded_second_text;
            RoundedTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.constraint_rounded_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new ConstraintRoundedTextBinding((ConstraintLayout) rootView, firstText, secondText,
                    icon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
