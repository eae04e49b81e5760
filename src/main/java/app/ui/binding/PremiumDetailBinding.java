/*
 * Binds the root of the premium_detail layout, which must be a LinearLayout, to its content area,
 * title, icon, footer panels, detail and description sections. bind checks twelve required
 * children in a fixed order and throws on the first that is missing, naming its id. Only then does
 * the constructor store them, along with eight more lookups whose results are not checked. inflate
 * creates the layout, optionally attaches it to parent, and delegates to bind, so a caller always
 * gets either a binding whose twelve required references are non-null or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.premium.view.PremiumDescriptionComponent;
import com.raldalin.i8birdies.R;

public final class PremiumDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final PremiumDescriptionComponent description;
    @NonNull
    public final ScrollView descriptionScroll;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final LinearLayout detail;
    @NonNull
    public final ScrollView detailScroll;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final FrameLayout footerPanel;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final FrameLayout footerView;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView freeTrialSubTitleTv;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final TextView plansIntro;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final View viewAllPlans;

    /**
     * Arguments are positional and follow the lookup order in bind. Several share a type (two
     * FrameLayouts, two ScrollViews, four TextViews, three LinearLayouts including the root), so
     * swapping two of them still compiles but stores the wrong views.
     */
    private PremiumDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2, @NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ScrollView scrollView2, @NonNull PremiumDescriptionComponent premiumDescriptionComponent) {
        this.rootView = rootView;
        // These eight lookups are not required by bind. Each result is cast to its field's type on
        // assignment, so a view with the matching id but another class throws a ClassCastException
        // here.
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.freeTrialSubTitleTv = ViewBindings.findChildViewById(rootView, R.id.freeTrialSubTitleTv);
        this.ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        this.panel = ViewBindings.findChildViewById(rootView, R.id.panel);
        this.plansIntro = ViewBindings.findChildViewById(rootView, R.id.plansIntro);
        this.row = ViewBindings.findChildViewById(rootView, R.id.row);
        this.scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
        this.viewAllPlans = ViewBindings.findChildViewById(rootView, R.id.viewAllPlans);
        // The required views are stored only after bind has checked each one.
        this.content = linearLayout;
        this.title = textView;
        this.icon = imageView;
        this.footerPanel = frameLayout;
        this.detail = linearLayout2;
        this.detailText = textView2;
        this.detailScroll = scrollView;
        this.footerView = frameLayout2;
        this.footerText = textView3;
        this.descriptionTitle = textView4;
        this.descriptionScroll = scrollView2;
        this.description = premiumDescriptionComponent;
    }

    @NonNull
    public static PremiumDetailBinding bind(@NonNull View view) {
        // There are twelve lookups, from content down to description. Each runs only if every
        // earlier one succeeded, so at most one missing id is ever reported.
        int id = R.id.content;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            // The title field is filled from the view whose id is premium_title.
            id = R.id.premium_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    // footer_panel and footer_view are both FrameLayouts and go to footerPanel and
                    // footerView respectively; the names must not be swapped when editing.
                    id = R.id.footer_panel;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = R.id.detail;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = R.id.detail_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // detail_scroll and, later, description_scroll are both
                                // ScrollViews bound to detailScroll and descriptionScroll.
                                id = R.id.detail_scroll;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = R.id.footer_view;
                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (frameLayout2 != null) {
                                        id = R.id.footer_text;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.description_title;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView4 != null) {
                                                id = R.id.description_scroll;
                                                ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                if (scrollView2 != null) {
                                                    id = R.id.description;
                                                    // The last required view is the custom description
                                                    // component. Reaching the constructor means all
                                                    // twelve lookups succeeded.
                                                    PremiumDescriptionComponent premiumDescriptionComponent = (PremiumDescriptionComponent) ViewBindings.findChildViewById(view, id);
                                                    if (premiumDescriptionComponent != null) {
                                                        return new PremiumDetailBinding((LinearLayout) view, linearLayout, textView, imageView, frameLayout, linearLayout2, textView2, scrollView, frameLayout2, textView3, textView4, scrollView2, premiumDescriptionComponent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the one that failed. For example, if all but description_title are present,
        // lookups stop there and description_scroll and description are never tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PremiumDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so parent can still supply layout params; attaching
        // happens separately below.
        View view = inflater.inflate(R.layout.premium_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null here.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received and cast.
        return this.rootView;
    }
}
