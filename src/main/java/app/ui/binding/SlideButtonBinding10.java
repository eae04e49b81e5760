/*
 * Binds the slide_button_card layout, rooted in a RoundedLinearLayout, to an icon, a SlideButton,
 * two texts and a close image. inflate inflates the layout and calls bind, which checks five ids
 * and throws naming the first one missing. bind checks closeIm but does not pass it on; the
 * constructor finds it again by id and stores that result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class SlideButtonBinding10 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SlideButton slideButton;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView closeIm;

    private SlideButtonBinding10(@NonNull RoundedLinearLayout rootView, @NonNull ImageView icon,
            @NonNull SlideButton slideButton, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        // A second lookup of the id already verified at the end of bind, so on the bind path this
        // finds a view rather than null.
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.icon = icon;
        this.slideButton = slideButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideButtonBinding10 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideButtonBinding10 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout parameters. addView runs only when
        // attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.slide_button_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideButtonBinding10 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run icon, button, first text, second text, close image; the first one missing is
        // reported.
        missingId: {
            id = R.id.slide_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.slide_button;
            SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.closeIm;
            // The result is discarded; this check only makes sure the constructor's own lookup of
            // closeIm will find a view.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The root must be a RoundedLinearLayout, or the cast throws ClassCastException.
            return new SlideButtonBinding10((RoundedLinearLayout) rootView, icon, slideButton, firstText, secondText);
        }
        // Example: with all four earlier views present but no closeIm child, id is R.id.closeIm at
        // the break, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
