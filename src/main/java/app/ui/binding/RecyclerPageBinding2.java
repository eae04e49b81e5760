package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binds a frame holding a list and an empty-state view. Both are required.
 */
public final class RecyclerPageBinding2 implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final DefaultView emptyView;

    private RecyclerPageBinding2(@NonNull FrameLayout rootLayout,
            @NonNull RecyclerView listView,
            @NonNull DefaultView emptyView) {
        this.rootLayout  = rootLayout;
        this.listView    = listView;
        this.emptyView   = emptyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Creates ViewBinding object for given root view.
     *
     * @param view  root view of the layout
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing
     */
    @NonNull
    public static RecyclerPageBinding2 bind( @NonNull View view ) {
        int id;
        id = ViewIds.listViewId;
        // Lookups search below the root only. The root itself is never matched, even if it carries
        // one of these ids.
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if(listView == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.emptyViewId;
        DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout. Any other root type fails here with ClassCastException.
        return new RecyclerPageBinding2((FrameLayout) view, listView, emptyView);
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater  LayoutInflater object with which the layout
     *                   should be inflated.
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing
     */
    @NonNull
    public static RecyclerPageBinding2 inflate( @NonNull LayoutInflater inflater ) {
        // A null parent means the root gets no layout params from a parent. The false flag keeps
        // addView from running on null.
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding the root view to {@code parent} if
     * {@code viewgGoupAddToParent} is set.
     *
     * @param inflater  LayoutInflater object with which the layout
     *                   should be inflated.
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing, or
     *         {@code parent} was null while it should be added to.
     */
    @NonNull
    public static RecyclerPageBinding2 inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewgGoupAddToParent) {
        // parent may be null here when not adding. It is only used to build layout params.
        View rootView = inflater.inflate(R.layout.recyclerpage_recyclerpage2, parent, false);
        // A null parent with the flag true throws here. The root is added before bind, so a bind
        // failure leaves it attached.
        if (viewgGoupAddToParent) parent.addView(rootView);
        return bind(rootView);

    }
}
