package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;

/**
 * Binding for a layout inflated straight into a caller's parent. The root here is that parent, not
 * a view created from the layout, so it is typed as a plain View.
 */
public final class StatsProgressBinding implements ViewBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ProgressBar progressFive;

    @NonNull
    public final ProgressBar progressFour;

    @NonNull
    public final ProgressBar progressOne;

    @NonNull
    public final ProgressBar progressThree;

    @NonNull
    public final ProgressBar progressTwo;

    @NonNull
    public final RobotoCondensedMediumTextView robotoText;

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueSeven;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * Nineteen positional parameters, ten of them TextView and five ProgressBar. Swapping two of
     * the same type in the call from bind compiles and silently misbinds, so keep that call in
     * step with this order.
     */
    private StatsProgressBinding(@NonNull View view, @NonNull Barrier barrier, @NonNull TextView titleText, @NonNull ProgressBar progressOne, @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull ProgressBar progressTwo, @NonNull TextView labelTwo, @NonNull TextView valueThree, @NonNull ProgressBar progressThree, @NonNull TextView labelThree, @NonNull ProgressBar progressFour, @NonNull TextView labelFour, @NonNull TextView valueFour, @NonNull RobotoCondensedMediumTextView robotoText, @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull ProgressBar progressFive, @NonNull TextView valueSeven) {
        this.rootView = view;
        this.barrier = barrier;
        this.titleText = titleText;
        this.progressOne = progressOne;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.progressTwo = progressTwo;
        this.labelTwo = labelTwo;
        this.valueThree = valueThree;
        this.progressThree = progressThree;
        this.labelThree = labelThree;
        this.progressFour = progressFour;
        this.labelFour = labelFour;
        this.valueFour = valueFour;
        this.robotoText = robotoText;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.progressFive = progressFive;
        this.valueSeven = valueSeven;
    }

    /**
     * Resolves eighteen children in a fixed order, and the first missing ID ends the chain. A
     * child of the wrong widget class throws ClassCastException. The root is never cast, but if it
     * is not a ViewGroup the first lookup finds nothing and the error names the barrier ID.
     */
    @NonNull
    public static StatsProgressBinding bind(@NonNull View view) {
        // i is updated before every lookup, so the exception after the chain reports the lookup
        // that actually failed.
        int i = ResourceIds.statsBarrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = ResourceIds.statsTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ResourceIds.statsProgressOne;
                ProgressBar progressOne = (ProgressBar) ViewBindings.findChildViewById(view, i);
                if (progressOne != null) {
                    i = ResourceIds.statsValueOne;
                    TextView valueOne = (TextView) ViewBindings.findChildViewById(view, i);
                    if (valueOne != null) {
                        i = ResourceIds.statsValueTwo;
                        TextView valueTwo = (TextView) ViewBindings.findChildViewById(view, i);
                        if (valueTwo != null) {
                            i = ResourceIds.statsProgressTwo;
                            ProgressBar progressTwo = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressTwo != null) {
                                i = ResourceIds.statsLabelTwo;
                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, i);
                                if (labelTwo != null) {
                                    i = ResourceIds.statsValueThree;
                                    TextView valueThree = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (valueThree != null) {
                                        i = ResourceIds.statsProgressThree;
                                        ProgressBar progressThree = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                        if (progressThree != null) {
                                            i = ResourceIds.statsLabelThree;
                                            TextView labelThree = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (labelThree != null) {
                                                i = ResourceIds.statsProgressFour;
                                                ProgressBar progressFour = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                if (progressFour != null) {
                                                    i = ResourceIds.statsLabelFour;
                                                    TextView labelFour = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (labelFour != null) {
                                                        i = ResourceIds.statsValueFour;
                                                        TextView valueFour = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (valueFour != null) {
                                                            i = ResourceIds.statsRobotoText;
                                                            RobotoCondensedMediumTextView robotoText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(view, i);
                                                            if (robotoText != null) {
                                                                i = ResourceIds.statsValueFive;
                                                                TextView valueFive = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (valueFive != null) {
                                                                    i = ResourceIds.statsValueSix;
                                                                    TextView valueSix = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (valueSix != null) {
                                                                        i = ResourceIds.statsProgressFive;
                                                                        ProgressBar progressFive = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                        if (progressFive != null) {
                                                                            i = ResourceIds.statsValueSeven;
                                                                            TextView valueSeven = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (valueSeven != null) {
                                                                                return new StatsProgressBinding(view, barrier, titleText, progressOne, valueOne, valueTwo, progressTwo, labelTwo, valueThree, progressThree, labelThree, progressFour, labelFour, valueFour, robotoText, valueFive, valueSix, progressFive, valueSeven);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if the ID is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The layout is always attached to viewGroup; this binding offers no way to inflate without
     * attaching.
     */
    @NonNull
    public static StatsProgressBinding inflateInto(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // @NonNull is not enforced at run time. A null parent is rejected here with a
        // NullPointerException whose message is "parent".
        if (viewGroup != null) {
            // With a non-null root and no attach flag, the inflater adds the layout's views to
            // viewGroup. bind then searches the whole parent, so views with these IDs already in
            // the parent, for example from an earlier call, may be matched instead of the new
            // ones.
            layoutInflater.inflate(LayoutIds.statsProgress, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent given to inflateInto or bind, which may also hold views not covered
        // by this binding.
        return this.rootView;
    }
}
