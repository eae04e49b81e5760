/*
 * Binds a drill-filter layout, rooted in a LinearLayout, that pairs a nested-scroll recycler view
 * with a filter view. inflate needs an explicit parent argument and attach flag; it inflates the
 * layout and passes the root to bind. bind requires both children and throws, naming the first one
 * missing.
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

import com.selvoza.framework.view.NestedScrollParentRecyclerView;
import com.raldalin.i8birdies.school.iq.view.DrillVideoFilterView;

public final class DrillFilterBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final NestedScrollParentRecyclerView recyclerView;

    @NonNull
    public final DrillVideoFilterView filterView;

    private DrillFilterBinding2(@NonNull LinearLayout rootLayout,
                                @NonNull NestedScrollParentRecyclerView recyclerView,
                                @NonNull DrillVideoFilterView filterView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.filterView = filterView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DrillFilterBinding2 inflate(@NonNull LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. Otherwise addView on a null parent
        // throws NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdDrillFilterLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrillFilterBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The recycler is checked first. If both children are absent, the error therefore names
        // resIdRecyclerView.
        missingId: {
            id = ResourceIds2.resIdRecyclerView;
            NestedScrollParentRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFilterView;
            DrillVideoFilterView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DrillFilterBinding2((LinearLayout) rootView, recyclerView, filterView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
