/*
 * Binds the simple_rounded layout, a RoundedLinearLayout root with a required TextView and a
 * required RoundedTextView. Both inflate forms end in bind, which throws with the resource name of
 * the first absent view, checking label before button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class SimpleRoundedBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final RoundedTextView button;

    private SimpleRoundedBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull TextView label, @NonNull RoundedTextView button) {
        this.rootLayout = rootView;
        this.label = label;
        this.button = button;
    }

    /**
     * Overrides ViewBinding's View-typed getRoot with the narrower root type.
     */
    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the caller adds the root to a
     * container itself.
     */
    @NonNull
    public static SimpleRoundedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleRoundedBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // parent, when given, provides layout params without the inflater attaching; addView below
        // then needs parent to be non-null.
        View root = inflater.inflate(R.layout.simple_rounded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SimpleRoundedBinding.bind(root);
    }

    /**
     * Example: a root with button but no label fails at the first check, and the message names the
     * resource for R.id.label; the root must also be a RoundedLinearLayout for the final cast.
     */
    @NonNull
    public static SimpleRoundedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.button;
            RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new SimpleRoundedBinding((RoundedLinearLayout) rootView, label, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
