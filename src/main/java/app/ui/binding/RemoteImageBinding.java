/*
 * Gives typed access to the remote_image_item layout under a LinearLayout root. bind resolves
 * twelve required views, six through R.id and six through ViewIds, and throws on the first missing
 * one. The constructor also looks up four views (coverIm, subtitleTv, subtitleView, titleTv)
 * against the root without that check. Callers reach bind either directly with an inflated root or
 * through inflate, which attaches only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.view.RoundedImageView;

/**
 * Typed view references for remote_image_item with a LinearLayout root. The one-argument inflate
 * gives a detached view; the three-argument one takes a parent and says whether to attach.
 */
public final class RemoteImageBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final RemoteImageView remoteImage;

    @NonNull public final LinearLayout contentLayout;

    @NonNull public final RoundedRelativeLayout roundedPanel;

    @NonNull public final LinearLayout footerLayout;

    @NonNull public final TextView primaryText;

    @NonNull public final TextView secondaryText;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final RemoteImageView remoteImageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RemoteImageView coverIm;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleTv;

    private RemoteImageBinding(@NonNull LinearLayout rootView,
            @NonNull RemoteImageView remoteImage, @NonNull LinearLayout contentLayout,
            @NonNull RoundedRelativeLayout roundedPanel, @NonNull LinearLayout footerLayout,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull TextView titleView,
            @NonNull RoundedImageView imageView,
            @NonNull RemoteImageView remoteImageView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView labelView,
            @NonNull ImageView iconView) {
        this.rootView = rootView;
        // These four come straight from findChildViewById and bypass bind's check, so their
        // absence does not raise the missing-view exception. coverIm is cast explicitly, while the
        // others rely on the generic return type.
        this.coverIm = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.coverIm);
        this.subtitleTv = ViewBindings.findChildViewById(rootView, R.id.subtitleTv);
        this.subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView);
        this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        this.remoteImage = remoteImage;
        this.contentLayout = contentLayout;
        this.roundedPanel = roundedPanel;
        this.footerLayout = footerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.titleView = titleView;
        this.imageView = imageView;
        this.remoteImageView = remoteImageView;
        this.progressBar = progressBar;
        this.labelView = labelView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates a detached view: no parent supplies layout params, and nothing is attached. */
    @NonNull
    public static RemoteImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteImageBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the layout's own LinearLayout root reaches bind.
        // Adding it to parent is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.remote_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteImageBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: each break leaves id holding the lookup that failed, so the shared throw
        // below can name it.
        missingId: {
            id = R.id.remote_image_view;
            RemoteImageView remoteImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
            if (remoteImage == null) {
                break missingId;
            }

            id = R.id.remote_image_content;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.remote_image_panel;
            RoundedRelativeLayout roundedPanel = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (roundedPanel == null) {
                break missingId;
            }

            id = R.id.remote_image_footer;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.remote_image_primary_text;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.remote_image_secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }


            // From here on the ids come from ViewIds instead of R.id. They still feed the same id
            // variable, so the error path is shared with the R.id lookups.
            id = ViewIds.remote_image_title;
            // No cast is written here; the generic findChildViewById takes TextView from the
            // assignment target.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.remote_image_rounded;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.remote_image;
            RemoteImageView remoteImageView = ViewBindings.findChildViewById(rootView, id);
            if (remoteImageView == null) {
                break missingId;
            }

            id = ViewIds.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.remote_image_label;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.remote_image_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order: the six R.id views, then
            // the six ViewIds views. Several share a type, such as the TextViews and the
            // RemoteImageViews, so a swap would still compile.
            return new RemoteImageBinding((LinearLayout) rootView, remoteImage, contentLayout,
                    roundedPanel, footerLayout, primaryText, secondaryText, titleView, imageView, remoteImageView, progressBar, labelView, iconView);
        }
        // Builds the exception message from the resource name of whichever id was last assigned
        // before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
