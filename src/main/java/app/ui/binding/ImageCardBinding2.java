package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binds a rounded card with an icon, an I8BirdiesImageView photo, a title and a subtitle. All four
 * are required, and the root must be a RoundedConstraintLayout.
 */
public final class ImageCardBinding2 implements ViewBinding {

    @NonNull
    private final RoundedConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final I8BirdiesImageView photoView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final RecyclerView listView;

    private ImageCardBinding2(@NonNull RoundedConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull I8BirdiesImageView photoView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootLayout  = rootLayout;
        this.emptyView = ViewBindings.findChildViewById(rootLayout, R.id.emptyView);
        this.listView = ViewBindings.findChildViewById(rootLayout, R.id.listView);
        this.iconView    = iconView;
        this.photoView   = photoView;
        this.titleText   = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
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
    public static ImageCardBinding2 bind( @NonNull View view ) {
        int id;
        id = ViewIds.cardIconId;
        // Lookups stop at the first missing view, so the message names only that one even if
        // several are absent.
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if(iconView == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.photoViewId;
        // A null lookup passes the cast, so the null check below still catches a missing photo. A
        // view of another class fails at the cast.
        I8BirdiesImageView photoView = (I8BirdiesImageView) ViewBindings.findChildViewById(view, id);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // On the failure path, getResourceName turns the numeric id into its resource name for the
        // message. An id unknown to the resources throws Resources.NotFoundException instead.
        id = ViewIds.cardTitleId;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.cardSubtitleId;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The root cast follows all lookups, so a wrong root type is reported only when every
        // child exists.
        return new ImageCardBinding2((RoundedConstraintLayout) view, iconView, photoView, titleText, subtitleText);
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
    public static ImageCardBinding2 inflate( @NonNull LayoutInflater inflater ) {
        // Detached inflation gives no parent layout params and no adding.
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
    public static ImageCardBinding2 inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false, so parent only supplies layout params and may be null when not
        // adding.
        View rootView = inflater.inflate(LayoutIds.imageCard, parent, false);
        // Flag true with a null parent throws here. Adding happens before bind, so a missing child
        // leaves the root in parent.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
