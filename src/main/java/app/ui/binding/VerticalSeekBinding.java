/*
 * Inflates a vertical seek-bar layout directly into a caller's ViewGroup and binds the views that
 * end up under it. It exposes a title, the seek bar and its wrapper, an elevation view, three
 * labels and a current-value text. Unlike the other bindings, inflateIntoGroup attaches the
 * inflated views to parent and then binds parent itself. That parent becomes the binding's root,
 * so the root is typed as a plain View. bind checks seven views in a fixed order and throws
 * NullPointerException at the first missing one. currentFt is found afterwards, in the
 * constructor.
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

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.playslike.ElevationView;
import com.raldalin.i8birdies.R;

public final class VerticalSeekBinding implements ViewBinding {

    /**
     * The root is whatever view was passed to bind, often the caller's parent group, so no
     * specific layout type is assumed.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedTextView titleText;
    @NonNull
    public final VerticalSeekBar seekBar;
    @NonNull
    public final VerticalSeekBarWrapper seekBarWrapper;
    @NonNull
    public final ElevationView elevationView;
    @NonNull
    public final TextView minLabel;
    @NonNull
    public final TextView midLabel;
    @NonNull
    public final TextView maxLabel;

    @NonNull
    public final TextView currentFt;

    private VerticalSeekBinding(@NonNull View rootView,
            @NonNull RoundedTextView titleText,
            @NonNull VerticalSeekBar seekBar,
            @NonNull VerticalSeekBarWrapper seekBarWrapper,
            @NonNull ElevationView elevationView,
            @NonNull TextView minLabel,
            @NonNull TextView midLabel,
            @NonNull TextView maxLabel) {
        this.rootView      = rootView;
        // currentFt is looked up under rootView with an R id during construction, outside bind's
        // null checks.
        this.currentFt = ViewBindings.findChildViewById(rootView, R.id.currentFt);
        this.titleText     = titleText;
        this.seekBar       = seekBar;
        this.seekBarWrapper = seekBarWrapper;
        this.elevationView = elevationView;
        this.minLabel      = minLabel;
        this.midLabel      = midLabel;
        this.maxLabel      = maxLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Creates ViewBinding object for given view holding the layout's views.
     *
     * @param view  view holding the layout's views
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing
     */
    @NonNull
    public static VerticalSeekBinding bind( @NonNull View view ) {
        // The order is title, seek bar, wrapper, elevation view, then min, mid and max labels.
        // Only the first missing view in that order is named in the exception.
        int id;
        id = ViewIds.seekTitleId;
        RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if(titleText == null ) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id))
            );
        }
        id = ViewIds.seekBarId;
        VerticalSeekBar seekBar = (VerticalSeekBar) ViewBindings.findChildViewById(view, id);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.seekBarWrapperId;
        VerticalSeekBarWrapper seekBarWrapper = (VerticalSeekBarWrapper) ViewBindings.findChildViewById(view, id);
        if (seekBarWrapper == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.elevationViewId;
        ElevationView elevationView = (ElevationView) ViewBindings.findChildViewById(view, id);
        if (elevationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.minLabelId;
        TextView minLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (minLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.midLabelId;
        TextView midLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (midLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.maxLabelId;
        TextView maxLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (maxLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(id)));
        }
        // view is passed without a cast, so bind cannot fail with ClassCastException on the root,
        // unlike the other bindings here.
        return new VerticalSeekBinding(view, titleText, seekBar, seekBarWrapper, elevationView, minLabel, midLabel, maxLabel);
    }

    /**
     * Inflates the layout into {@code parent} and binds the parent.
     *
     * @param inflater  LayoutInflater object with which the layout
     *                   should be inflated.
     * @return ViewBinding object for the layout
     * @throws NullPointerException if any of required views were missing, or
     *         {@code parent} was null.
     */
    @NonNull
    public static VerticalSeekBinding inflateIntoGroup( @NonNull LayoutInflater inflater, @NonNull ViewGroup parent ) {
        // The @NonNull annotation is not enforced at run time, so this explicit check throws
        // before inflation and leaves nothing added to any group.
        if (parent == null) { throw new NullPointerException("parent"); }
        // With a non-null root, the two-argument inflate attaches the inflated views to parent.
        // That is why the next line binds parent rather than the inflater's return value.
        inflater.inflate(LayoutIds.verticalSeek, parent);
        return bind(parent);
    }

    @NonNull
    public static VerticalSeekBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This form only forwards to inflateIntoGroup, so the same null check and attach-then-bind
        // order apply.
        return inflateIntoGroup(inflater, parent);
    }
}
