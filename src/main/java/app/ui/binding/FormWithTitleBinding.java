/*
 * Gives typed access to the views of the form_with_title layout. bind resolves six required
 * children in a nested chain, where each lookup runs only if the previous one succeeded. It then
 * either returns a new binding or falls through to a single NullPointerException naming the view
 * it could not find. inflate creates the view tree and defers to bind, and the private constructor
 * looks up three further views that bind does not verify.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import android.widget.TextView;

public final class FormWithTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final WithTipInputTextView inputView;

    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final WithTipInputTextView descriptionEd;

    @NonNull
    public final TextView submitTv;

    public final LinearLayout tagsLayout;

    /**
     * Accepts only views that bind has verified. It resolves descriptionEd, submitTv and
     * tagsLayout from the root on its own, so these three are not required for binding.
     */
    private FormWithTitleBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final LinearLayout infoLayout, @NonNull final WithTipInputTextView inputView,
            @NonNull final RoundedTextView firstButton,
            @NonNull final RoundedTextView secondButton, @NonNull final LinearLayout footerLayout,
            @NonNull final TitleView titleView) {
        this.rootView = rootView;
        this.descriptionEd = ViewBindings.findChildViewById(rootView, R.id.descriptionEd);
        this.submitTv = ViewBindings.findChildViewById(rootView, R.id.submitTv);
        this.tagsLayout = ViewBindings.findChildViewById(rootView, R.id.tagsLayout);
        this.infoLayout = infoLayout;
        this.inputView = inputView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent, which gives a detached root with no container
     * layout params.
     */
    @NonNull
    public static FormWithTitleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormWithTitleBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with false and then calling addView returns the layout's own root rather than
        // the parent. viewGroup must be non-null whenever attachToParent is true.
        final View inflate = inflater.inflate(R.layout.form_with_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FormWithTitleBinding bind(@NonNull final View view) {
        final LinearLayout infoLayout = ViewBindings.findChildViewById(view, R.id.form_info_layout);
        // Set by whichever lookup fails. Each path that reaches the throw below assigns it first,
        // and the success path returns before the throw.
        String resourceName;
        if (infoLayout == null) {
            resourceName = view.getResources().getResourceName(R.id.form_info_layout);
        } else {
            final WithTipInputTextView inputView = ViewBindings.findChildViewById(view, R.id.form_input_view);
            if (inputView == null) {
                resourceName = view.getResources().getResourceName(R.id.form_input_view);
            } else {
                final RoundedTextView firstButton = ViewBindings.findChildViewById(view, R.id.form_first_button);
                if (firstButton == null) {
                    resourceName = view.getResources().getResourceName(R.id.form_first_button);
                } else {
                    final RoundedTextView secondButton = ViewBindings.findChildViewById(view, R.id.form_second_button);
                    if (secondButton == null) {
                        resourceName = view.getResources().getResourceName(R.id.form_second_button);
                    } else {
                        final LinearLayout footerLayout = ViewBindings.findChildViewById(view, R.id.form_footer_layout);
                        if (footerLayout == null) {
                            resourceName = view.getResources().getResourceName(R.id.form_footer_layout);
                        } else {
                            final TitleView titleView = ViewBindings.findChildViewById(view, R.id.form_title_view);
                            if (titleView == null) {
                                resourceName = view.getResources().getResourceName(R.id.form_title_view);
                            } else {
                                // The root cast is reached only after all six lookups succeed, so
                                // a root that is not a ConstraintLayout fails with a
                                // ClassCastException rather than the missing-view exception.
                                return new FormWithTitleBinding((ConstraintLayout) view, infoLayout,
                                        inputView, firstButton, secondButton, footerLayout,
                                        titleView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first button and the title view are both absent, the chain stops at the
        // first button and only its resource name appears in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
