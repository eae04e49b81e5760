/*
 * Binds the stats layout, which is inflated straight into a caller-supplied parent that then
 * serves as the binding root. inflateInto inflates into that parent and then calls bind on it.
 * bind requires three brief stats value views and a rounded panel, and throws naming the first one
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

public final class StatsBinding2 implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final BriefStatsValueView firstStat;
    @NonNull public final RoundedView panel;
    @NonNull public final BriefStatsValueView secondStat;
    @NonNull public final BriefStatsValueView thirdStat;

    private StatsBinding2(@NonNull View root, @NonNull BriefStatsValueView firstStat, @NonNull RoundedView panel,
                          @NonNull BriefStatsValueView secondStat, @NonNull BriefStatsValueView thirdStat) {
        this.root = root;
        this.firstStat = firstStat;
        this.panel = panel;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StatsBinding2 inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails at once with the message "parent", before inflation, because the @NonNull
        // annotation enforces nothing at run time and this layout must have a parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root the two-argument inflate attaches, so the layout's views become
        // children of parent and the call returns parent.
        inflater.inflate(ResourceIds3.stats, parent);
        // bind is given parent because the inflated views live directly in it; other children of
        // parent with the same ids could be found first, so parent should not already hold them.
        return bind(parent);
    }

    @NonNull
    public static StatsBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds2.firstStat;
            BriefStatsValueView firstStat = ViewBindings.findChildViewById(rootView, id);
            if (firstStat == null) break missingId;

            // The statsPanel id fills the panel field, and it is checked second, between the first
            // and second stat.
            id = ResourceIds2.statsPanel;
            RoundedView panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) break missingId;

            id = ResourceIds2.secondStat;
            BriefStatsValueView secondStat = ViewBindings.findChildViewById(rootView, id);
            if (secondStat == null) break missingId;

            id = ResourceIds2.thirdStat;
            BriefStatsValueView thirdStat = ViewBindings.findChildViewById(rootView, id);
            if (thirdStat == null) break missingId;

            // No cast is needed, because root is kept as a plain View, so the parent can be any
            // ViewGroup.
            return new StatsBinding2(rootView, firstStat, panel, secondStat, thirdStat);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
