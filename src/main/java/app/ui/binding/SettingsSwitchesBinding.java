/*
 * Binds a LinearLayout-rooted settings block built around four SlideButton switches with their
 * labels and row containers. The class offers only bind and no inflate, so the caller must already
 * hold the inflated view. bind checks ten required ids in a fixed order and throws with the first
 * missing one's name. The constructor looks up nine more ids without checks, so those fields are
 * null in a layout variant that lacks them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.SlideButton;

public final class SettingsSwitchesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SlideButton firstSwitch;

    @NonNull
    public final TextView firstLabel;

    /**
     * firstRow is typed as RoundedLinearLayout, while secondRow and fourthRow are plain
     * LinearLayout. The lookups in bind return these declared types, so changing a row's view
     * class in the layout must match these fields.
     */
    @NonNull
    public final RoundedLinearLayout firstRow;

    @NonNull
    public final SlideButton secondSwitch;

    /**
     * The required set is uneven. There is a row but no label for the second switch, and a label
     * but no row for the third. bind checks exactly the views these fields need.
     */
    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final SlideButton thirdSwitch;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final SlideButton fourthSwitch;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final TextView fourthLabel;

    /**
     * This field and the other unchecked fields after it are filled only in the constructor. Each
     * is null when the tree has no view with its id.
     */
    @NonNull
    public final SlideButton bestBallCarryOverSlideButton;

    @NonNull
    public final TextView bestBallCarryOverTipTv;

    @NonNull
    public final View bestBallSkinsLayout;

    @NonNull
    public final SlideButton bestBallSkinsSlideButton;

    @NonNull
    public final View bestBallSkinsSubLayout;

    @NonNull
    public final SlideButton carryOverSlideButton;

    @NonNull
    public final TextView carryOverTipTv;

    @NonNull
    public final SlideButton skinsSlideButton;

    @NonNull
    public final View skinsSubLayout;

    /**
     * Receives the ten views bind verified. The root serves only as the search base for the nine
     * unchecked lookups.
     */
    private SettingsSwitchesBinding(@NonNull LinearLayout rootView, @NonNull SlideButton firstSwitch, @NonNull TextView firstLabel, @NonNull RoundedLinearLayout firstRow, @NonNull SlideButton secondSwitch, @NonNull LinearLayout secondRow, @NonNull SlideButton thirdSwitch, @NonNull TextView thirdLabel, @NonNull SlideButton fourthSwitch, @NonNull LinearLayout fourthRow, @NonNull TextView fourthLabel) {
        this.rootView = rootView;
        this.bestBallCarryOverSlideButton = ViewBindings.findChildViewById(rootView, R.id.bestBallCarryOverSlideButton);
        this.bestBallCarryOverTipTv = ViewBindings.findChildViewById(rootView, R.id.bestBallCarryOverTipTv);
        this.bestBallSkinsLayout = ViewBindings.findChildViewById(rootView, R.id.bestBallSkinsLayout);
        this.bestBallSkinsSlideButton = ViewBindings.findChildViewById(rootView, R.id.bestBallSkinsSlideButton);
        this.bestBallSkinsSubLayout = ViewBindings.findChildViewById(rootView, R.id.bestBallSkinsSubLayout);
        this.carryOverSlideButton = ViewBindings.findChildViewById(rootView, R.id.carryOverSlideButton);
        this.carryOverTipTv = ViewBindings.findChildViewById(rootView, R.id.carryOverTipTv);
        this.skinsSlideButton = ViewBindings.findChildViewById(rootView, R.id.skinsSlideButton);
        this.skinsSubLayout = ViewBindings.findChildViewById(rootView, R.id.skinsSubLayout);
        this.firstSwitch = firstSwitch;
        this.firstLabel = firstLabel;
        this.firstRow = firstRow;
        this.secondSwitch = secondSwitch;
        this.secondRow = secondRow;
        this.thirdSwitch = thirdSwitch;
        this.thirdLabel = thirdLabel;
        this.fourthSwitch = fourthSwitch;
        this.fourthRow = fourthRow;
        this.fourthLabel = fourthLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsSwitchesBinding bind(@NonNull View rootView) {
        // id holds the id under check, so the exception names the first absent view in lookup
        // order. If thirdSwitch is missing, the message names thirdSwitch even if later views are
        // also absent.
        int id;
        id = R.id.firstSwitch;
        SlideButton firstSwitch = ViewBindings.findChildViewById(rootView, id);
        if (firstSwitch != null) {
            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel != null) {
                id = R.id.firstRow;
                RoundedLinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
                if (firstRow != null) {
                    id = R.id.secondSwitch;
                    SlideButton secondSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (secondSwitch != null) {
                        id = R.id.secondRow;
                        LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
                        if (secondRow != null) {
                            id = R.id.thirdSwitch;
                            SlideButton thirdSwitch = ViewBindings.findChildViewById(rootView, id);
                            if (thirdSwitch != null) {
                                id = R.id.thirdLabel;
                                TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                                if (thirdLabel != null) {
                                    id = R.id.fourthSwitch;
                                    SlideButton fourthSwitch = ViewBindings.findChildViewById(rootView, id);
                                    if (fourthSwitch != null) {
                                        id = R.id.fourthRow;
                                        LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
                                        if (fourthRow != null) {
                                            id = R.id.fourthLabel;
                                            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (fourthLabel != null) {
                                                // Reached only after all ten lookups succeed. The
                                                // cast requires the view given to bind to be the
                                                // block's LinearLayout root.
                                                return new SettingsSwitchesBinding((LinearLayout) rootView, firstSwitch, firstLabel, firstRow, secondSwitch, secondRow, thirdSwitch, thirdLabel, fourthSwitch, fourthRow, fourthLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName produces the id's package:type/entry name, and concat adds it to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
