/*
 * Binds a button layout rooted in a RoundedLinearLayout. Two text views, the button text and the
 * label, are required and checked in bind. Four more views, cancel, current-plant, next and
 * not-now, are looked up in the constructor by their own ids and are not checked. inflate and
 * inflateWithParent both inflate the layout and then delegate to bind, so a caller holding an
 * already inflated root can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class CenterButtonBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final DrawableCenterTextView buttonText;

    @NonNull
    public final TextView labelText;

    /**
     * This field and the three after it come from unchecked constructor lookups, not from bind's
     * required set.
     */
    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView currentPlantTv;

    @NonNull
    public final DrawableCenterTextView nextTv;

    @NonNull
    public final TextView notNowTv;

    private CenterButtonBinding(@NonNull RoundedLinearLayout rootLayout,
                                @NonNull DrawableCenterTextView buttonText, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        // These four lookups use R.id directly and run after rootLayout is known. bind never fails
        // on their account, whatever they find.
        this.cancelTv = ViewBindings.findChildViewById(rootLayout, R.id.cancelTv);
        this.currentPlantTv = ViewBindings.findChildViewById(rootLayout, R.id.currentPlantTv);
        this.nextTv = ViewBindings.findChildViewById(rootLayout, R.id.nextTv);
        this.notNowTv = ViewBindings.findChildViewById(rootLayout, R.id.notNowTv);
        this.buttonText = buttonText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CenterButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CenterButtonBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                 boolean attachToParent) {
        // The inflater receives attachToParent as false in every case, and attaching is done by
        // hand. A true flag therefore needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdCenterButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterButtonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Only buttonText and labelText are required. If buttonText is missing, id is
        // resIdButtonText; if only labelText is missing, id is resIdSecondaryText.
        missingId: {
            id = ResourceIds2.resIdButtonText;
            DrawableCenterTextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdSecondaryText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RoundedLinearLayout.
            return new CenterButtonBinding((RoundedLinearLayout) rootView, buttonText, labelText);
        }
        // Builds the message from the id held when the block was left, which names the first view
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
