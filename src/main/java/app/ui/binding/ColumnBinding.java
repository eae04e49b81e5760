/*
 * Wraps the column layout, a LinearLayout root holding an inner column LinearLayout, top and
 * bottom dividers and a rounded action text view. inflate builds the view detached and optionally
 * adds it to a parent. bind then checks the four children in order and throws naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;

public final class ColumnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout column;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final RoundedTextView action;

    private ColumnBinding(@NonNull LinearLayout root, @NonNull LinearLayout column, @NonNull View topDivider, @NonNull View bottomDivider,
                          @NonNull RoundedTextView action) {
        this.root = root;
        this.column = column;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.action = action;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument overload exists; parent may be null only when attachToParent is
     * false, since addView is called on it directly.
     */
    @NonNull
    public static ColumnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching here lets the root take layout params from parent while the manual addView
        // below controls whether it is added.
        View root = inflater.inflate(ResourceIds3.column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColumnBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so breaking on the first null leaves it naming the
        // missing view for the exception below; lookups stop at the first failure.
        missingId: {
            id = ResourceIds2.column;
            LinearLayout column = ViewBindings.findChildViewById(rootView, id);
            if (column == null) break missingId;

            id = ResourceIds2.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) break missingId;

            id = ResourceIds2.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missingId;

            id = ResourceIds2.action;
            RoundedTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) break missingId;

            // The root itself must be a LinearLayout; any other root type throws
            // ClassCastException here rather than the missing-view exception.
            return new ColumnBinding((LinearLayout) rootView, column, topDivider, bottomDivider, action);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
