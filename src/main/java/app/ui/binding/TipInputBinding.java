/*
 * Binds the widget_tip_input layout, rooted in a RoundedConstraintLayout, around a text input with
 * its label, hint, counter, title, footer and a loading submit button. Each field is a constructor
 * parameter that bind has checked, so a returned binding has all eight children present; bind
 * throws naming the first missing id. The one-argument inflate delegates to the three-argument
 * one, which inflates, optionally attaches and then binds.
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
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingButton;

public final class TipInputBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView hint;
    /**
     * input and tipInput share a type but come from ids input and input_tip, so they are two
     * separate checks and both must exist.
     */
    @NonNull
    public final WithTipInputTextView input;
    @NonNull
    public final TextView counter;

    @NonNull
    public final TextView titleText;

    /**
     * Found under id button_submit; a view there that is not a LoadingButton throws
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final LoadingButton continueBtn;

    @NonNull
    public final WithTipInputTextView tipInput;

    /**
     * Found under id text_footer, the last one bind checks, so it is named in the error only when
     * every other child is present.
     */
    @NonNull
    public final TextView footerText;

    private TipInputBinding(@NonNull RoundedConstraintLayout rootView, @NonNull TextView label, @NonNull TextView hint,
            @NonNull WithTipInputTextView input, @NonNull TextView counter,
            @NonNull TextView titleText,
            @NonNull LoadingButton continueBtn,
            @NonNull WithTipInputTextView tipInput,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.label = label;
        this.hint = hint;
        this.input = input;
        this.counter = counter;
        this.titleText = titleText;
        this.continueBtn = continueBtn;
        this.tipInput = tipInput;
        this.footerText = footerText;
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
        // Each step records its id before the lookup; for example, with the first four views
        // present and text_title absent, the break leaves text_title and the message names it.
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
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.button_submit;
            LoadingButton continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.input_tip;
            WithTipInputTextView tipInput = ViewBindings.findChildViewById(rootView, id);
            if (tipInput == null) {
                break missingId;
            }

            id = R.id.text_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast runs only after all eight lookups pass; a root of another type throws
            // ClassCastException here.
            return new TipInputBinding((RoundedConstraintLayout) rootView, label, hint, input,
                    counter, titleText, continueBtn, tipInput, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TipInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    /**
     * A null parent leaves the view detached, which then also needs attachToParent false.
     */
    @NonNull
    public static TipInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.widget_tip_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TipInputBinding.bind(root);
    }
}
