/*
 * Binds the tip_input_list layout under a ConstraintLayout root. bind resolves ten required views,
 * including text labels, a spacer, two RecyclerViews, a DefaultView and a WithTipInputTextView,
 * and throws on the first id it cannot find. The constructor then looks up six more views (cancel,
 * popularList, searchList, skip, title, titleLayout) with no such check. inflate inflates
 * detached, attaches when asked, and ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class TipInputListBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    @NonNull public final Space spacer;

    @NonNull public final RecyclerView listView;

    @NonNull public final DefaultView defaultView;

    @NonNull public final WithTipInputTextView tipInput;

    @NonNull public final RecyclerView secondListView;

    @NonNull public final TextView labelText;

    @NonNull public final TextView footerText;

    @NonNull public final LinearLayout footerLayout;

    @NonNull
    public final View cancel;

    @NonNull
    public final RecyclerView popularList;

    @NonNull
    public final RecyclerView searchList;

    @NonNull
    public final View skip;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleLayout;

    private TipInputListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull Space spacer, @NonNull RecyclerView listView,
            @NonNull DefaultView defaultView, @NonNull WithTipInputTextView tipInput,
            @NonNull RecyclerView secondListView, @NonNull TextView labelText,
            @NonNull TextView footerText, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        // These six are looked up against rootView in the constructor rather than in bind. They
        // are not part of the missing-view check, so each field takes whatever findChildViewById
        // returns.
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.popularList = ViewBindings.findChildViewById(rootView, R.id.popularList);
        this.searchList = ViewBindings.findChildViewById(rootView, R.id.searchList);
        this.skip = ViewBindings.findChildViewById(rootView, R.id.skip);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
        this.firstText = firstText;
        this.secondText = secondText;
        this.spacer = spacer;
        this.listView = listView;
        this.defaultView = defaultView;
        this.tipInput = tipInput;
        this.secondListView = secondListView;
        this.labelText = labelText;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipInputListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipInputListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind receives the layout's ConstraintLayout root;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.tip_input_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipInputListBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: each null lookup breaks out with id naming that view, bypassing the
        // constructor call.
        missingId: {
            id = R.id.tip_input_first_text;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.tip_input_second_text;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.tip_input_spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tip_input_recycler;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Uses the unprefixed default_view id and casts the result to DefaultView.
            id = R.id.default_view;
            DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.tip_input_text;
            WithTipInputTextView tipInput = (WithTipInputTextView) ViewBindings.findChildViewById(rootView, id);
            if (tipInput == null) {
                break missingId;
            }

            id = R.id.tip_input_second_recycler;
            RecyclerView secondListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondListView == null) {
                break missingId;
            }

            id = R.id.tip_input_label;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.tip_input_footer_layout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The TextViews and the two
            // RecyclerViews share types, so swapping any two would compile but bind the wrong
            // fields.
            return new TipInputListBinding((ConstraintLayout) rootView, firstText, secondText,
                    spacer, listView, defaultView, tipInput, secondListView, labelText, footerText,
                    footerLayout);
        }
        // Reports the first missing view by its full resource name. For example, a missing spacer
        // reports tip_input_spacer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
