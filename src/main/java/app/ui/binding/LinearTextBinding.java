/*
 * Binds a layout whose root is a LinearLayout holding two RoundedTextView buttons, both required.
 * Only bind is offered, so the caller inflates or finds the root view and passes it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class LinearTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RoundedTextView button1;

    @NonNull
    public final RoundedTextView button2;

    private LinearTextBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedTextView button1, @NonNull RoundedTextView button2) {
        this.rootLayout = rootView;
        this.button1 = button1;
        this.button2 = button2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * button1 comes from ID linearTextButton1 and button2 from linearTextButton2; if both are
     * missing, only linearTextButton1 is reported because checking stops at the first failure.
     */
    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup for the message after the labelled block.
        int id;
        missingId: {
            id = R.id.linearTextButton1;
            RoundedTextView button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.linearTextButton2;
            RoundedTextView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new LinearTextBinding((LinearLayout) rootView, button1, button2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
