package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.ShadowLayout;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

/**
 * Binding for the {@code ResourceIds3.refresh_list} layout.
 */
public final class RefreshListBinding3 implements ViewBinding {
    /**
     * Root of the layout. bind() casts the passed view to ConstraintLayout only after every child
     * lookup succeeds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.header} view.
     */
    @NonNull
    public final ShadowLayout header;

    /**
     * Binding for the {@code ResourceIds2.header_avatar} view.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * Binding for the {@code ResourceIds2.avatar_background} view.
     */
    @NonNull
    public final ImageView background;

    /**
     * Binding for the {@code ResourceIds2.card} view.
     */
    @NonNull
    public final ShadowLayout card;

    /**
     * Binding for the {@code ResourceIds2.refresh_layout} view.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Binding for the {@code ResourceIds2.empty_view} view.
     */
    @NonNull
    public final DefaultView emptyView;

    /**
     * Binding for the {@code ResourceIds2.empty_text} view.
     */
    @NonNull
    public final TextView emptyText;

    /**
     * Binding for the {@code ResourceIds2.footer} view.
     */
    @NonNull
    public final ShadowLayout footer;

    /**
     * Binding for the {@code ResourceIds2.list} view.
     */
    @NonNull
    public final RecyclerView list;

    private RefreshListBinding3(@NonNull ConstraintLayout rootView, @NonNull ShadowLayout header,
            @NonNull ImageView avatar, @NonNull ImageView background, @NonNull ShadowLayout card,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView, @NonNull TextView emptyText,
            @NonNull ShadowLayout footer, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.header = header;
        this.avatar = avatar;
        this.background = background;
        this.card = card;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.footer = footer;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static RefreshListBinding3 bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the exception after the block names
        // the first view that was not found. With nine lookups, a layout missing several views
        // reports only the earliest in this order: header, header_avatar, avatar_background, card,
        // refresh_layout, empty_view, empty_text, footer, list.
        int id;
        missingId: {
            id = ResourceIds2.header;
            ShadowLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Fields are matched to views by ID, not by name. avatar is bound to header_avatar and
            // background to avatar_background, so renaming an ID in the layout means changing it
            // here as well.
            id = ResourceIds2.header_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds2.avatar_background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            // header, card and footer are all ShadowLayout. Only their IDs tell them apart, so a
            // mix-up in the layout would bind the wrong view without any error.
            id = ResourceIds2.card;
            ShadowLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds2.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds2.empty_view;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ResourceIds2.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds2.footer;
            ShadowLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds2.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root cast comes last, so a layout with all children but a different root type
            // throws ClassCastException rather than the missing-view error.
            return new RefreshListBinding3((ConstraintLayout) rootView, header, avatar, background, card,
                    refreshLayout, emptyView, emptyText, footer, list);
        }
        // getResourceName produces a name such as "...:id/refresh_layout" for the message. An ID
        // unknown to the resources would throw here instead.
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
    public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is always false for the inflater call, so the returned view is the layout
        // root. Attachment, if requested, is done by addView, which needs a non-null root.
        View rootView = inflater.inflate(ResourceIds3.refresh_list, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
