/*
 * Binds the refresh_list2 layout, whose ConstraintLayout root holds a TitleView, a
 * SmartRefreshLayout, a RecyclerView, a DefaultView, a ScrollView and several image and text
 * views. inflate optionally attaches the new root to a parent and then calls bind. bind checks ten
 * required children in order and passes them to the private constructor, which only stores them.
 * Every field comes from a checked lookup, so none is null after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RemoteImageView backgroundImage;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final View separator;

    @NonNull
    public final RoundedTextView actionText;

    /**
     * Bound from refresh_recycler_view and typed as the plain RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final DefaultView emptyView;

    /**
     * Bound from the refresh_title_view id.
     */
    @NonNull
    public final TitleView titleView;

    private RefreshListBinding2(@NonNull ConstraintLayout root,
            @NonNull FrameLayout contentFrame, @NonNull RemoteImageView backgroundImage,
            @NonNull ScrollView scrollView, @NonNull ImageView placeholderImage,
            @NonNull View separator, @NonNull RoundedTextView actionText,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull DefaultView emptyView, @NonNull TitleView titleView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.backgroundImage = backgroundImage;
        this.scrollView = scrollView;
        this.placeholderImage = placeholderImage;
        this.separator = separator;
        this.actionText = actionText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind rather than parent. A
        // true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.refresh_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding2 bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // A break leaves id naming the missing view. For example, if content_frame and
        // background_image exist but scroll_view does not, id equals R.id.scroll_view when control
        // leaves the block.
        missingId: {
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.background_image;
            RemoteImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.placeholder_image;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.action_text;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // findChildViewById searches every descendant of the root, so a view nested inside
            // another required child is still found by its own id.
            id = R.id.refresh_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.refresh_title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout. The
            // arguments must follow the constructor's parameter order.
            return new RefreshListBinding2((ConstraintLayout) rootView, contentFrame,
                backgroundImage, scrollView, placeholderImage, separator, actionText, recyclerView,
                refreshLayout, emptyView, titleView);
        }
        // getResourceName gives the full package:type/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
