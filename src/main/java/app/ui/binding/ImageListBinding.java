/*
 * Wraps a rounded-list layout whose root is a RoundedLinearLayout. bind requires three children,
 * the item list, icon and empty text, and throws NullPointerException naming the first one not
 * found. The constructor then looks up four more children by R.id without checking them. Two
 * inflate overloads create the layout from ResourceIds3.imageList, the shorter one with no parent
 * and no attachment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.R;

/**
 * View binding for a rounded list with an icon and a text.
 */
public final class ImageListBinding implements ViewBinding {

    /**
     * The view given to bind, cast to RoundedLinearLayout; a root of any other type fails that
     * cast with ClassCastException.
     */
    private final RoundedLinearLayout root;

    /**
     * The item list.
     */
    public final MyRecyclerView itemList;

    /**
     * The icon image view.
     */
    public final ImageView iconImage;

    /**
     * The text view.
     */
    public final TextView emptyText;

    /**
     * This field and the three after it are filled in the constructor, not by bind, and are not
     * checked, so each holds null when its ID is absent from the layout instead of failing the
     * bind.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final ImageView selectedIm;

    @NonNull
    public final ImageView settingIm;

    @NonNull
    public final TextView titleTv;

    private ImageListBinding(
            RoundedLinearLayout root,
            MyRecyclerView itemList,
            ImageView iconImage,
            TextView emptyText) {
        this.root = root;
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
        this.selectedIm = ViewBindings.findChildViewById(root, R.id.selectedIm);
        this.settingIm = ViewBindings.findChildViewById(root, R.id.settingIm);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.itemList = itemList;
        this.iconImage = iconImage;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    /**
     * Bind the image list view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static ImageListBinding bind(@NonNull View view) {
        // Tracks the ID being looked up; when a lookup returns null the chain falls through with
        // id still set to that ID, so the exception message carries its resource name.
        int id;
        MyRecyclerView itemList;
        ImageView iconImage;
        TextView emptyText;
        id = ResourceIds2.itemList;
        itemList = ViewBindings.findChildViewById(view, id);
        if (itemList != null) {
            id = ResourceIds2.iconImage;
            iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ResourceIds2.emptyText;
                emptyText = ViewBindings.findChildViewById(view, id);
                if (emptyText != null) {
                    return new ImageListBinding(
                            (RoundedLinearLayout) view, itemList, iconImage, emptyText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new ImageListBinding from the given inflater.
     * Does not attach to a parent view.
     */
    @NonNull
    public static ImageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the view gets no parent layout
        // parameters and is not added anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new ImageListBinding from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static ImageListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(
                ResourceIds3.imageList, parent, false);
        // The root was inflated detached, so this is the only point where it joins the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
