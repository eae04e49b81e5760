/*
 * Gives typed access to the views of the adapter_group layout, so callers use fields instead of
 * repeated id lookups. A caller either runs inflate, which creates the layout and hands its root
 * to bind, or passes an already inflated root to bind directly. bind resolves the required
 * children in a fixed order and wraps each of the three items in its own RoundedLabelBinding. The
 * private constructor stores those results and also fetches button and label, which bind does not
 * require.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import android.widget.TextView;
import com.selvoza.framework.view.RoundedTextView;

public final class AdapterGroupBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final AdapterLinearLayout list;

    /**
     * Built by RoundedLabelBinding.bind on the first_item view; secondItem and thirdItem are built
     * the same way from their own ids.
     */
    @NonNull
    public final RoundedLabelBinding firstItem;

    @NonNull
    public final RoundedLabelBinding secondItem;

    @NonNull
    public final RoundedLabelBinding thirdItem;

    @NonNull
    public final RoundedLinearLayout footer;

    @NonNull
    public final RoundedTextView button;

    @NonNull
    public final TextView label;

    private AdapterGroupBinding(@NonNull RoundedLinearLayout root,
            @NonNull AdapterLinearLayout list, @NonNull RoundedLabelBinding firstItem,
            @NonNull RoundedLabelBinding secondItem, @NonNull RoundedLabelBinding thirdItem,
            @NonNull RoundedLinearLayout footer) {
        this.root = root;
        // button and label are outside bind's required checks. findChildViewById returns null when
        // no descendant has the id, and that null is stored as it is, so both fields hold null for
        // a layout without those views.
        this.button = ViewBindings.findChildViewById(root, R.id.button);
        this.label = ViewBindings.findChildViewById(root, R.id.label);
        this.list = list;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.footer = footer;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterGroupBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Each break leaves id set to the lookup that just failed, so the code after the block can
        // name it. For example, if list is found but first_item is not, control leaves the block
        // with id equal to R.id.first_item.
        missingId: {
            id = R.id.list;
            AdapterLinearLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.first_item;
            View firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }
            RoundedLabelBinding binding_firstItem = RoundedLabelBinding.bind(firstItem);

            id = R.id.second_item;
            View secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }
            RoundedLabelBinding binding_secondItem = RoundedLabelBinding.bind(secondItem);

            id = R.id.third_item;
            View thirdItem = ViewBindings.findChildViewById(rootView, id);
            if (thirdItem == null) {
                break missingId;
            }
            RoundedLabelBinding binding_thirdItem = RoundedLabelBinding.bind(thirdItem);

            id = R.id.group_footer;
            RoundedLinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded. The cast throws
            // ClassCastException if the root view is not a RoundedLinearLayout.
            return new AdapterGroupBinding((RoundedLinearLayout) rootView, list,
                binding_firstItem, binding_secondItem, binding_thirdItem, footer);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, and the
        // message appends that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterGroupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
        // needs, while parent still supplies layout params. The view is added to parent afterwards
        // only when asked, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
