/*
 * Binds a LinearLayout that holds a pair of rounded text views and a details layout, each found by
 * id under the root. bind requires three of these views and throws, naming the first missing one.
 * The constructor looks up three more views itself without any check, so those fields can be null.
 * There is no inflate method, so the layout must be created elsewhere and then passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class RoundedTextPairBinding4 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final RoundedTextView secondaryText;

    @NonNull
    public final LinearLayout courseTeeContentLayout;

    public final TextView mixTeeTv;

    /**
     * Like mixTeeTv, this is null when the layout lacks the assignTeeTv id.
     */
    public final TextView assignTeeTv;

    private RoundedTextPairBinding4(@NonNull LinearLayout rootView, @NonNull RoundedTextView primaryText,
            @NonNull LinearLayout detailsLayout, @NonNull RoundedTextView secondaryText) {
        this.rootView = rootView;
        // These three lookups run on the root passed to the constructor, outside bind's
        // missing-view check, so whatever they return, null included, is stored as found.
        this.assignTeeTv = ViewBindings.findChildViewById(rootView, R.id.assignTeeTv);
        this.mixTeeTv = ViewBindings.findChildViewById(rootView, R.id.mixTeeTv);
        this.courseTeeContentLayout = ViewBindings.findChildViewById(rootView, R.id.courseTeeContentLayout);
        this.primaryText = primaryText;
        this.detailsLayout = detailsLayout;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedTextPairBinding4 bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.primary_text;
            RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.details_layout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // Reached only when all three required views were found. The root is cast to
            // LinearLayout here, and a root of another class throws ClassCastException.
            return new RoundedTextPairBinding4((LinearLayout) rootView, primaryText, detailsLayout, secondaryText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
