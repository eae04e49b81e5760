/*
 * Binds the detail-panel layout, rooted at a ConstraintLayout, into typed fields. Two dividers, a
 * barrier, two labels, a details container and three value texts are required, and five more views
 * are optional. bind fetches the nine required children one after another, each only after the
 * previous one was found, and throws with the ID of the first one absent. The constructor fills
 * the optional fields itself from the same root. inflate creates the tree, attaches it on request
 * and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class DetailPanelBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider1;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView labelText1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView labelText2;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final View anchor;

    @NonNull
    public final View live;

    @NonNull
    public final LinearLayout roundDetailsLayout;

    @NonNull
    public final TextView roundMode;

    @NonNull
    public final TextView weather;

    private DetailPanelBinding(
        @NonNull ConstraintLayout root,
        @NonNull View divider1,
        @NonNull Barrier barrier,
        @NonNull TextView labelText1,
        @NonNull View divider2,
        @NonNull TextView labelText2,
        @NonNull LinearLayout detailsLayout,
        @NonNull TextView valueText1,
        @NonNull TextView valueText2,
        @NonNull TextView valueText3) {
        // These five lookups use the root parameter, so running them before this.root is set does
        // no harm. A missing ID leaves its field null. A view of another type under that ID throws
        // ClassCastException on assignment, because the lookup is generic and the cast happens
        // here.
        this.weather = ViewBindings.findChildViewById(root, R.id.weather);
        this.roundMode = ViewBindings.findChildViewById(root, R.id.roundMode);
        this.roundDetailsLayout = ViewBindings.findChildViewById(root, R.id.roundDetailsLayout);
        this.live = ViewBindings.findChildViewById(root, R.id.live);
        this.anchor = ViewBindings.findChildViewById(root, R.id.anchor);
        this.root = root;
        this.divider1 = divider1;
        this.barrier = barrier;
        this.labelText1 = labelText1;
        this.divider2 = divider2;
        this.labelText2 = labelText2;
        this.detailsLayout = detailsLayout;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int i;

        // i carries the current ID down the nested checks, and any failed check skips to the end
        // with i still set to the ID that failed; for example, it is dividerId2 when the first
        // divider, barrier and first label exist but the second divider does not.
        i = R.id.dividerId1;
        View divider1 = ViewBindings.findChildViewById(rootView, i);
        if (divider1 != null) {

            i = R.id.barrierId;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, i);
            if (barrier != null) {

                // The first label is looked up under textId, the same ID name RoundedInfoBinding
                // uses for its title text.
                i = R.id.textId;
                TextView labelText1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (labelText1 != null) {

                    i = R.id.dividerId2;
                    View divider2 = ViewBindings.findChildViewById(rootView, i);
                    if (divider2 != null) {

                        i = R.id.labelText2Id;
                        TextView labelText2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (labelText2 != null) {

                            i = R.id.detailsLayoutId;
                            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (detailsLayout != null) {

                                i = R.id.valueText1Id;
                                TextView valueText1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (valueText1 != null) {

                                    i = R.id.valueText2Id;
                                    TextView valueText2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (valueText2 != null) {

                                        i = R.id.valueText3Id;
                                        TextView valueText3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (valueText3 != null) {

                                            // The cast of rootView to ConstraintLayout throws
                                            // ClassCastException for any other root type.
                                            return new DetailPanelBinding(
                                                (ConstraintLayout) rootView,
                                                divider1,
                                                barrier,
                                                labelText1,
                                                divider2,
                                                labelText2,
                                                detailsLayout,
                                                valueText1,
                                                valueText2,
                                                valueText3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its resource name for the message; control
        // reaches here only when some required view was missing.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView attaches the root once, and only
        // when asked; attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.detailPanelLayout, parent, false);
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
