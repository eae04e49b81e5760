/*
 * Binds the header row layout to typed view references. inflate builds the layout and hands its
 * root to bind. bind looks up four required child views by ID, passes them to the private
 * constructor, and throws if any one is absent. The constructor also fetches three further
 * children straight from the root, outside that check. bind casts the root to LinearLayout, so the
 * layout must have one at the top.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class HeaderRowBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * LinearLayout, so any other root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView describeTv;

    @NonNull
    public final ViewGroup teamPlayerLayout;

    @NonNull
    public final TextView titleView;

    private HeaderRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull LinearLayout rowOne,
            @NonNull LinearLayout rowTwo,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        // These three are fetched directly from the root rather than through bind's missing-view
        // check, so their absence never makes bind throw.
        this.describeTv = ViewBindings.findChildViewById(rootView, R.id.describeTv);
        this.teamPlayerLayout = ViewBindings.findChildViewById(rootView, R.id.teamPlayerLayout);
        this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
        this.titleText = titleText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent. A non-null parent still supplies layout params. Attaching by hand
        // afterwards keeps that root as what bind receives. When attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.headerRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderRowBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The labelled block lets each failed lookup break out with id still holding the ID just
        // tried. For example, if the title text is found but the first row is not, id is
        // R.id.headerRowOne when the message below is built.
        missingId: {
            id = R.id.headerTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.headerRowOne;
            LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.headerRowTwo;
            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.headerFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new HeaderRowBinding((LinearLayout) rootView, titleText, rowOne, rowTwo,
                    footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
