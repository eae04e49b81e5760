/*
 * Binds the recycler_title layout, rooted in a LinearLayout, to a header row, a RecyclerView and a
 * TitleView. inflate inflates the layout and calls bind. bind checks header_row, recycler_view and
 * title_view in that order and throws naming the first missing one. All three fields come from
 * bind; the constructor only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class RecyclerTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Made by passing the header_row child to ScoreRowBinding4.bind.
     */
    @NonNull
    public final ScoreRowBinding4 headerSection;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TitleView titleView;

    private RecyclerTitleBinding(@NonNull LinearLayout rootView,
            @NonNull ScoreRowBinding4 headerSection, @NonNull RecyclerView list,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.list = list;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches the view only on request, and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.recycler_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.header_row;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // The header binding is built before the list and title are checked, so anything
            // ScoreRowBinding4.bind throws surfaces first.
            ScoreRowBinding4 binding_headerSection = ScoreRowBinding4.bind(headerSection);

            id = R.id.recycler_view;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws.
            return new RecyclerTitleBinding((LinearLayout) rootView, binding_headerSection, list, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
