/*
 * Holds typed references to the children of a ConstraintLayout item so callers can reach them
 * without repeated lookups. Only bind creates an instance. It finds five required children by id
 * and throws if any is missing, then the private constructor looks up three more children that are
 * not checked. The root view is kept for getRoot, and every field is set once and never
 * reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import com.raldalin.i8birdies.R;

public final class ConstraintItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final TextView courseParTv;

    @NonNull
    public final TextView viewCourseTv;

    /**
     * Receives the five views that bind already checked. backIm, courseParTv and viewCourseTv are
     * looked up here with R.id values and are not null-checked, so each is null when the layout
     * has no such child.
     */
    private ConstraintItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                                  @NonNull TextView title, @NonNull ImageView thumbnail, @NonNull TextView subtitle,
                                  @NonNull TextView caption) {
        this.rootView = rootView;
        this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.courseParTv = ViewBindings.findChildViewById(rootView, R.id.courseParTv);
        this.viewCourseTv = ViewBindings.findChildViewById(rootView, R.id.viewCourseTv);
        this.icon = icon;
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Tries the ids in a fixed order (icon, itemTitle, thumbnail, subtitle, caption) and builds
     * the binding only when all five are found. The title field comes from the itemTitle id. The
     * root must be a ConstraintLayout, or the cast on success throws ClassCastException.
     */
    @NonNull
    public static ConstraintItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ResourceIds2.itemTitle;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ResourceIds2.thumbnail;
                    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                    if (thumbnail != null) {
                        id = ResourceIds2.subtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ResourceIds2.caption;
                            TextView caption = ViewBindings.findChildViewById(rootView, id);
                            if (caption != null) {
                                return new ConstraintItemBinding((ConstraintLayout) rootView, icon, title, thumbnail, subtitle, caption);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the failing id into its resource name for the message. For example, if thumbnail
        // is absent, id still holds ResourceIds2.thumbnail here, and the NullPointerException
        // names that resource.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
