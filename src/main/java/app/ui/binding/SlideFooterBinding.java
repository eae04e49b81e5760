/*
 * Binds a footer rooted in a RoundedConstraintLayout to its slide button and two text views. bind
 * is the only way to build it: it checks the slide button, title and subtitle IDs in that order
 * and throws naming the first missing one. The layout must therefore be inflated elsewhere and its
 * root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.SlideButton;

public final class SlideFooterBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SlideButton slideButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    private final RoundedConstraintLayout root;

    private SlideFooterBinding(@NonNull RoundedConstraintLayout root, @NonNull SlideButton slideButton,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.slideButton = slideButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SlideFooterBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the throw below reports the ID that failed.
        int id = R.id.idFooterSlide;
        SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(view, id);
        if (slideButton != null) {
            id = R.id.idFooterTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.idCardSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // The cast requires view to be the footer's RoundedConstraintLayout root.
                    return new SlideFooterBinding((RoundedConstraintLayout) view, slideButton, titleText, subtitleText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }
}
