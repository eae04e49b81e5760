package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.raldalin.i8birdies.view.SlideButton;

/**
 * Only bind is offered, so the caller supplies an already inflated view. Its root must be a
 * LinearLayout or the cast in bind throws.
 */
public final class SlideButtonBinding implements ViewBinding {
    @NonNull
    public final TextView label;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SlideButton slideButton;

    private SlideButtonBinding(@NonNull LinearLayout linearLayout, @NonNull TextView label, @NonNull SlideButton slideButton) {
        this.rootView = linearLayout;
        this.label = label;
        this.slideButton = slideButton;
    }

    @NonNull
    public static SlideButtonBinding bind(@NonNull View view) {
        // label is looked up before slideButton, so if both are missing the error names the
        // label's ID.
        int i = ResourceIds.slideButtonLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(view, i);
        if (label != null) {
            i = ResourceIds.slideButton;
            SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(view, i);
            if (slideButton != null) {
                return new SlideButtonBinding((LinearLayout) view, label, slideButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
