/*
 * Binds an already inflated layout whose root is a RoundedConstraintLayout to a status label, an
 * overlay, a next icon, an action label and two text lines. bind looks up six required children in
 * a fixed order, throws on the first missing id, and otherwise builds the binding in one step.
 * There is no inflate method, so the caller supplies the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding16 implements ViewBinding {
    @NonNull
    public final RoundedTextView action;
    @NonNull
    public final ImageView next;
    @NonNull
    public final View overlay;
    @NonNull
    public final TextView primary;
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final TextView secondary;
    @NonNull
    public final RoundedTextView status;

    /**
     * Two RoundedTextViews and two TextViews are passed positionally: status before action, and
     * primary before secondary. Swapping same-typed arguments compiles but stores the wrong views.
     */
    private RoundedCardBinding16(@NonNull RoundedConstraintLayout rootView, @NonNull RoundedTextView roundedTextView, @NonNull View view, @NonNull ImageView imageView, @NonNull RoundedTextView roundedTextView2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.status = roundedTextView;
        this.overlay = view;
        this.next = imageView;
        this.action = roundedTextView2;
        this.primary = textView;
        this.secondary = textView2;
    }

    @NonNull
    public static RoundedCardBinding16 bind(@NonNull View view) {
        // The order of lookups is status, overlay, next, action, primary, sub_title. It decides
        // which id is reported when several are missing.
        int id = R.id.status;
        RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (roundedTextView != null) {
            id = R.id.overlay;
            // overlay is uncast, so any view class with that id satisfies it.
            View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 != null) {
                id = R.id.next;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.action;
                    RoundedTextView roundedTextView2 = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                    if (roundedTextView2 != null) {
                        id = R.id.primary;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // The secondary field is filled from the view whose id is sub_title.
                            id = R.id.sub_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                return new RoundedCardBinding16((RoundedConstraintLayout) view, roundedTextView, view2, imageView, roundedTextView2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id holds the failed lookup's id. For example, a layout with status and overlay but no
        // next reports next and never looks up action.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RoundedConstraintLayout getRoot() {
        // Returns the root exactly as cast in bind.
        return this.rootView;
    }
}
