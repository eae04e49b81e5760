package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

import com.raldalin.i8birdies.R;

/**
 * Binding for widget_slide_button; the root must be a RoundedLinearLayout.
 */
public final class SlideButtonBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    @NonNull
    public final RoundedTextView text;
    @NonNull
    public final SlideButton slider;
    @NonNull
    public final TextView label;

    private SlideButtonBinding(@NonNull RoundedLinearLayout rootView, @NonNull RoundedTextView text,
            @NonNull SlideButton slider, @NonNull TextView label) {
        this.rootView = rootView;
        this.text = text;
        this.slider = slider;
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    /**
     * text, then slider, then label are looked up, and the first one missing is the one reported.
     * slider must be a SlideButton, or the assignment throws ClassCastException.
     */
    @NonNull
    public static SlideButtonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.text;
            RoundedTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.slider;
            SlideButton slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new SlideButtonBinding((RoundedLinearLayout) rootView, text, slider, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params; the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root is returned instead of parent.
        View root = inflater.inflate(R.layout.widget_slide_button, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return SlideButtonBinding.bind(root);
    }
}
