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

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

/**
 * Binds a framed list screen: a content frame, header and subtitle texts, a list, an empty-state
 * view and a divider. All six are required.
 */
public final class FramedListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final RoundedTextView headerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final DefaultView emptyView;
    @NonNull
    public final View divider;

    @NonNull
    public final View addLayout;

    @NonNull
    public final TextView addTv;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final View shadowView;

    private FramedListBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentFrame,
            @NonNull RoundedTextView headerText,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView listView,
            @NonNull DefaultView emptyView,
            @NonNull View divider) {
        this.rootLayout    = rootLayout;
        this.addLayout = ViewBindings.findChildViewById(rootLayout, R.id.addLayout);
        this.addTv = ViewBindings.findChildViewById(rootLayout, R.id.addTv);
        this.emptyTv = ViewBindings.findChildViewById(rootLayout, R.id.emptyTv);
        this.shadowView = ViewBindings.findChildViewById(rootLayout, R.id.shadowView);
        this.contentFrame  = contentFrame;
        this.headerText    = headerText;
        this.subtitleText  = subtitleText;
        this.listView      = listView;
        this.emptyView     = emptyView;
        this.divider       = divider;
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
    public static FramedListBinding bind( @NonNull View view ) {
        int id;
        // Lookups run in declaration order and stop at the first missing view, so the exception
        // names only the first one absent.
        id = ViewIds.contentFrameId;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if(contentFrame == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.headerTextId;
        RoundedTextView headerText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The subtitle uses listSubtitleId. listViewId and emptyViewId below are the same ids
        // RecyclerPageBinding2 binds.
        id = ViewIds.listSubtitleId;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.listViewId;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.emptyViewId;
        DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.dividerId;
        // The divider is kept as a plain View with no cast, so the layout may use any view type
        // for it.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The root itself must be a FrameLayout, distinct from contentFrame, which is found below
        // it. A different root type throws ClassCastException.
        return new FramedListBinding((FrameLayout) view, contentFrame, headerText, subtitleText, listView, emptyView, divider);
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
    public static FramedListBinding inflate( @NonNull LayoutInflater inflater ) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding the root view to {@code parent} if
     * {@code viewGroupAddToParent} is set.
     *
     * @param inflater        LayoutInflater object with which the layout
     *                        should be inflated.
     * @param parent          parent viewgroup on to which return viewbinding is to be inflated
     * @param viewGroupAddToParent whether to add return view holder to this parent
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing, or
     *         {@code parent} was null while it should be added to.
     */
    @NonNull
    public static FramedListBinding inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout params. Attaching is
        // left to the next line.
        View rootView = inflater.inflate(LayoutIds.framedList, parent, false);
        // The root is added before binding, so a missing child leaves the root in parent while the
        // exception propagates. parent must be non-null when the flag is true.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
