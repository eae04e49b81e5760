/*
 * Binds the image_recycler layout, whose RelativeLayout root holds an image, a recycler view and a
 * default view. inflate creates the layout and passes its root to bind. bind looks up the three
 * children in order and throws an exception naming the first one missing. When all three are
 * present, the constructor simply stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyRecyclerView;

public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MyRecyclerView recycler;

    @NonNull
    public final DefaultView  defaultView;

    private ImageRecyclerBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView image, @NonNull MyRecyclerView recycler, @NonNull DefaultView defaultView) {
        this.rootView = rootView;
        this.image = image;
        this.recycler = recycler;
        this.defaultView = defaultView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here. The layout is inflated unattached and added to
     * parent only when attachToParent is true.
     */
    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the exception can name it; a missing recycler, for
        // example, leaves R.id.recycler here.
        int id;
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.recycler;
            MyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if(recycler != null){
                id = R.id.default_view;
                DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
                if(defaultView != null) {
                    // The cast fails with a ClassCastException if the root is not a
                    // RelativeLayout.
                    return new ImageRecyclerBinding((RelativeLayout) rootView, image, recycler, defaultView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
