/*
 * Binds a LinearLayout-rooted row with three TextViews. inflate creates the layout, and bind finds
 * title, value and subtitle in that order. It returns a binding only when all three exist and
 * otherwise throws with the name of the first one missing.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

/**
 * All three views share the TextView type, so only the ids decide which field gets which view.
 */
public final class StatsRowBinding7 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private StatsRowBinding7(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView valueText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsRowBinding7 bind(@NonNull View rootView) {
        // id is updated before each lookup. With title and value present but subtitle absent, the
        // exception names resIdStatsSubtitle.
        int id = ResourceIds2.resIdStatsTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds2.resIdStatsValue;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                id = ResourceIds2.resIdStatsSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // Throws ClassCastException if the root is not a LinearLayout.
                    return new StatsRowBinding7(
                            (LinearLayout) rootView,
                            titleText,
                            valueText,
                            subtitleText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static StatsRowBinding7 inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsRowBinding7 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below and needs a
        // non-null parent when requested.
        View root = inflater.inflate(ResourceIds3.resIdStatsRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws only once the root is already in
        // the parent.
        return bind(root);
    }
}
