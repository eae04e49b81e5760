/*
 * Binds a layout with a FrameLayout root and one required TextView. bind looks the TextView up
 * under messageText, throws naming that id if it is absent, and otherwise wraps both views. Only a
 * three-argument inflate exists; it inflates ResourceIds3.textFrame and goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class TextFrameBinding
implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView messageText;

    private TextFrameBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.messageText = textView;
    }

    @NonNull
    public static TextFrameBinding bind(@NonNull View view) {
        int id = ResourceIds2.messageText;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        // With a single required view there is no nesting, and the throw fires only when
        // messageText has no child.
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new TextFrameBinding((FrameLayout)view, textView);
    }

    @NonNull
    public static TextFrameBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, and it needs a
        // non-null viewGroup when attachToParent is true.
        View view = layoutInflater.inflate(ResourceIds3.textFrame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return TextFrameBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
