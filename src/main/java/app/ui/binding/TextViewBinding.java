/*
 * Wraps a layout whose root is itself a single TextView. bind does no child lookups and exposes
 * that same view as both root and textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView. A root that is not a TextView instead
        // fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;

        return new TextViewBinding((TextView) rootView, textView);
    }
}
