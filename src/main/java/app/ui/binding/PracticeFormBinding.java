/*
 * Binds the practice form layout, rooted at a ScrollView. It gives typed references to the form's
 * content and form layouts, title and subtitle, a date-time view, an icon, an input field and two
 * tag rows. bind checks each required view in turn and throws naming the first missing one. The
 * two tag rows are wrapped in nested FlexTagsBinding3 objects by passing each found row view to
 * that type's own bind. The constructor separately fetches ballsLayout without a presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.practice.view.PracticeDateTimeView;

public final class PracticeFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final PracticeDateTimeView dateTimeView;

    /**
     * Holds a nested binding for the first tag row, built in bind from the row view, not the row
     * view itself. Its own fields reach the row's children.
     */
    @NonNull
    public final FlexTagsBinding3 firstRow;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final FlexTagsBinding3 secondRow;

    @NonNull
    public final View ballsLayout;

    private PracticeFormBinding(@NonNull ScrollView rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull LinearLayout formLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull PracticeDateTimeView dateTimeView,
            @NonNull FlexTagsBinding3 firstRow,
            @NonNull ImageView iconImage,
            @NonNull EditText inputText,
            @NonNull FlexTagsBinding3 secondRow) {
        this.rootView = rootView;
        // ballsLayout is fetched directly from the root, so its absence does not stop bind.
        this.ballsLayout = ViewBindings.findChildViewById(rootView, R.id.ballsLayout);
        this.contentLayout = contentLayout;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateTimeView = dateTimeView;
        this.firstRow = firstRow;
        this.iconImage = iconImage;
        this.inputText = inputText;
        this.secondRow = secondRow;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PracticeFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PracticeFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation returns the ScrollView root rather than parent, which is what bind
        // needs. Attaching happens afterwards when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.practiceForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PracticeFormBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Every lookup sets id first, so a break reports the view just tried. If the date-time
        // view is missing, the message names R.id.practiceDateTimeView and the later lookups never
        // run.
        missingId: {
            id = R.id.practiceContentLayout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.practiceFormLayout;
            LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.practiceTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.practiceSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.practiceDateTimeView;
            PracticeDateTimeView dateTimeView = (PracticeDateTimeView) ViewBindings.findChildViewById(rootView, id);
            if (dateTimeView == null) {
                break missingId;
            }

            id = R.id.practiceFirstRow;
            // The row is fetched as a plain View and null-checked here before it goes to
            // FlexTagsBinding3.bind. A missing row is therefore reported with this layout's own
            // row ID.
            View firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so any exception it raises
            // surfaces before iconImage is checked.
            FlexTagsBinding3 binding_firstRow = FlexTagsBinding3.bind(firstRow);

            id = R.id.practiceIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.practiceInputText;
            EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.practiceSecondRow;
            View secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }
            // The second row follows the same pattern as the first: it is null-checked as a View,
            // then wrapped in its own nested binding.
            FlexTagsBinding3 binding_secondRow = FlexTagsBinding3.bind(secondRow);

            // The root is cast to ScrollView, so bind accepts only a ScrollView root. Arguments
            // follow the lookup order, with the nested row bindings in place of the raw row views.
            return new PracticeFormBinding((ScrollView) rootView, contentLayout, formLayout,
                    titleText, subtitleText, dateTimeView, binding_firstRow, iconImage, inputText,
                    binding_secondRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
