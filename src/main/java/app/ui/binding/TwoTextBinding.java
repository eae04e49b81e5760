/*
 * Binds the two_text layout, a RoundedLinearLayout that holds two required RoundedTextView
 * children. bind checks only firstText and secondaryText. The constructor finds continueBtn,
 * notNow, first and second without checking that they are present. inflate builds the layout,
 * optionally adds it to a parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.LoadingButton;
import android.widget.TextView;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    
    /**
     * Filled from the firstText ID, which is a different ID from the one behind the first field
     * below.
     */
    @NonNull
    public final RoundedTextView roundedText;
    
    @NonNull
    public final RoundedTextView secondaryText;

    @NonNull
    public final LoadingButton continueBtn;

    @NonNull
    public final View notNow;

    /**
     * Unlike the other fields, first and second carry no NonNull annotation. They, continueBtn and
     * notNow hold null when their IDs are missing.
     */
    public final TextView first;


    public final TextView second;
    
    private TwoTextBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView roundedText, @NonNull RoundedTextView secondaryText) {
        // These lookups use the constructor parameter, so running them before rootView is assigned
        // does not matter.
        this.second = ViewBindings.findChildViewById(rootView, R.id.second);
        this.first = ViewBindings.findChildViewById(rootView, R.id.first);
        this.rootView = rootView;
        this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.roundedText = roundedText;
        this.secondaryText = secondaryText;
    }
    
    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind receives the layout root. An attachToParent of true with
        // a null parent throws NullPointerException below.
        View root = inflater.inflate(R.layout.two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id is stored before each lookup, so a break leaves it at the first missing view.
        missingId: {
            id = R.id.firstText;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }
    
            id = R.id.secondaryText;
            RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
    
            // The RoundedLinearLayout cast runs only after both required texts are found.
            return new TwoTextBinding((RoundedLinearLayout) rootView, roundedText, secondaryText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
