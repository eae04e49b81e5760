/*
 * Maps the legend_list layout onto typed fields. inflate builds the layout detached, adds it to
 * parent when asked and calls bind. bind finds six required views by id in order: the legend, the
 * content layout, the list, the leading icon, the title and the trailing icon. The first one
 * missing ends the search and is named in a NullPointerException, and the private constructor is
 * called only when all six are found. That constructor also makes seven unchecked lookups of its
 * own, and the root must be a RoundedLinearLayout.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.round.stats.view.LegendView;
import com.raldalin.i8birdies.view.MyRecyclerView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class LegendListBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    /**
     * This field is set by an unchecked lookup in the constructor, not by bind, so it is null when
     * the layout has no avatarView id. The same holds for the six fields after it.
     */
    @NonNull
    public final RemoteAvatarImageView avatarView;

    @NonNull
    public final ImageView moreIm;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView playIm;

    @NonNull
    public final ImageView shareIm;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView topPriorityIm;

    @NonNull public final LegendView legendView;

    @NonNull public final LinearLayout contentLayout;

    @NonNull public final MyRecyclerView listView;

    @NonNull public final ImageView leadingIconView;

    @NonNull public final TextView titleView;

    @NonNull public final ImageView trailingIconView;

    private LegendListBinding(@NonNull RoundedLinearLayout root,
                              @NonNull LegendView legendView,
                              @NonNull LinearLayout contentLayout,
                              @NonNull MyRecyclerView listView,
                              @NonNull ImageView leadingIconView,
                              @NonNull TextView titleView, @NonNull ImageView trailingIconView) {
        this.root = root;
        // These lookups run after the required views have already been found, so their absence
        // never causes bind to throw.
        this.avatarView = ViewBindings.findChildViewById(root, R.id.avatarView);
        this.moreIm = ViewBindings.findChildViewById(root, R.id.moreIm);
        this.nameText = ViewBindings.findChildViewById(root, R.id.nameText);
        this.playIm = ViewBindings.findChildViewById(root, R.id.playIm);
        this.shareIm = ViewBindings.findChildViewById(root, R.id.shareIm);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.topPriorityIm = ViewBindings.findChildViewById(root, R.id.topPriorityIm);
        this.legendView = legendView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.leadingIconView = leadingIconView;
        this.titleView = titleView;
        this.trailingIconView = trailingIconView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LegendListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false makes inflate return the layout root. The addView below attaches it instead, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.legend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegendListBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.legend_list_legend;
            // The search stops here if the legend is missing, and the message then names
            // legend_list_legend, even when later views are also absent.
            LegendView legendView = ViewBindings.findChildViewById(rootView, id);
            if (legendView == null) {
                break missingId;
            }

            id = R.id.legend_list_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.legend_list_list;
            // The result is assigned to a MyRecyclerView, so a view of another class under this id
            // throws ClassCastException at this assignment.
            MyRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.legend_list_leading_icon;
            ImageView leadingIconView = ViewBindings.findChildViewById(rootView, id);
            if (leadingIconView == null) {
                break missingId;
            }

            // The title comes from the title_text id. If that view is missing, the message names
            // title_text.
            id = R.id.title_text;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.legend_list_trailing_icon;
            ImageView trailingIconView = ViewBindings.findChildViewById(rootView, id);
            if (trailingIconView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a
            // RoundedLinearLayout.
            return new LegendListBinding((RoundedLinearLayout) rootView, legendView, contentLayout,
                    listView, leadingIconView, titleView, trailingIconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
