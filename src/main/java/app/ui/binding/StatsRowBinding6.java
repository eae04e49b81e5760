/*
 * Gives typed access to the label, value and unit text views of the statsRow layout under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which requires all
 * three and throws on the first one missing.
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

public final class StatsRowBinding6 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView unitView;

    private StatsRowBinding6(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull TextView valueView, @NonNull TextView unitView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.unitView = unitView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StatsRowBinding6 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is a separate step below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.statsRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static StatsRowBinding6 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the first missing view,
            // checked in the order label, value, unit.
            id = R.id.label;
            TextView labelView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.value;
            TextView valueView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unitView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (unitView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new StatsRowBinding6((LinearLayout)rootView, labelView, valueView, unitView);
        }
        // The message names the missing id in full, e.g. one ending in id/unit when only the unit
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
