/*
 * Wraps a search list layout with an icon, a label, a text input, a RecyclerView and a footer
 * text, on a rounded constraint layout root. inflate creates the view, optionally adds it to the
 * parent and passes it to bind. bind checks the five children in order and builds the binding only
 * when every one exists, otherwise it throws naming the first missing id. The binding only holds
 * references; it sets up no listeners, adapter or layout manager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;

public final class SearchListBinding3 implements ViewBinding {
    @NonNull private final RoundedConstraintLayout root;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @NonNull public final EditText input;
    @NonNull public final RecyclerView list;
    @NonNull public final TextView footer;

    private SearchListBinding3(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon, @NonNull TextView label,
                               @NonNull EditText input, @NonNull RecyclerView list, @NonNull TextView footer) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.input = input;
        this.list = list;
        this.footer = footer;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still applies parent's layout params; the addView below does
        // the attaching, and it needs a non-null parent.
        View root = inflater.inflate(ResourceIds3.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding3 bind(@NonNull View rootView) {
        int id;
        // id names the lookup in progress, so the break on a null result carries that id to the
        // exception, and no later view is looked up.
        missingId: {
            id = ResourceIds2.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;

            id = ResourceIds2.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;

            id = ResourceIds2.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missingId;

            // The list is returned exactly as inflated; any adapter and layout manager are left
            // for the caller to set on it.
            id = ResourceIds2.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;

            // The valueOrFooter resource id fills the footer field.
            id = ResourceIds2.valueOrFooter;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) break missingId;

            // A root other than a RoundedConstraintLayout throws ClassCastException here, after
            // all five lookups succeeded.
            return new SearchListBinding3((RoundedConstraintLayout) rootView, icon, label, input, list, footer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
