package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Typed references to the title and content views of a layout whose root is a RoundedLinearLayout.
 * Each field is non-null once the binding is built.
 */
public final class RoundedRowBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout contentLayout;

    private RoundedRowBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull TextView titleView, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedRowBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.rounded_row_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.rounded_row_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root of another type therefore
            // fails here with ClassCastException, not with the missing-view message.
            return new RoundedRowBinding((RoundedLinearLayout) rootView, titleView, contentLayout);
        }
        // id still holds the lookup that returned null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
