/*
 * Holds typed references into the pager_container layout, whose root is a FrameLayout. bind
 * requires only the pager child and throws NullPointerException naming it if it is absent. content
 * is the root itself, and the constructor looks up viewPager2 separately without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.R;

public final class PagerContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ViewPager2 viewPager2;

    private PagerContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout content,
                                  @NonNull ViewPager2 pager) {
        this.root = root;
        // viewPager2 comes from the viewPager2 id, which is separate from pager's id. It is not
        // checked, so it is filled only if the layout defines that id.
        this.viewPager2 = ViewBindings.findChildViewById(root, R.id.viewPager2);
        this.content = content;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pager_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerContainerBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below when the required child view is missing.
        int id;
        missingId: {
            // The root doubles as content. The cast throws ClassCastException for a root that is
            // not a FrameLayout, and this happens before any child lookup.
            FrameLayout content = (FrameLayout) rootView;

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new PagerContainerBinding((FrameLayout) rootView, content, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
