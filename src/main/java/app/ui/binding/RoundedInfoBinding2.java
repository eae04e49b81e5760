package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binds a frame holding a rounded content layout and three text labels. All four are required.
 */
public final class RoundedInfoBinding2 implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RoundedLinearLayout contentLayout;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    private RoundedInfoBinding2(@NonNull FrameLayout rootLayout,
            @NonNull RoundedLinearLayout contentLayout,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree) {
        this.rootLayout    = rootLayout;
        this.contentLayout = contentLayout;
        this.labelOne      = labelOne;
        this.labelTwo      = labelTwo;
        this.labelThree    = labelThree;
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
    public static RoundedInfoBinding2 bind( @NonNull View view ) {
        int id;
        id = ViewIds.contentLayoutId;
        // contentLayout is found below the frame root. The root itself is a FrameLayout, not the
        // rounded layout.
        RoundedLinearLayout contentLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(view, id);
        if(contentLayout == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.labelOneId;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.labelTwoId;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // labelThree is looked up under nameTextId, the same id AvatarRowBinding4 uses for
        // nameText, so changing that id affects both bindings.
        id = ViewIds.nameTextId;
        TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The root cast to FrameLayout runs after all children were found. Another root type
        // throws ClassCastException here.
        return new RoundedInfoBinding2((FrameLayout) view, contentLayout, labelOne, labelTwo, labelThree);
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
    public static RoundedInfoBinding2 inflate( @NonNull LayoutInflater inflater ) {
        // No parent and no attaching, so the root is inflated without parent layout params.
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
    public static RoundedInfoBinding2 inflateInto( @NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false, so a non-null parent only shapes layout params and nothing is
        // attached by the inflater.
        View rootView = inflater.inflate(LayoutIds.roundedInfo, parent, false);
        // Attaching precedes bind, so if a label is missing the root remains in parent when the
        // exception propagates. A null parent with the flag set throws here.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
