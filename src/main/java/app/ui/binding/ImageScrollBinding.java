/*
 * Binds the views of the imageScroll layout, which inflate adds straight into a given parent
 * instead of creating a separate root. After inflation the parent itself is handed to bind, so the
 * holder's root is the caller's container. bind requires image, scrollView, container and title
 * and throws on the first missing one; the constructor also looks up cover and tags without bind
 * requiring them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.HorizontalNestedScrollView;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedImageView;

public final class ImageScrollBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RemoteImageView image;
    @NonNull
    public final HorizontalNestedScrollView scrollView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;

    /**
     * Looked up in the constructor, so bind succeeds whether or not the layout has cover.
     */
    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final LinearLayout tags;

    private ImageScrollBinding(@NonNull View rootView, @NonNull RemoteImageView image, @NonNull HorizontalNestedScrollView scrollView, @NonNull LinearLayout container, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = ViewBindings.findChildViewById(rootView, R.id.cover);
        this.tags = ViewBindings.findChildViewById(rootView, R.id.tags);
        this.image = image;
        this.scrollView = scrollView;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public static ImageScrollBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the first missing view in
            // the order image, scrollView, container, title.
            id = R.id.image;
            RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.scrollView;
            HorizontalNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // rootView is passed without a cast, so any View class works as the root here.
            return new ImageScrollBinding(rootView, image, scrollView, container, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageScrollBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the layout's views become
        // children of parent, which is why parent itself is what gets bound below.
        inflater.inflate(R.layout.imageScroll, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
