/*
 * Binds the slide settings layout, a LinearLayoutCompat root holding four SlideButton views,
 * several text and image views, and dividers. bind checks seventeen child IDs in a fixed order and
 * throws NullPointerException for the first one absent. The constructor then fetches four more
 * views through requireView, which throws the same kind of error. A binding is therefore returned
 * only when all twenty-one children exist. Callers either inflate the layout, which feeds the root
 * to bind, or call bind on an existing root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;
import android.widget.CheckBox;

public final class SlideSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SlideButton toggleButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconMiddle;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final TextView labelText;

    /**
     * Read from the footer_text ID, which other bindings here also use; the search stays within
     * this root, so it picks up this layout's view.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final SlideButton secondaryToggle;

    @NonNull
    public final TextView trailingText;

    /**
     * Resolved in the constructor by requireView rather than in bind, but still mandatory: if the
     * clubRecommendationSlideButton ID is missing, construction throws.
     */
    @NonNull
    public final SlideButton clubRecommendationSlideButton;

    @NonNull
    public final TextView distanceMeter;

    @NonNull
    public final TextView distanceYard;

    @NonNull
    public final SlideButton windSlideButton;

    private SlideSettingsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull View separatorView, @NonNull TextView titleText,
            @NonNull SlideButton toggleButton, @NonNull TextView subtitleText,
            @NonNull TextView valueText, @NonNull TextView captionText,
            @NonNull View dividerView, @NonNull ImageView iconStart,
            @NonNull ImageView iconMiddle, @NonNull ImageView iconEnd,
            @NonNull TextView labelText, @NonNull TextView hintText,
            @NonNull View footerDivider, @NonNull TextView detailText,
            @NonNull TextView noteText, @NonNull SlideButton secondaryToggle,
            @NonNull TextView trailingText) {
        this.rootView = rootView;
        // These four lookups run inside the constructor only after bind's seventeen checks pass,
        // so a layout missing one of them fails at this point, after every earlier child was
        // found.
        this.clubRecommendationSlideButton = requireView(rootView, R.id.clubRecommendationSlideButton);
        this.distanceMeter = requireView(rootView, R.id.distanceMeter);
        this.distanceYard = requireView(rootView, R.id.distanceYard);
        this.windSlideButton = requireView(rootView, R.id.windSlideButton);
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.toggleButton = toggleButton;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.dividerView = dividerView;
        this.iconStart = iconStart;
        this.iconMiddle = iconMiddle;
        this.iconEnd = iconEnd;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footerDivider = footerDivider;
        this.detailText = detailText;
        this.noteText = noteText;
        this.secondaryToggle = secondaryToggle;
        this.trailingText = trailingText;
    }

    @NonNull
    private static <T extends View> T requireView(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Matches the message format bind uses, building the name with getResourceName so the
            // error reads the same whichever path found the missing view.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideSettingsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater returns the LinearLayoutCompat root rather than parent,
        // which bind needs; attaching is then done by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.slide_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // Every step sets id first, so after a break it names the failing view. For example,
            // if slide_separator through slide_icon_end are found but slide_label is not, the
            // message names slide_label and no further IDs are checked.
            id = R.id.slide_separator;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.slide_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.slide_toggle;
            // One of four SlideButton fields: this one and secondaryToggle are checked by bind,
            // the other two by the constructor.
            SlideButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.slide_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.slide_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.slide_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.slide_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.slide_icon_start;
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.slide_icon_middle;
            ImageView iconMiddle = ViewBindings.findChildViewById(rootView, id);
            if (iconMiddle == null) {
                break missingId;
            }

            id = R.id.slide_icon_end;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.slide_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // footer_text is checked between slide_label and slide_footer_divider, so its absence
            // is reported before any later ID is looked at.
            id = R.id.footer_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.slide_footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.slide_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.slide_note;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.slide_secondary_toggle;
            SlideButton secondaryToggle = ViewBindings.findChildViewById(rootView, id);
            if (secondaryToggle == null) {
                break missingId;
            }

            id = R.id.slide_trailing;
            TextView trailingText = ViewBindings.findChildViewById(rootView, id);
            if (trailingText == null) {
                break missingId;
            }

            // The cast needs a LinearLayoutCompat root, and the constructor it calls can still
            // throw from requireView for the four extra views.
            return new SlideSettingsBinding((LinearLayoutCompat) rootView, separatorView,
                    titleText, toggleButton, subtitleText, valueText, captionText, dividerView,
                    iconStart, iconMiddle, iconEnd, labelText, hintText, footerDivider, detailText,
                    noteText, secondaryToggle, trailingText);
        }
        // Reached only by a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
