/*
 * Binds the text_grid layout, rooted at a RoundedFrameLayout, to typed fields. inflate builds the
 * tree, optionally adds it to a parent, and passes the root to bind. bind requires ten views, a
 * header, six cells, a badge, an icon and a title, looked up in that order, and throws
 * NullPointerException naming the first missing one. The constructor also looks up cancel and
 * grantAccess without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class TextGridBinding implements ViewBinding {
    /**
     * bind casts its argument to RoundedFrameLayout only after all ten lookups succeed, so a tree
     * with another root type fails at that cast.
     */
    @NonNull
    private final RoundedFrameLayout rootView;

    @NonNull
    public final TextView firstGridCell;

    @NonNull
    public final TextView secondGridCell;

    @NonNull
    public final TextView thirdGridCell;

    @NonNull
    public final TextView fourthGridCell;

    @NonNull
    public final TextView fifthGridCell;

    @NonNull
    public final TextView sixthGridCell;

    @NonNull
    public final RoundedTextView gridBadge;

    @NonNull
    public final ImageView gridIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView gridHeader;

    /**
     * cancel and grantAccess are looked up in the constructor, not in bind, and are typed only as
     * View. Each is null when its id is absent from the tree.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final View grantAccess;

    /**
     * gridHeader and the six cells are seven adjacent TextView parameters. A misordered argument
     * in the call from bind compiles and silently binds the wrong text view, so keep this list and
     * that call aligned.
     */
    private TextGridBinding(@NonNull RoundedFrameLayout rootView, @NonNull TextView gridHeader,
            @NonNull TextView firstGridCell, @NonNull TextView secondGridCell, @NonNull TextView thirdGridCell,
            @NonNull TextView fourthGridCell, @NonNull TextView fifthGridCell, @NonNull TextView sixthGridCell,
            @NonNull RoundedTextView gridBadge, @NonNull ImageView gridIcon, @NonNull TextView title) {
        this.rootView = rootView;
        // These two searches run under rootView and are stored without checking, so a tree lacking
        // grantAccess still binds, with grantAccess null.
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.grantAccess = ViewBindings.findChildViewById(rootView, R.id.grantAccess);
        this.gridHeader = gridHeader;
        this.firstGridCell = firstGridCell;
        this.secondGridCell = secondGridCell;
        this.thirdGridCell = thirdGridCell;
        this.fourthGridCell = fourthGridCell;
        this.fifthGridCell = fifthGridCell;
        this.sixthGridCell = sixthGridCell;
        this.gridBadge = gridBadge;
        this.gridIcon = gridIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        // The first null ends the lookups. If third_grid_cell and grid_icon are both missing, id
        // holds third_grid_cell at the break, so the message names only that cell.
        missingId: {
            id = R.id.grid_header;
            TextView gridHeader = ViewBindings.findChildViewById(rootView, id);
            if (gridHeader == null) {
                break missingId;
            }

            id = R.id.first_grid_cell;
            TextView firstGridCell = ViewBindings.findChildViewById(rootView, id);
            if (firstGridCell == null) {
                break missingId;
            }

            id = R.id.second_grid_cell;
            TextView secondGridCell = ViewBindings.findChildViewById(rootView, id);
            if (secondGridCell == null) {
                break missingId;
            }

            id = R.id.third_grid_cell;
            TextView thirdGridCell = ViewBindings.findChildViewById(rootView, id);
            if (thirdGridCell == null) {
                break missingId;
            }

            id = R.id.fourth_grid_cell;
            TextView fourthGridCell = ViewBindings.findChildViewById(rootView, id);
            if (fourthGridCell == null) {
                break missingId;
            }

            id = R.id.fifth_grid_cell;
            TextView fifthGridCell = ViewBindings.findChildViewById(rootView, id);
            if (fifthGridCell == null) {
                break missingId;
            }

            id = R.id.sixth_grid_cell;
            TextView sixthGridCell = ViewBindings.findChildViewById(rootView, id);
            if (sixthGridCell == null) {
                break missingId;
            }

            id = R.id.grid_badge;
            RoundedTextView gridBadge = ViewBindings.findChildViewById(rootView, id);
            if (gridBadge == null) {
                break missingId;
            }

            id = R.id.grid_icon;
            ImageView gridIcon = ViewBindings.findChildViewById(rootView, id);
            if (gridIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten views exist. The cast here is the last step that can fail.
            return new TextGridBinding((RoundedFrameLayout) rootView, gridHeader, firstGridCell, secondGridCell, thirdGridCell, fourthGridCell, fifthGridCell, sixthGridCell,
                    gridBadge, gridIcon, title);
        }
        // id is the resource id whose lookup returned null, converted to its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with attachToRoot false. The addView below attaches only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.text_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TextGridBinding.bind(root);
    }
}
