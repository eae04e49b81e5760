/*
 * Binds the views of the recycler_panel layout, which the two-argument inflate places into a
 * caller's parent. The parent then serves as the binding's root. bind requires twelve children:
 * header and badge texts, rounded containers, three divider or mask views, a framed list and a
 * second result list. Lookups run in a fixed order and stop at the first missing id, which is
 * reported in a NullPointerException. Once they all succeed, the private constructor stores them
 * one to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RecyclerPanelBinding3 implements ViewBinding {
    /**
     * The root is kept as a plain View because it is whatever bind received; for inflate that is
     * the parent group.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final RoundedLinearLayout roundedLayout;
    /**
     * Both dividers and the mask are required to exist but are only typed as View, so any view
     * class with those ids is accepted.
     */
    @NonNull
    public final View topDivider;
    @NonNull
    public final FrameLayout listFrame;
    @NonNull
    public final RecyclerView panelList;
    @NonNull
    public final RoundedFrameLayout panelCard;
    @NonNull
    public final View mask;
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final TextView primary;
    @NonNull
    public final TextView footnote;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final RecyclerView resultList;

    /**
     * Arguments are positional. Three plain Views, two RecyclerViews and three TextViews share
     * types, so their order must match the lookups in bind or fields get the wrong views without
     * any compile error.
     */
    private RecyclerPanelBinding3(@NonNull View rootView, @NonNull TextView textView, @NonNull RoundedLinearLayout linearLayout, @NonNull View view2, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull View view3, @NonNull RoundedTextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull View view4, @NonNull RecyclerView recyclerView2) {
        this.rootView = rootView;
        this.headerText = textView;
        this.roundedLayout = linearLayout;
        this.topDivider = view2;
        this.listFrame = frameLayout;
        this.panelList = recyclerView;
        this.panelCard = roundedFrameLayout;
        this.mask = view3;
        this.badge = textView2;
        this.primary = textView3;
        this.footnote = textView4;
        this.bottomDivider = view4;
        this.resultList = recyclerView2;
    }

    @NonNull
    public static RecyclerPanelBinding3 bind(@NonNull View view) {
        // Lookups go from header_text to result_list. Each one runs only after every earlier one
        // succeeded.
        int id = R.id.header_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.rounded_layout;
            RoundedLinearLayout roundedLinearLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(view, id);
            if (roundedLinearLayout != null) {
                id = R.id.top_divider;
                // No cast is applied, so top_divider only has to exist.
                View view2 = ViewBindings.findChildViewById(view, id);
                if (view2 != null) {
                    id = R.id.list_frame;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = R.id.panel_list;
                        // panel_list must be a RecyclerView; a view of another class with this id
                        // throws a ClassCastException rather than the missing-view exception.
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.panel_card;
                            RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id);
                            if (roundedFrameLayout != null) {
                                id = R.id.mask;
                                View view3 = ViewBindings.findChildViewById(view, id);
                                if (view3 != null) {
                                    id = R.id.badge;
                                    // The badge is a RoundedTextView; the constructor parameter
                                    // for it is named textView2 but is of that type.
                                    RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                                    if (roundedTextView != null) {
                                        id = R.id.primary;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.footnote;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.bottom_divider;
                                                View view4 = ViewBindings.findChildViewById(view, id);
                                                if (view4 != null) {
                                                    id = R.id.result_list;
                                                    // result_list is the second RecyclerView and the
                                                    // last required view; panelList and resultList must
                                                    // stay in this order.
                                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                    if (recyclerView2 != null) {
                                                        return new RecyclerPanelBinding3(view, textView, roundedLinearLayout, view2, frameLayout, recyclerView, roundedFrameLayout, view3, roundedTextView, textView2, textView3, view4, recyclerView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first missing one. For example, a layout with everything up to mask but no
        // badge reports badge.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RecyclerPanelBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent != null) {
            // This form of inflate attaches the layout's contents to parent. bind then searches
            // parent's children, where a sibling with a matching id that comes earlier would be
            // found instead.
            inflater.inflate(R.layout.recycler_panel, parent);
            return bind(parent);
        }
        // A null parent throws a NullPointerException with the message parent before any inflation
        // happens.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the view bind received, which for inflate is the parent group.
        return this.rootView;
    }
}
