/*
 * Binds a title screen rooted in a ConstraintLayout to two column layouts, a TitleView, and
 * activity and profile layouts. bind checks the first three in sequence. The constructor then
 * fetches the last two through requireLayout, which throws the same kind of NullPointerException
 * when a view is absent. Construction therefore fails if any of the five is missing. The inflate
 * overloads create the layout and hand it to bind.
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

import com.raldalin.i8birdies.ui.view.TitleView;

public final class TitleScreenBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final LinearLayout activityLayout;

    @NonNull
    public final LinearLayout profileLayout;
    @NonNull
    private final ConstraintLayout root;

    private TitleScreenBinding2(@NonNull ConstraintLayout root, @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
            @NonNull TitleView titleView) {
        this.root = root;
        // Runs after bind's own three lookups have passed, so a missing activity or profile layout
        // surfaces from inside the constructor.
        this.activityLayout = requireLayout(root, R.id.activityLayout);
        this.profileLayout = requireLayout(root, R.id.profileLayout);
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.titleView = titleView;
    }

    /**
     * Looks up id under root and returns it as a LinearLayout through the generic lookup. On a
     * miss it builds a message in the same format bind uses, from the resource name.
     */
    @NonNull
    private static LinearLayout requireLayout(@NonNull View root, int id) {
        LinearLayout layout = ViewBindings.findChildViewById(root, id);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return layout;
    }

    /**
     * Throws NullPointerException naming the first absent view, checking left, then right, then
     * title, then the activity and profile layouts.
     */
    @NonNull
    public static TitleScreenBinding2 bind(@NonNull View view) {
        // id is reassigned before each of the three lookups, so the shared throw after the chain
        // reports the one that failed.
        int id = R.id.idTitleLeft;
        LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (leftColumn != null) {
            id = R.id.idTitleRight;
            LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rightColumn != null) {
                id = R.id.idTitleView;
                TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    // The cast requires view to be the ConstraintLayout root.
                    return new TitleScreenBinding2((ConstraintLayout) view, leftColumn, rightColumn, titleView);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitleScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleScreenBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view on request keeps the returned root the
        // inflated screen. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutTitleScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
