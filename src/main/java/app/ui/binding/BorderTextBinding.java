/*
 * Wraps the border_text layout, whose root is itself a BorderTextView and which has no child views
 * to look up. inflate builds it detached, adds it to parent when asked, then calls bind, which
 * only checks the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.ui.view.BorderTextView;

import com.raldalin.i8birdies.R;

public final class BorderTextBinding implements ViewBinding {
    @NonNull
    private final BorderTextView root;

    private BorderTextBinding(@NonNull BorderTextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public BorderTextView getRoot() {
        return root;
    }

    @NonNull
    public static BorderTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.border_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BorderTextBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a binding with a null root could be
        // created.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than BorderTextView throws ClassCastException here.
        return new BorderTextBinding((BorderTextView) rootView);
    }
}
