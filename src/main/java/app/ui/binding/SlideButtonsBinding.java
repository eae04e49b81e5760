package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.SlideButton;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.CheckBox;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.slide_buttons} layout.
 */
public final class SlideButtonsBinding implements ViewBinding {
    /**
     * Root of the layout. bind() casts the passed view to RoundedConstraintLayout, so the layout's
     * root element has to be that type.
     */
    @NonNull
    private final RoundedConstraintLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.option_icon} view.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Binding for the {@code ResourceIds2.option_label} view.
     */
    @NonNull
    public final TextView label;

    /**
     * Binding for the {@code ResourceIds2.first_toggle} view.
     */
    @NonNull
    public final SlideButton firstToggle;

    /**
     * Binding for the {@code ResourceIds2.second_toggle} view.
     */
    @NonNull
    public final SlideButton secondToggle;

    /**
     * Binding for the {@code ResourceIds2.option_title} view.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Binding for the {@code ResourceIds2.subtitle_text} view.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View close;

    @NonNull
    public final TextView holeByHoleTitle;

    @NonNull
    public final SlideButton holeByHoleUpdate;

    private SlideButtonsBinding(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView label, @NonNull SlideButton firstToggle, @NonNull SlideButton secondToggle,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.holeByHoleTitle = ViewBindings.findChildViewById(rootView, R.id.holeByHoleTitle);
        this.holeByHoleUpdate = ViewBindings.findChildViewById(rootView, R.id.holeByHoleUpdate);
        this.icon = icon;
        this.label = label;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static SlideButtonsBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched for. When any lookup returns null, control breaks out of
        // the block with id still set, and the exception reports that view. If several views are
        // missing, only the first in this order is named.
        int id;
        missingId: {
            id = ResourceIds2.option_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds2.option_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // firstToggle and secondToggle are both SlideButton but use separate IDs. Swapping the
            // IDs in the layout would swap the fields without any error.
            id = ResourceIds2.first_toggle;
            SlideButton firstToggle = ViewBindings.findChildViewById(rootView, id);
            if (firstToggle == null) {
                break missingId;
            }

            id = ResourceIds2.second_toggle;
            SlideButton secondToggle = ViewBindings.findChildViewById(rootView, id);
            if (secondToggle == null) {
                break missingId;
            }

            id = ResourceIds2.option_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds2.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast happens only after all six children have been found.
            return new SlideButtonsBinding((RoundedConstraintLayout) rootView, icon, label, firstToggle,
                    secondToggle, titleText, subtitleText);
        }
        // getResourceName returns a "package:id/entry" string, e.g. ending in ":id/option_icon".
        // It throws if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the resource layout and bind it.
     *
     * @param inflater Layout inflater based on the right theme.
     * @param root Parent view group.
     * @param attachToRoot {@code true} if the layout should be attached to the root; {@code false} otherwise.
     * @return Binding for the inflated hierarchy.
     */
    @NonNull
    public static SlideButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, not the
        // parent. Adding it manually gives the same attachment, and root must not be null in that
        // case.
        View rootView = inflater.inflate(ResourceIds3.slide_buttons, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
