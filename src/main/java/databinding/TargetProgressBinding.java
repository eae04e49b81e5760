/*
 * Binds the five views of the target progress layout to typed fields. inflate adds the layout's
 * views to the parent and passes that parent to bind, which looks each view up beneath it by id
 * and keeps it as the root. A binding exists only when all five are found; the first absent view
 * ends the lookup with an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

/**
 * The views of one target's progress bar (TargetProgressView): title, content, edit mark, bar and
 * value. The layout is a merge, so its views go straight into the parent, which is the root.
 */
public final class TargetProgressBinding implements ViewBinding {
    /**
     * The container passed to bind, not a view of the layout itself.
     */
    @NonNull private final View rootView;
    @NonNull public final TextView title;
    @NonNull public final TextView content;
    @NonNull public final View edit;
    @NonNull public final RoundProgressView progress;
    @NonNull public final TextView value;

    private TargetProgressBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView content,
            @NonNull View edit, @NonNull RoundProgressView progress, @NonNull TextView value) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.edit = edit;
        this.progress = progress;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The views always go into parent (a merge layout has no detached form). */
    @NonNull
    public static TargetProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // With a non-null parent this call attaches, which a merge layout needs because its
        // children have no root of their own.
        inflater.inflate(R.layout.target_progress_view, parent);
        return bind(parent);
    }

    @NonNull
    public static TargetProgressBinding bind(@NonNull View rootView) {
        // id always holds the id just looked up, so on failure it names the first missing view;
        // e.g. with content absent, id is still R.id.content when the checks fall through.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.edit;
                View edit = ViewBindings.findChildViewById(rootView, id);
                if (edit != null) {
                    id = R.id.progress;
                    RoundProgressView progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = R.id.value;
                        TextView value = ViewBindings.findChildViewById(rootView, id);
                        if (value != null) {
                            return new TargetProgressBinding(rootView, title, content, edit, progress, value);
                        }
                    }
                }
            }
        }
        // Throws instead of returning null, so no caller gets a binding with a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
