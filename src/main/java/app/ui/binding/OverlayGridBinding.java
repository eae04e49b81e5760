/*
 * Gives typed access to six views under a RelativeLayout root. Only bind is offered, so callers
 * must already hold an inflated view. bind requires viewOne through viewSix in order, fails on the
 * first one absent, and passes all six to the constructor, which stores them without further
 * lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class OverlayGridBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * All six fields are typed as plain View, so bind checks only that each id is present, and
     * callers must cast to reach any subclass methods.
     */
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewTwo;
    @NonNull
    public final View viewThree;
    @NonNull
    public final View viewFour;
    @NonNull
    public final View viewFive;
    @NonNull
    public final View viewSix;

    /**
     * No lookups happen here; every field comes from an argument that bind has already
     * null-checked.
     */
    private OverlayGridBinding(@NonNull RelativeLayout relativeLayout, @NonNull View viewOne, @NonNull View viewTwo,
                              @NonNull View viewThree, @NonNull View viewFour,
                              @NonNull View viewFive, @NonNull View viewSix) {
        this.rootLayout = relativeLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewSix = viewSix;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OverlayGridBinding bind(@NonNull View rootView) {

        // id moves forward with each success, so a root lacking viewThree throws with
        // R.id.viewThree, and viewFour through viewSix are never looked up.
        int id = R.id.viewOne;
        View viewOne = ViewBindings.findChildViewById(rootView, id);
        if (viewOne != null) {
            id = R.id.viewTwo;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo != null) {
                id = R.id.viewThree;
                View viewThree = ViewBindings.findChildViewById(rootView, id);
                if (viewThree != null) {
                    id = R.id.viewFour;
                    View viewFour = ViewBindings.findChildViewById(rootView, id);
                    if (viewFour != null) {
                        id = R.id.viewFive;
                        View viewFive = ViewBindings.findChildViewById(rootView, id);
                        if (viewFive != null) {
                            id = R.id.viewSix;
                            View viewSix = ViewBindings.findChildViewById(rootView, id);
                            if (viewSix != null) {
                                // Runs only after all six views are found; a root that is not a
                                // RelativeLayout then throws ClassCastException.
                                return new OverlayGridBinding((RelativeLayout) rootView, viewOne, viewTwo, viewThree, viewFour, viewFive, viewSix);
                            }
                        }
                    }
                }
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry form, so the message shows which of the six
        // ids was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
