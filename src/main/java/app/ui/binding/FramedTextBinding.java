package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;

/**
 * Binds a frame with a single RoundedTextView, which is the only required child.
 */
public final class FramedTextBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RoundedTextView textView;

    private FramedTextBinding(@NonNull FrameLayout rootLayout,
            @NonNull RoundedTextView textView) {
        this.rootLayout = rootLayout;
        this.textView   = textView;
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
    public static FramedTextBinding bind( @NonNull View view ) {
        int id;
        id = ViewIds.textViewId;
        // The text view is searched below the frame, so the frame root cannot stand in for it even
        // if it carries the same id.
        RoundedTextView textView    = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if(textView == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        // The root must be a FrameLayout. Any other type throws ClassCastException here.
        return new FramedTextBinding((FrameLayout) view, textView);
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
    public static FramedTextBinding inflate( @NonNull LayoutInflater inflater ) {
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
    public static FramedTextBinding inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false, so parent, if any, only supplies layout params.
        View rootView = inflater.inflate(LayoutIds.framedText, parent, false);
        // A null parent with the flag set throws NullPointerException. Adding comes before bind,
        // so a bind failure leaves the root attached.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
