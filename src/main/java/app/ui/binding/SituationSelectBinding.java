/*
 * Binds a situation picker whose FrameLayout root holds rows of SituationSelectView choices. bind
 * checks eight children in order (three rows, four situation views, then the footer) and throws
 * naming the first absent id. The private constructor adds eight more views, the hill, lie,
 * plugged and type layouts and their situation views, through lookups that bind does not check.
 * inflate builds R.layout.situationSelect and passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.play.situation.SituationSelectView;

/**
 * Binds R.layout.situationSelect: three rows, four SituationSelectView children and a footer, all
 * required.
 */
public final class SituationSelectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final SituationSelectView situationFirst;

    @NonNull
    public final SituationSelectView situationSecond;

    @NonNull
    public final SituationSelectView situationThird;

    @NonNull
    public final SituationSelectView situationFourth;

    @NonNull
    public final View hillLayout;

    @NonNull
    public final View lieLayout;

    @NonNull
    public final View pluggedLayout;

    @NonNull
    public final SituationSelectView situationHill;

    @NonNull
    public final SituationSelectView situationLie;

    @NonNull
    public final SituationSelectView situationPlugged;

    @NonNull
    public final SituationSelectView situationType;

    @NonNull
    public final View typeLayout;

    /**
     * thirdRow is the last parameter although bind finds it third. bind's return call places it
     * last to match, so reordering either side requires changing the other.
     */
    private SituationSelectBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull LinearLayout footer,
            @NonNull SituationSelectView situationFirst, @NonNull SituationSelectView situationSecond,
            @NonNull SituationSelectView situationThird, @NonNull SituationSelectView situationFourth,
            @NonNull LinearLayout thirdRow) {
        this.rootView = rootView;
        // These eight lookups run against rootView once bind has succeeded, and none of them is
        // checked. findChildViewById returns null when an id is absent under the root.
        this.hillLayout = ViewBindings.findChildViewById(rootView, R.id.hillLayout);
        this.lieLayout = ViewBindings.findChildViewById(rootView, R.id.lieLayout);
        this.pluggedLayout = ViewBindings.findChildViewById(rootView, R.id.pluggedLayout);
        this.situationHill = ViewBindings.findChildViewById(rootView, R.id.situationHill);
        this.situationLie = ViewBindings.findChildViewById(rootView, R.id.situationLie);
        this.situationPlugged = ViewBindings.findChildViewById(rootView, R.id.situationPlugged);
        this.situationType = ViewBindings.findChildViewById(rootView, R.id.situationType);
        this.typeLayout = ViewBindings.findChildViewById(rootView, R.id.typeLayout);
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.footer = footer;
        this.situationFirst = situationFirst;
        this.situationSecond = situationSecond;
        this.situationThird = situationThird;
        this.situationFourth = situationFourth;
        this.thirdRow = thirdRow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SituationSelectBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so at a break it holds the id that found nothing.
        int id;
        missingId: {
            id = R.id.firstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.thirdRow;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            // The four situation views are checked in order, first to fourth, after all three
            // rows.
            id = R.id.situationFirst;
            SituationSelectView situationFirst = ViewBindings.findChildViewById(rootView, id);
            if (situationFirst == null) {
                break missingId;
            }

            id = R.id.situationSecond;
            SituationSelectView situationSecond = ViewBindings.findChildViewById(rootView, id);
            if (situationSecond == null) {
                break missingId;
            }

            id = R.id.situationThird;
            SituationSelectView situationThird = ViewBindings.findChildViewById(rootView, id);
            if (situationThird == null) {
                break missingId;
            }

            id = R.id.situationFourth;
            SituationSelectView situationFourth = ViewBindings.findChildViewById(rootView, id);
            if (situationFourth == null) {
                break missingId;
            }

            // The footer is found under R.id.situationFooter.
            id = R.id.situationFooter;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast fails with ClassCastException; it runs
            // after every checked child was found.
            return new SituationSelectBinding((FrameLayout) rootView, firstRow, secondRow, footer,
                    situationFirst, situationSecond, situationThird, situationFourth, thirdRow);
        }
        // Example: if all rows and situation views exist but situationFooter does not, id is
        // R.id.situationFooter and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SituationSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, returning an unattached binding.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SituationSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater. addView attaches the root when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.situationSelect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
