/*
 * Binds the recycler-section layout: four required children (icon, header, list and empty text)
 * plus three optional ones. Unlike the other bindings, its inflate inflates straight into the
 * caller's parent and binds that parent, so the root stored here is the parent ViewGroup rather
 * than a new view. bind checks the required children in order and throws naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class RecyclerSectionBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final View layoutLeft;

    @NonNull
    public final RecyclerView layoutPlayers;

    private RecyclerSectionBinding(
        @NonNull View root,
        @NonNull ImageView iconImage,
        @NonNull LinearLayout headerLayout,
        @NonNull RecyclerView itemList,
        @NonNull TextView emptyText) {
        this.root = root;
        // The three optional lookups give null for any ID absent from the tree under root.
        this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
        this.layoutLeft = ViewBindings.findChildViewById(root, R.id.layoutLeft);
        this.layoutPlayers = ViewBindings.findChildViewById(root, R.id.layoutPlayers);
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View rootView) {
        int i;

        // Lookups search beneath rootView, so when bind is given a parent that already holds other
        // children, any of those children with a matching ID can be picked up as well.
        i = R.id.iconImageId;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (iconImage != null) {

            i = R.id.headerLayoutId;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (headerLayout != null) {

                i = R.id.itemListId;
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (itemList != null) {

                    i = R.id.emptyTextId;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (emptyText != null) {
                        // No cast is made here, so any View type is accepted as the root.
                        return new RecyclerSectionBinding(
                            rootView,
                            iconImage,
                            headerLayout,
                            itemList,
                            emptyText);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The parameter is annotated non-null, yet a null parent is still rejected here, with a
        // NullPointerException that names it, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Because parent is non-null, the two-argument inflate attaches the new views to parent;
        // no separate addView step follows.
        inflater.inflate(R.layout.recyclerSectionLayout, parent);
        // bind receives parent rather than the inflated view, so getRoot() returns the caller's own
        // ViewGroup.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
