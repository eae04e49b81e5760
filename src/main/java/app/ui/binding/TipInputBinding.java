package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingButton;

/**
 * Binding for widget_tip_input; the root must be a RoundedConstraintLayout.
 */
public final class TipInputBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView hint;
    @NonNull
    public final WithTipInputTextView input;
    @NonNull
    public final TextView counter;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final LoadingButton buttonSubmit;

    @NonNull
    public final WithTipInputTextView inputTip;

    @NonNull
    public final TextView textFooter;

    private TipInputBinding(@NonNull RoundedConstraintLayout rootView, @NonNull TextView label, @NonNull TextView hint,
            @NonNull WithTipInputTextView input, @NonNull TextView counter,
            @NonNull TextView textTitle,
            @NonNull LoadingButton buttonSubmit,
            @NonNull WithTipInputTextView inputTip,
            @NonNull TextView textFooter) {
        this.rootView = rootView;
        this.label = label;
        this.hint = hint;
        this.input = input;
        this.counter = counter;
        this.textTitle = textTitle;
        this.buttonSubmit = buttonSubmit;
        this.inputTip = inputTip;
        this.textFooter = textFooter;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Eight children are looked up in field order. The label field comes from id input_label, and
     * input must be a WithTipInputTextView, or the assignment throws ClassCastException.
     */
    @NonNull
    public static TipInputBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.input_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.input;
            WithTipInputTextView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.button_submit;
            LoadingButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.input_tip;
            WithTipInputTextView inputTip = ViewBindings.findChildViewById(rootView, id);
            if (inputTip == null) {
                break missingId;
            }

            id = R.id.text_footer;
            TextView textFooter = ViewBindings.findChildViewById(rootView, id);
            if (textFooter == null) {
                break missingId;
            }

            return new TipInputBinding((RoundedConstraintLayout) rootView, label, hint, input,
                    counter, textTitle, buttonSubmit, inputTip, textFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for a detached view: there is no parent to supply layout params, and nothing is
     * attached.
     */
    @NonNull
    public static TipInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent leaves the view detached, which then also needs attachToParent false.
     */
    @NonNull
    public static TipInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the returned view is the layout root; a non-null parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.widget_tip_input, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return TipInputBinding.bind(root);
    }
}
