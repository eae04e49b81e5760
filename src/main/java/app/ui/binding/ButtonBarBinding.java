/*
 * Binds the four required views of a button bar layout to typed fields: a centred-drawable button,
 * a spacer, a button row and a ViewPager2. Both inflate overloads end in bind, which checks the
 * views in order and throws with the resource name of the first one missing. Once all four are
 * found, bind casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.R;

public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    public final DrawableCenterTextView button;

    /**
     * Private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The parameter order (button, spacer, buttonRow, pager) differs from the order the fields are
     * declared in. bind passes its arguments by position in this parameter order.
     */
    private ButtonBarBinding(@NonNull ConstraintLayout root, @NonNull DrawableCenterTextView button,
            @NonNull Space spacer, @NonNull LinearLayout buttonRow, @NonNull ViewPager2 pager) {
        this.root = root;
        this.button = button;
        this.spacer = spacer;
        this.buttonRow = buttonRow;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        return ButtonBarBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.buttonBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ButtonBarBinding.bind(root);
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to report its ID.
        int id;
        // id is set before each lookup, so if barPager is missing, the throw reports
        // R.id.barPager.
        missingId: {
            id = R.id.barButton;
            DrawableCenterTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.buttonRow;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.barPager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ButtonBarBinding((ConstraintLayout) rootView, button, spacer, buttonRow, pager);
        }
        // Turns the failed ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
