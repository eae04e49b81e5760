/*
 * Binds the views of the image_text_card layout, whose root is a RoundedConstraintLayout. There is
 * only the three-argument inflate, which creates the tree and passes it to bind. bind checks four
 * required children in order and either returns a binding or throws one NullPointerException
 * naming the first absent view. Three more views, close, courseNote and regularNote, are resolved
 * in the constructor and are not checked by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ImageTextCardBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RoundedLinearLayout containerLayout;

    @NonNull
    public final RoundedTextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View close;

    @NonNull
    public final View courseNote;

    @NonNull
    public final View regularNote;

    /**
     * Receives the four views that bind verified. The other three lookups happen here against the
     * root, so the layout may omit them without bind failing.
     */
    private ImageTextCardBinding(@NonNull final RoundedConstraintLayout rootView,
            @NonNull final ImageView iconView,
            @NonNull final RoundedLinearLayout containerLayout,
            @NonNull final RoundedTextView titleView, @NonNull final TextView subtitleView) {
        this.rootView = rootView;
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.courseNote = ViewBindings.findChildViewById(rootView, R.id.courseNote);
        this.regularNote = ViewBindings.findChildViewById(rootView, R.id.regularNote);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextCardBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToParent is not passed on to the inflater; the view is added by hand instead, so
        // viewGroup must be non-null when it is true.
        final View inflate = inflater.inflate(R.layout.image_text_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ImageTextCardBinding bind(@NonNull final View view) {
        final ImageView iconView = ViewBindings.findChildViewById(view, R.id.card_icon_view);
        // Holds the name of the first absent view; the success path returns before it is read.
        String resourceName;
        if (iconView == null) {
            resourceName = view.getResources().getResourceName(R.id.card_icon_view);
        } else {
            final RoundedLinearLayout containerLayout = ViewBindings.findChildViewById(view, R.id.card_container_layout);
            if (containerLayout == null) {
                resourceName = view.getResources().getResourceName(R.id.card_container_layout);
            } else {
                final RoundedTextView titleView = ViewBindings.findChildViewById(view, R.id.card_title_view);
                if (titleView == null) {
                    resourceName = view.getResources().getResourceName(R.id.card_title_view);
                } else {
                    // The subtitle is looked up under the text_label ID, the same ID
                    // BannerPagerBinding uses for its label.
                    final TextView subtitleView = ViewBindings.findChildViewById(view, R.id.text_label);
                    if (subtitleView == null) {
                        resourceName = view.getResources().getResourceName(R.id.text_label);
                    } else {
                        // The cast to RoundedConstraintLayout runs only once all four children are
                        // found.
                        return new ImageTextCardBinding((RoundedConstraintLayout) view, iconView,
                                containerLayout, titleView, subtitleView);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
