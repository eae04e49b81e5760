/*
 * Holds typed references into the loading_button layout, whose root is a FrameLayout. bind checks
 * six required children in order, wraps the badge child in its own AiCoachVideoBinding, and passes
 * everything to the constructor. If any required child is missing, bind throws
 * NullPointerException naming that id. The constructor also looks up addBtn, labelText and
 * remoteImage without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.view.LoadingTextView;

public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final DrawableCenterTextView label;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout actionRow;

    /**
     * This is a nested binding over the badge child rather than the view itself, and the badge's
     * inner views are reached through it.
     */
    @NonNull
    public final AiCoachVideoBinding badge;

    @NonNull
    public final LoadingTextView addBtn;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RemoteImageView remoteImage;

    private LoadingButtonBinding(@NonNull FrameLayout root, @NonNull DrawableCenterTextView label,
                                 @NonNull FrameLayout container, @NonNull TextView subtitle,
                                 @NonNull ProgressBar progress, @NonNull LinearLayout actionRow,
                                 @NonNull AiCoachVideoBinding badge) {
        this.root = root;
        // These three lookups are not checked, so bind does not fail when the layout lacks addBtn,
        // labelText or remoteImage.
        this.addBtn = ViewBindings.findChildViewById(root, R.id.addBtn);
        this.labelText = ViewBindings.findChildViewById(root, R.id.labelText);
        this.remoteImage = ViewBindings.findChildViewById(root, R.id.remoteImage);
        this.label = label;
        this.container = container;
        this.subtitle = subtitle;
        this.progress = progress;
        this.actionRow = actionRow;
        this.badge = badge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must add the returned root to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request, so bind always gets
        // the layout root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.loading_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingButtonBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            // Suppose label, container and subtitle are found but progress is not. Then id still
            // holds R.id.progress at the break, and the exception names progress.
            id = R.id.label;
            DrawableCenterTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.action_row;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.badge;
            // badge is fetched as a plain View because it is needed only as the root passed to
            // AiCoachVideoBinding.bind.
            View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            // This runs only after the badge view was found, so the nested bind always receives a
            // non-null root.
            AiCoachVideoBinding binding_badge = AiCoachVideoBinding.bind(badge);

            return new LoadingButtonBinding((FrameLayout) rootView, label, container, subtitle,
                    progress, actionRow, binding_badge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
