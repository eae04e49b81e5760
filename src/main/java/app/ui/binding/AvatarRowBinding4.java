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

import com.selvoza.framework.view.RemoteImageView;

/**
 * Binds a row with an ImageView icon, a RemoteImageView avatar and a name text. All three are
 * required.
 */
public final class AvatarRowBinding4 implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RemoteImageView avatarView;
    @NonNull
    public final TextView nameText;

    private AvatarRowBinding4(@NonNull LinearLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull RemoteImageView avatarView,
            @NonNull TextView nameText) {
        this.rootLayout  = rootLayout;
        this.iconView    = iconView;
        this.avatarView  = avatarView;
        this.nameText    = nameText;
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
    public static AvatarRowBinding4 bind( @NonNull View view ) {
        int id;
        id = ViewIds.avatarIconId;
        // id tracks the current lookup so the failure message names the missing view's resource.
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if(iconView == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.avatarViewId;
        // A view under avatarViewId of another class throws ClassCastException here, not the
        // missing-view exception.
        RemoteImageView avatarView = (RemoteImageView) ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.nameTextId;
        // nameTextId is shared with RoundedInfoBinding2, which binds it as labelThree.
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // A root that is not a LinearLayout fails here, after all children were found.
        return new AvatarRowBinding4((LinearLayout) view, iconView, avatarView, nameText);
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
    public static AvatarRowBinding4 inflate( @NonNull LayoutInflater inflater ) {
        // Inflates detached with no parent, so the root gets no parent layout params.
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
    public static AvatarRowBinding4 inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent) {
        // attachToRoot is false. parent may be null when not adding, and otherwise serves only to
        // build layout params.
        View rootView = inflater.inflate(LayoutIds.avatarRow, parent, false);
        // A null parent with the flag true throws NullPointerException. The root is added before
        // bind runs, so a bind failure leaves it in parent.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }
}
