/*
 * Keeps references to the child views of a rounded card holding icons, a title, texts, a footer,
 * an action row and a submit button. inflate builds the tree from the layout resource, adds it to
 * the parent by hand when asked, and passes the root to bind. bind requires nine children in a
 * fixed order and throws on the first one that is missing. Six more views, from close to starList,
 * are looked up in the constructor without any check. The root must be a RoundedLinearLayout, and
 * inflate here always takes a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.LoadingTextView;

public final class ButtonListBinding implements ViewBinding {
    @NonNull public final LinearLayout actionLayout;

    /**
     * Filled from the subtitle_text id, not from an id that matches this field's name.
     */
    @NonNull public final TextView caption;

    @NonNull public final TextView descriptionText;

    @NonNull public final LinearLayout footerLayout;

    @NonNull public final ImageView iconLeft;

    @NonNull public final ImageView iconRight;

    @NonNull private final RoundedLinearLayout rootView;

    @NonNull public final LoadingButton submitButton;

    /**
     * Filled from the icon_view id.
     */
    @NonNull public final ImageView thumbnail;

    @NonNull public final TextView titleText;

    /**
     * close, confirm, futureCoachLayout, icon, notNow and starList are all looked up here in the
     * constructor instead of in bind, so their absence does not stop binding.
     */
    @NonNull
    public final View close;

    @NonNull
    public final LoadingTextView confirm;

    @NonNull
    public final View futureCoachLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView notNow;

    @NonNull
    public final LinearLayout starList;

    /**
     * Parameters come in bind's lookup order. The six unchecked lookups run first, against the
     * same root.
     */
    private ButtonListBinding(@NonNull final RoundedLinearLayout rootView,
                              @NonNull final ImageView iconLeft,
                              @NonNull final LoadingButton submitButton,
                              @NonNull final TextView titleText,
                              @NonNull final ImageView iconRight,
                              @NonNull final LinearLayout footerLayout,
                              @NonNull final ImageView thumbnail,
                              @NonNull final TextView descriptionText,
                              @NonNull final LinearLayout actionLayout,
                              @NonNull final TextView caption) {
        this.rootView = rootView;
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.futureCoachLayout = ViewBindings.findChildViewById(rootView, R.id.futureCoachLayout);
        this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.starList = ViewBindings.findChildViewById(rootView, R.id.starList);
        this.iconLeft = iconLeft;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.iconRight = iconRight;
        this.footerLayout = footerLayout;
        this.thumbnail = thumbnail;
        this.descriptionText = descriptionText;
        this.actionLayout = actionLayout;
        this.caption = caption;
    }

    @NonNull
    @Override
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull final LayoutInflater inflater,
                                            final ViewGroup parent, final boolean attachToParent) {
        // The tree is inflated detached and then added by hand, so parent must not be null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.__button_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Each lookup records its id before searching. A missing view breaks out of this block
        // with that id still set. Example: if icon_left and submit_button are found but title_text
        // is not, the throw reports R.id.title_text and the checks for later views never run.
        missingId: {
            id = R.id.icon_left;
            final ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.submit_button;
            final LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_right;
            final ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The view with the icon_view id becomes the thumbnail field.
            id = R.id.icon_view;
            final ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.description_text;
            final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.action_layout;
            final LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            // The subtitle_text id supplies the caption field.
            id = R.id.subtitle_text;
            final TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast fails with ClassCastException
            // unless the root is a RoundedLinearLayout.
            return new ButtonListBinding((RoundedLinearLayout) rootView, iconLeft, submitButton,
                    titleText, iconRight, footerLayout, thumbnail, descriptionText, actionLayout,
                    caption);
        }
        // Converts the last id tried into its resource name for the exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
