/*
 * Gives typed access to the page layout's views, including three nested IconRowBinding objects for
 * the rows included under the header, footer and body IDs. inflate inflates the page layout and
 * passes the root to bind. bind checks nine required IDs in order and stops with a
 * NullPointerException at the first absent one, building each nested binding as soon as its
 * include root is found. The constructor then fetches five further views with no such check. The
 * root has to be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class PageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bodyContainer;

    /**
     * Built by IconRowBinding.bind on the view found under page_header, not the header view
     * itself.
     */
    @NonNull
    public final IconRowBinding includeHeader;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final IconRowBinding includeFooter;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final IconRowBinding includeBody;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final View expireLayout;

    @NonNull
    public final View explore;

    @NonNull
    public final View manage;

    @NonNull
    public final View originLayout;

    @NonNull
    public final View subscriptionLayout;

    private PageLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bodyContainer, @NonNull IconRowBinding includeHeader,
            @NonNull RoundedTextView badgeText, @NonNull LinearLayout listContainer,
            @NonNull TextView emptyText, @NonNull IconRowBinding includeFooter,
            @NonNull ScrollView scrollView, @NonNull IconRowBinding includeBody,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        // These five lookups bypass bind's missing-view check, so any of these IDs absent from the
        // layout leaves its field null.
        this.expireLayout = ViewBindings.findChildViewById(rootView, R.id.expireLayout);
        this.explore = ViewBindings.findChildViewById(rootView, R.id.explore);
        this.manage = ViewBindings.findChildViewById(rootView, R.id.manage);
        this.originLayout = ViewBindings.findChildViewById(rootView, R.id.originLayout);
        this.subscriptionLayout = ViewBindings.findChildViewById(rootView, R.id.subscriptionLayout);
        this.bodyContainer = bodyContainer;
        this.includeHeader = includeHeader;
        this.badgeText = badgeText;
        this.listContainer = listContainer;
        this.emptyText = emptyText;
        this.includeFooter = includeFooter;
        this.scrollView = scrollView;
        this.includeBody = includeBody;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the page root, which bind needs;
        // inflating with attach true would return parent instead. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.page_body_container;
            LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (bodyContainer == null) {
                break missingId;
            }

            id = R.id.page_header;
            // Kept as a plain View because only its presence is checked here; the nested binding
            // below handles the row's own children.
            View includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }
            // The nested binding is created right after its include root is found, so later IDs
            // are checked only once this call returns.
            IconRowBinding includeHeader1 = IconRowBinding.bind(includeHeader);

            id = R.id.page_badge;
            RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.page_list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.page_empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.page_footer;
            View includeFooter = ViewBindings.findChildViewById(rootView, id);
            if (includeFooter == null) {
                break missingId;
            }
            IconRowBinding includeFooter1 = IconRowBinding.bind(includeFooter);

            id = R.id.page_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.page_body;
            View includeBody = ViewBindings.findChildViewById(rootView, id);
            if (includeBody == null) {
                break missingId;
            }
            IconRowBinding includeBody1 = IconRowBinding.bind(includeBody);

            id = R.id.page_title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Casting to ConstraintLayout fails with ClassCastException if bind is given a root of
            // another type.
            return new PageLayoutBinding((ConstraintLayout) rootView, bodyContainer,
                    includeHeader1, badgeText, listContainer, emptyText, includeFooter1,
                    scrollView, includeBody1, titleView);
        }
        // Reached only by a break; getResourceName turns the stored ID into its package:type/entry
        // name, for example the page_footer entry if that include was the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
