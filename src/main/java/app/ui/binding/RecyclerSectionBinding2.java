/*
 * Binds the three views of a section layout, a header, a list and a footer, under a
 * RoundedLinearLayout root. inflate creates the tree, and bind checks the children in the order
 * header, list, footer, throwing on the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.MyRecyclerView;

/**
 * Binds R.layout.recyclerSection: header, list and footer, all required.
 */
public final class RecyclerSectionBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final MyRecyclerView list;

    @NonNull
    public final TextView footer;

    private RecyclerSectionBinding2(@NonNull RoundedLinearLayout rootView,
            @NonNull TextView header, @NonNull MyRecyclerView list, @NonNull TextView footer) {
        this.rootView = rootView;
        this.header = header;
        this.list = list;
        this.footer = footer;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerSectionBinding2 bind(@NonNull View rootView) {
        // After a break, id is the lookup that failed; the throw below turns it into a name.
        int id;
        missingId: {
            id = R.id.sectionHeader;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.sectionList;
            MyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The footer is found under R.id.endLabel. Other layouts use the same id, which does
            // not clash because the search stays under this root.
            id = R.id.endLabel;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RoundedLinearLayout; it runs
            // only after all three children have been found.
            return new RecyclerSectionBinding2((RoundedLinearLayout) rootView, header, list, footer);
        }
        // Example: with header and list present but no endLabel, id is R.id.endLabel here and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerSectionBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerSectionBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it; bind then
        // runs on the root either way.
        View root = inflater.inflate(R.layout.recyclerSection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
