/*
 * Inflates or wraps a stats card whose root is a RoundedConstraintLayout, and exposes its title,
 * subtitle, value and unit views plus a continue button and a "not now" view. All inflate paths go
 * through inflateInto, which inflates without attaching, adds the view to the parent when asked,
 * then calls bind. bind checks the four text views in order before constructing the binding. The
 * button and the "not now" view are looked up later, inside the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingButton;
import androidx.annotation.Nullable;

public final class RoundedStatsBinding implements ViewBinding {

    @NonNull
    private final RoundedConstraintLayout rootLayout;

    @NonNull
    public final RoundedTextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RoundedTextView valueText;
    @NonNull
    public final TextView unitText;

    @NonNull
    public final LoadingButton continueBtn;

    @NonNull
    public final View notNow;

    /**
     * Only bind calls this constructor, after its four null checks. The two extra views are found
     * here instead, searched under rootLayout by R ids rather than by ViewIds.
     */
    private RoundedStatsBinding(@NonNull RoundedConstraintLayout rootLayout,
            @NonNull RoundedTextView titleText,
            @NonNull TextView subtitleText,
            @NonNull RoundedTextView valueText,
            @NonNull TextView unitText) {
        this.rootLayout    = rootLayout;
        // These lookups sit outside bind's checks, so bind's "Missing required view" message never
        // covers continueBtn or notNow.
        this.continueBtn = ViewBindings.findChildViewById(rootLayout, R.id.continueBtn);
        this.notNow = ViewBindings.findChildViewById(rootLayout, R.id.notNow);
        this.titleText     = titleText;
        this.subtitleText  = subtitleText;
        this.valueText     = valueText;
        this.unitText      = unitText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Creates ViewBinding object for given root view.
     *
     * @param view  root view of the layout
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing
     */
    @NonNull
    public static RoundedStatsBinding bind( @NonNull View view ) {
        // On a failure the message joins the fixed prefix with the resource name returned for the
        // failing id. If subtitle is missing, for example, its name follows "Missing required view
        // with ID: ".
        int id;
        id = ViewIds.statsTitleId;
        RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if(titleText == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.statsSubtitleId;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.statsValueId;
        RoundedTextView valueText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.unitTextId;
        TextView unitText = (TextView) ViewBindings.findChildViewById(view, id);
        if (unitText == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // The cast to RoundedConstraintLayout comes after the four lookups, so a root of another
        // type raises ClassCastException rather than NullPointerException.
        return new RoundedStatsBinding((RoundedConstraintLayout) view, titleText, subtitleText, valueText, unitText);
    }

    /**
     * Inflates the layout and binds it, adding the root view to {@code parent} if
     * {@code viewGroupAddToParent} is set.
     *
     * @param inflater  LayoutInflater object with which the layout
     *                   should be inflated.
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing, or
     *         {@code parent} was null while it should be added to.
     */
    @NonNull
    public static RoundedStatsBinding inflateInto( @NonNull LayoutInflater inflater, ViewGroup parent, boolean viewGroupAddToParent ) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from
        // the parent without adding the view. Attaching, if wanted, happens on the next line.
        View rootView = inflater.inflate(LayoutIds.roundedStats, parent, false);
        // When the flag is true and parent is null, addView throws NullPointerException before
        // bind runs.
        if (viewGroupAddToParent) { parent.addView(rootView); }
        return bind(rootView);
    }

    @NonNull
    public static RoundedStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static RoundedStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This three-argument form passes its arguments unchanged to inflateInto, with
        // attachToParent serving as the add-to-parent flag.
        return inflateInto(inflater, parent, attachToParent);
    }
}
