/*
 * Gives typed access to the views of the slideAction layout, whose root is a LinearLayout. inflate
 * builds the layout and passes its root to bind, which requires five children and throws on the
 * first one missing. The private constructor stores those five and also looks up tvConfirm and
 * tvSwitch, which bind does not check. Unlike several sibling holders, only the three-argument
 * inflate exists, so callers must pass a parent (possibly null) and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class SlideActionBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SlideButton slideButton;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button secondaryButton;

    /**
     * Looked up in the constructor rather than in bind, so its presence does not affect binding.
     */
    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvSwitch;

    private SlideActionBinding2(@NonNull LinearLayout rootView, @NonNull SlideButton slideButton, @NonNull Button primaryButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Button secondaryButton) {
        this.rootView = rootView;
        // These two lookups search the same root bind used, but their results are not checked.
        this.tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
        this.tvSwitch = ViewBindings.findChildViewById(rootView, R.id.tvSwitch);
        this.slideButton = slideButton;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SlideActionBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params; attaching is done separately below.
        View root = inflater.inflate(R.layout.slideAction, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SlideActionBinding2 bind(@NonNull View rootView) {
        // id is assigned before each lookup, so a break leaves it naming the first missing view,
        // checked as slideButton, primaryButton, slideTitleText, slideSubtitleText,
        // secondaryButton.
        int id;
        missingId: {
            id = R.id.slideButton;
            SlideButton slideButton = (SlideButton)ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            Button primaryButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // titleText and subtitleText are bound from ids with a slide prefix, so field names
            // differ from ids.
            id = R.id.slideTitleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.slideSubtitleText;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new SlideActionBinding2((LinearLayout)rootView, slideButton, primaryButton, titleText, subtitleText, secondaryButton);
        }
        // Reports the full resource name of the first missing id, e.g. one ending in
        // id/secondaryButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
