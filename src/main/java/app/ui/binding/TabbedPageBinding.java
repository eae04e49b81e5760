/*
 * Binds a scrolling page under a NestedScrollView root. bind requires a header, a content layout,
 * a rounded card, a summary text, an action button, an included panel and a ViewPager2. The
 * included panel is found as a plain View and wrapped in an ImageOnlyBinding, which the page
 * binding exposes under two field names referring to the same object. introduceTitleTv is fetched
 * in the constructor without a check, and bind throws naming the first missing required id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;

/** Scrolling page with header, card, action button, tabs panel and pager. */
public final class TabbedPageBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RoundedLinearLayout cardLayout;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final DrawableCenterTextView actionButton;
    /**
     * Nested binding for the included panel, built in bind before this constructor runs.
     */
    @NonNull
    public final ImageOnlyBinding tabsPanel;

    /** The swing intro reads the included image panel as its synchronizing indicator. */
    @NonNull
    public final ImageOnlyBinding synchronizingLayout;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Fetched directly by the constructor; bind does not require it.
     */
    @NonNull
    public final TextView introduceTitleTv;

    private TabbedPageBinding(@NonNull NestedScrollView rootView, @NonNull TextView headerText,
                              @NonNull LinearLayout contentLayout, @NonNull RoundedLinearLayout cardLayout,
                              @NonNull TextView summaryText, @NonNull DrawableCenterTextView actionButton,
                              @NonNull ImageOnlyBinding tabsPanel, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.introduceTitleTv = ViewBindings.findChildViewById(rootView, R.id.introduceTitleTv);
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.cardLayout = cardLayout;
        this.summaryText = summaryText;
        this.actionButton = actionButton;
        this.tabsPanel = tabsPanel;
        // Assigns the same ImageOnlyBinding instance as tabsPanel, so both fields give access to
        // the same views.
        this.synchronizingLayout = tabsPanel;
        this.pager = pager;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating detached means bind receives the NestedScrollView itself; it is added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.weather_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in a fixed order and break at the first miss, with id naming it; if
            // tabs_panel is absent, the pager is not searched.
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.detail_card_layout;
            // The card is found under detail_card_layout and exposed as cardLayout.
            RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.action_button;
            DrawableCenterTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tabs_panel;
            // Looked up as a plain View because its children are bound by ImageOnlyBinding rather
            // than here.
            View tabsPanel = ViewBindings.findChildViewById(rootView, id);
            if (tabsPanel == null) {
                break missingId;
            }
            // The nested binding is built before the pager lookup, so it is created even when the
            // pager then turns out to be missing.
            ImageOnlyBinding tabsPanelBinding = ImageOnlyBinding.bind(tabsPanel);

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root must be a NestedScrollView or the cast throws ClassCastException.
            return new TabbedPageBinding((NestedScrollView) rootView, headerText, contentLayout,
                    cardLayout, summaryText, actionButton, tabsPanelBinding, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
