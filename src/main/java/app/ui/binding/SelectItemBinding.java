/*
 * Binds a ConstraintLayout root whose one required child is a SelectView. bind throws naming
 * selectViewId when that child is absent, and inflate builds the tree, optionally attaches it and
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.ui.view.SelectView;
import com.raldalin.i8birdies.R;

public final class SelectItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SelectView selectView;

    private SelectItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull SelectView selectView) {
        this.root = root;
        this.selectView = selectView;
    }

    @NonNull
    public static SelectItemBinding bind(@NonNull View rootView) {

        // Only one lookup is made, so the ID is held in a named local rather than in a reused i.
        int selectViewId = R.id.selectViewId;
        SelectView selectView = (SelectView) ViewBindings.findChildViewById(rootView, selectViewId);
        if (selectView == null) {
            String missingId = rootView.getResources().getResourceName(selectViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new SelectItemBinding((ConstraintLayout) rootView, selectView);
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails in addView, so callers asking to attach
        // must pass a parent.
        View root = inflater.inflate(R.layout.selectItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
