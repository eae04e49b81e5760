/*
 * Binds the frame_item layout, rooted in a FrameLayout, including two nested layouts wrapped in
 * their own binding classes. bind checks eight children in a fixed order and throws naming the
 * first missing id. Along the way it turns the info and footer views into RoundedLabelBinding8 and
 * LinearTextBinding objects through their bind methods. The constructor then looks up nine more
 * views by id without such checks, binding courseLayout through RoundedLabelBinding8 only when its
 * view exists. Instances come only from inflate or bind, since the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class FrameItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View container;

    @NonNull
    public final ImageView icon;

    /**
     * Nested binding built by passing the frame_info child to RoundedLabelBinding8.bind.
     */
    @NonNull
    public final RoundedLabelBinding8 infoSection;

    @NonNull
    public final TextView title;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RoundedTextView label;

    @NonNull
    public final LinearTextBinding footerSection;

    @NonNull
    public final TextView addPlayerTv;

    @NonNull
    public final ImageView calendarIm;

    @NonNull
    public final TextView coursePreviewTv;

    @NonNull
    public final ImageView deleteIm;

    @NonNull
    public final TextView notNowTv;

    @NonNull
    public final LinearLayout playersLayout;

    @NonNull
    public final View timestampLayout;

    @NonNull
    public final RoundedLabelBinding8 courseLayout;

    @NonNull
    public final RoundedTextView startRoundTv;

    private FrameItemBinding(@NonNull FrameLayout rootView, @NonNull View container,
            @NonNull ImageView icon, @NonNull RoundedLabelBinding8 infoSection,
            @NonNull TextView title, @NonNull RoundedImageView avatar,
            @NonNull LinearLayout content, @NonNull RoundedTextView label,
            @NonNull LinearTextBinding footerSection) {
        this.rootView = rootView;
        // The nine fields set from here through timestampLayout are looked up without a
        // missing-view check, so each one is null when the layout has no view with its id.
        this.startRoundTv = ViewBindings.findChildViewById(rootView, R.id.startRoundTv);
        View courseLayoutView = ViewBindings.findChildViewById(rootView, R.id.courseLayout);
        // The nested bind runs only for a found view, so RoundedLabelBinding8.bind is never handed
        // null; with no courseLayout child, the field is null.
        this.courseLayout = courseLayoutView == null ? null : RoundedLabelBinding8.bind(courseLayoutView);
        this.addPlayerTv = ViewBindings.findChildViewById(rootView, R.id.addPlayerTv);
        this.calendarIm = ViewBindings.findChildViewById(rootView, R.id.calendarIm);
        this.coursePreviewTv = ViewBindings.findChildViewById(rootView, R.id.coursePreviewTv);
        this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
        this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
        this.playersLayout = ViewBindings.findChildViewById(rootView, R.id.playersLayout);
        this.timestampLayout = ViewBindings.findChildViewById(rootView, R.id.timestampLayout);
        this.container = container;
        this.icon = icon;
        this.infoSection = infoSection;
        this.title = title;
        this.avatar = avatar;
        this.content = content;
        this.label = label;
        this.footerSection = footerSection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added with addView only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.frame_container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.frame_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.frame_info;
            View infoSection = ViewBindings.findChildViewById(rootView, id);
            if (infoSection == null) {
                break missingId;
            }
            // The nested binding is created right after its view is found and before the remaining
            // lookups. Any exception from RoundedLabelBinding8.bind therefore propagates before
            // frame_title is looked up.
            RoundedLabelBinding8 binding_infoSection = RoundedLabelBinding8.bind(infoSection);

            id = R.id.frame_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.frame_avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.frame_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.frame_label;
            RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.frame_footer;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            // Same pattern for the footer: the view must exist first, then LinearTextBinding.bind
            // wraps it.
            LinearTextBinding binding_footerSection = LinearTextBinding.bind(footerSection);

            // The root must be a FrameLayout for the cast; the constructor then adds the nine
            // unchecked lookups.
            return new FrameItemBinding((FrameLayout) rootView, container, icon, binding_infoSection, title, avatar, content, label, binding_footerSection);
        }
        // Example: if frame_container, frame_icon and frame_info resolve but frame_title does not,
        // id holds R.id.frame_title when the block is left, and that resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
