package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * Binds a row with an icon, title, value, two nested header rows, an image, a content layout and
 * a title view. All of them are required, and the header rows are bound by HeaderRowBinding4.
 */
public final class ImageRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RoundedTextView titleText;
    @NonNull
    public final HeaderRowBinding4 firstRow;
    @NonNull
    public final HeaderRowBinding4 secondRow;
    @NonNull
    public final TextView valueText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View close;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final TextView continueTv;

    @NonNull
    public final HeaderRowBinding team1Layout;

    @NonNull
    public final HeaderRowBinding team2Layout;

    @NonNull
    public final TextView vsTv;

    private ImageRowBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull RoundedTextView titleText,
            @NonNull HeaderRowBinding4 firstRow,
            @NonNull HeaderRowBinding4 secondRow,
            @NonNull TextView valueText,
            @NonNull ImageView imageView,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleView) {
        this.rootLayout  = rootLayout;
        this.close = ViewBindings.findChildViewById(rootLayout, R.id.close);
        this.closeIm = ViewBindings.findChildViewById(rootLayout, R.id.closeIm);
        this.continueTv = ViewBindings.findChildViewById(rootLayout, R.id.continueTv);
        this.team1Layout = HeaderRowBinding.bind(rootLayout.findViewById(R.id.team1Layout));
        this.team2Layout = HeaderRowBinding.bind(rootLayout.findViewById(R.id.team2Layout));
        this.vsTv = ViewBindings.findChildViewById(rootLayout, R.id.vsTv);
        this.iconView    = iconView;
        this.titleText   = titleText;
        this.firstRow    = firstRow;
        this.secondRow   = secondRow;
        this.valueText   = valueText;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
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
    public static ImageRowBinding bind( @NonNull View view ) {
        int id;
        // tmpView holds each nested row's root uncast, since it is passed on to
        // HeaderRowBinding4.bind. It is reused for both rows.
        View tmpView;
        // id is overwritten before each lookup, so on failure the message names the resource being
        // searched for.
        id = ViewIds.rowIconId;
        // A view under this id that is not an ImageView throws ClassCastException here rather than
        // the missing-view exception.
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if(iconView == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.rowTitleId;
        RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.firstRowId;
        tmpView = ViewBindings.findChildViewById(view, id);
        HeaderRowBinding4 firstRow;
        if (tmpView != null) {
            // Exceptions from the nested bind pass through unchanged.
            firstRow = HeaderRowBinding4.bind(tmpView);
        } else {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.secondRowId;
        tmpView     = ViewBindings.findChildViewById(view, id);
        HeaderRowBinding4 secondRow;
        if (tmpView != null) {
            secondRow = HeaderRowBinding4.bind(tmpView);
        } else {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.rowValueId;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.image_row_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.image_row_content;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.image_row_title;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }

        // The root cast runs only after every child was found, so a wrong root type surfaces last.
        return new ImageRowBinding((LinearLayout) view, iconView, titleText, firstRow, secondRow,
            valueText, imageView, contentLayout, titleView);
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
    public static ImageRowBinding inflate( @NonNull LayoutInflater inflater ) {
        // With no parent, the root is inflated without parent layout params and is never attached.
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
    public static ImageRowBinding inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false, so the inflater never attaches. parent, if given, only shapes
        // layout params.
        View rootView = inflater.inflate(LayoutIds.imageRow, parent, false);
        // Adding happens before bind, so if a child is missing, the root is still left in parent.
        // A null parent with the flag set throws NullPointerException.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
