package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.view.RoundedTextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.pager} layout.
 */
public final class PagerBinding2 implements ViewBinding {
    /**
     * Root of the layout. bind() casts the passed view to RelativeLayout, so a layout whose root
     * element is another type fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.left_icon} view.
     */
    @NonNull
    public final ImageView leftIcon;

    /**
     * Binding for the {@code ResourceIds2.right_icon} view.
     */
    @NonNull
    public final ImageView rightIcon;

    /**
     * Binding for the {@code ResourceIds2.tabs} view.
     */
    @NonNull
    public final LinearLayout tabs;

    /**
     * Binding for the {@code ResourceIds2.badge} view.
     */
    @NonNull
    public final RoundedTextView badge;

    /**
     * Binding for the {@code ResourceIds2.pager} view.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView nextTv;

    private PagerBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull LinearLayout tabs, @NonNull RoundedTextView badge,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.closeIv = ViewBindings.findChildViewById(rootView, R.id.closeIv);
        this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tabs = tabs;
        this.badge = badge;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static PagerBinding2 bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a break, it holds the ID of the first
        // view that could not be found. Reordering these steps changes which ID is reported when
        // several are missing.
        int id;
        missingId: {
            id = ResourceIds2.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds2.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds2.tabs;
            LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds2.badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ResourceIds2.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.closeIv;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.nextTv;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The cast is deferred until all required children are found, so a missing child is
            // reported ahead of a wrong root type.
            return new PagerBinding2((RelativeLayout) rootView, leftIcon, rightIcon, tabs, badge, pager);
        }
        // Turns the numeric ID into a readable name such as "...:id/badge" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the resource layout and bind it.
     *
     * @param inflater Layout inflater based on the right theme.
     * @param root Parent view group.
     * @param attachToRoot {@code true} if the layout should be attached to the root; {@code false} otherwise.
     * @return Binding for the inflated hierarchy.
     */
    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root is passed only for layout params. With attachToRoot false the inflater returns the
        // layout's own root, which is then added manually when requested. If attachToRoot is true,
        // a null root makes addView throw.
        View rootView = inflater.inflate(ResourceIds3.pager, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Inflate the resource layout without a parent and bind it.
     *
     * @param inflater Layout inflater based on the right theme.
     * @return Binding for the inflated hierarchy.
     */
    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null root the inflater creates no layout params, so the root element's layout_*
        // attributes are ignored until the view is added to a parent.
        return inflate(inflater, null, false);
    }
}
