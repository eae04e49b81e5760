/*
 * Wraps a card that has already been inflated and whose root is a RoundedLinearLayout, and gives
 * callers typed access to four of its child views. The only entry point is bind. It looks up each
 * child by id and throws NullPointerException at the first one missing. Only when all four are
 * found does it cast the root and call the private constructor. The class has no inflate method,
 * so the caller must inflate the layout elsewhere and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedCardBinding8 implements ViewBinding {

    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final RoundedTextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView footerText;

    /**
     * The constructor is private and only bind calls it, so every instance holds child views that
     * bind has already checked for null.
     */
    private RoundedCardBinding8(@NonNull RoundedLinearLayout rootLayout,
            @NonNull RoundedTextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull LinearLayout container,
            @NonNull TextView footerText) {
        this.rootLayout  = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.container   = container;
        this.footerText  = footerText;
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
    public static RoundedCardBinding8 bind( @NonNull View view ) {
        // The single id variable is reassigned before each lookup, so the exception message names
        // the id whose lookup just failed.
        int id;
        // Lookups run in the order primary, secondary, container, footer. If several views are
        // missing, only the first in that order is reported.
        id = ViewIds.primaryTextId;
        RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if(primaryText == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.secondaryTextId;
        TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.containerId;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.footerTextId;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The root is cast only after all child lookups succeed. A root that is not a
        // RoundedLinearLayout therefore fails with ClassCastException even when every child
        // exists.
        return new RoundedCardBinding8((RoundedLinearLayout) view, primaryText, secondaryText, container, footerText);
    }
}
