/*
 * Binds the three TextViews of the R.layout.Rh row, rooted in a LinearLayout. inflate creates the
 * layout and passes its root to bind, which looks up pb, LA and sD in that order and throws,
 * naming the resource, at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ThreeTextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private ThreeTextRowBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThreeTextRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching inside inflate would return parent instead of the row's root, so attachment is
        // done separately, and bind still receives the root.
        View root = inflater.inflate(R.layout.Rh, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeTextRowBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup for the error message when a view is missing.
        int id;
        missingId: {
            id = R.id.pb;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.LA;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.sD;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new ThreeTextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText);
        }
        // Example: if pb and LA resolve but sD does not, id is R.id.sD and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
