/*
 * Binds the select_pair layout, whose root must be a ConstraintLayout holding two SelectView
 * widgets and a TextView. bind requires those three children and names the first missing one in a
 * NullPointerException. The constructor looks up birdiesType, emptyTips and grossType on its own,
 * and these three are not required. inflate and its no-parent overload build the layout and then
 * call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.ui.view.SelectView;

public final class SelectPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final SelectView selectView;
    
    /**
     * Filled from the selectText ID.
     */
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final SelectView secondarySelect;

    /**
     * Typed as plain View and filled by the constructor. It is null when the layout has no
     * birdiesType ID; emptyTips and grossType behave the same way.
     */
    @NonNull
    public final View birdiesType;

    @NonNull
    public final View emptyTips;

    @NonNull
    public final View grossType;
    
    private SelectPairBinding(@NonNull ConstraintLayout rootView, @NonNull SelectView selectView,
            @NonNull TextView textView, @NonNull SelectView secondarySelect) {
        this.rootView = rootView;
        this.birdiesType = ViewBindings.findChildViewById(rootView, R.id.birdiesType);
        this.emptyTips = ViewBindings.findChildViewById(rootView, R.id.emptyTips);
        this.grossType = ViewBindings.findChildViewById(rootView, R.id.grossType);
        this.selectView = selectView;
        this.textView = textView;
        this.secondarySelect = secondarySelect;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static SelectPairBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the layout is created detached.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static SelectPairBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent supplies only layout parameters. Attaching is done
        // below.
        View root = inflater.inflate(R.layout.select_pair, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static SelectPairBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // A break leaves id at the first ID whose lookup returned null, which the throw reports by
        // resource name.
        missingId: {
            id = R.id.selectView;
            SelectView selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }
    
            id = R.id.selectText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
    
            id = R.id.secondarySelect;
            SelectView secondarySelect = ViewBindings.findChildViewById(rootView, id);
            if (secondarySelect == null) {
                break missingId;
            }
    
            // The cast runs after all three lookups, so a missing SelectView or text is reported
            // before a wrong root type.
            return new SelectPairBinding((ConstraintLayout) rootView, selectView, textView, secondarySelect);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
