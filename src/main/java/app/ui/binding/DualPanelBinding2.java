package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binds a panel with two progress items of the same nested binding type and a summary text. The
 * two items are separate subtrees found under different ids.
 */
public final class DualPanelBinding2 implements ViewBinding {

    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final RoundProgressBinding5 firstItem;
    @NonNull
    public final RoundProgressBinding5 secondItem;
    @NonNull
    public final RoundedTextView summaryText;

    private DualPanelBinding2(@NonNull RoundedLinearLayout rootLayout,
            @NonNull RoundProgressBinding5 firstItem,
            @NonNull RoundProgressBinding5 secondItem,
            @NonNull RoundedTextView summaryText) {
        this.rootLayout  = rootLayout;
        this.firstItem   = firstItem;
        this.secondItem  = secondItem;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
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
    public static DualPanelBinding2 bind( @NonNull View view ) {
        int id;
        id = ViewIds.firstItemId;
        // tmpView stays a plain View because it is handed to the nested binding rather than cast
        // here. It is reused for the second item.
        View tmpView = ViewBindings.findChildViewById(view, id);
        RoundProgressBinding5 firstItem;
        if (tmpView != null) {
            // Any exception from the nested bind passes through unchanged, so a failure inside an
            // item does not carry this class's message.
            firstItem = RoundProgressBinding5.bind( tmpView );
        } else {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.secondItemId;
        tmpView     = ViewBindings.findChildViewById(view, id);
        RoundProgressBinding5 secondItem;
        if (tmpView != null) {
            secondItem = RoundProgressBinding5.bind( tmpView );
        } else {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.summaryTextId;
        RoundedTextView summaryText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        return new DualPanelBinding2((RoundedLinearLayout) view, firstItem, secondItem, summaryText);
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
    public static DualPanelBinding2 inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewgGoupAddToParent) {
        // attachToRoot is false, so parent only supplies layout params. Adding is done separately
        // so it happens only when asked.
        View rootView = inflater.inflate(LayoutIds.dualPanel, parent, false );
        // A null parent with the flag set throws NullPointerException here, before bind. The root
        // is added before binding, so if bind then throws, the view stays in parent.
        if (viewgGoupAddToParent) parent.addView(rootView);
        return bind(rootView);

    }
}
