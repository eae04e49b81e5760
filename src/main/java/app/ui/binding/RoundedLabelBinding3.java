/*
 * Binds the rounded label layout, whose root is a RoundedLinearLayout holding a single required
 * RoundedTextView. inflate produces the root, and bind looks up the label, throwing with its
 * resource name if it is absent.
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

public final class RoundedLabelBinding3 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView labelText;

    private RoundedLabelBinding3(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedLabelBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedLabelBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout root for bind. Attachment, when
        // requested, is done afterwards with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.roundedLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedLabelBinding3 bind(@NonNull View rootView) {
        int id;
        // With one required view the block has a single break. If the label is missing, id is
        // R.id.labelText and the message reports that name.
        missingId: {
            id = R.id.labelText;
            RoundedTextView labelText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Casting the root requires a RoundedLinearLayout; other root types throw
            // ClassCastException.
            return new RoundedLabelBinding3((RoundedLinearLayout) rootView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
