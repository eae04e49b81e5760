/*
 * Holds typed references into the rounded_detail layout, whose root is a RoundedLinearLayout. bind
 * looks up seven required children in order, from primary_button to right_button, and throws
 * NullPointerException naming the first one it cannot find. The constructor stores those seven and
 * also looks up nameTv, playersLayout, startRoundTv and viewCourseTv, which bind never checks.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedDetailBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedTextView primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerRow;

    @NonNull
    public final RoundedTextView leftButton;

    @NonNull
    public final RoundedTextView rightButton;

    /**
     * This field and the three after it come from the constructor's own lookups, not from bind's
     * checks.
     */
    @NonNull
    public final TextView nameTv;

    @NonNull
    public final LinearLayout playersLayout;

    @NonNull
    public final RoundedTextView startRoundTv;

    @NonNull
    public final TextView viewCourseTv;

    private RoundedDetailBinding(@NonNull RoundedLinearLayout root,
                                 @NonNull RoundedTextView primaryButton, @NonNull TextView titleText,
                                 @NonNull TextView subtitleText, @NonNull TextView detailText,
                                 @NonNull TextView footerRow, @NonNull RoundedTextView leftButton,
                                 @NonNull RoundedTextView rightButton) {
        this.root = root;
        // These four lookups have no null check, so bind succeeds whether or not the layout
        // defines nameTv, playersLayout, startRoundTv or viewCourseTv.
        this.nameTv = ViewBindings.findChildViewById(root, R.id.nameTv);
        this.playersLayout = ViewBindings.findChildViewById(root, R.id.playersLayout);
        this.startRoundTv = ViewBindings.findChildViewById(root, R.id.startRoundTv);
        this.viewCourseTv = ViewBindings.findChildViewById(root, R.id.viewCourseTv);
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerRow = footerRow;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must add the returned root to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request, so bind receives
        // the layout root. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.rounded_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedDetailBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            // Each step assigns id before its lookup, so after a break id names the child that
            // failed. For example, with primary_button, title_text and subtitle_text present but
            // detail_text absent, the exception reports detail_text and the later ids are never
            // looked up.
            id = R.id.primary_button;
            RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footer_row;
            TextView footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            // leftButton and rightButton must be RoundedTextView instances. A view of another
            // class at these ids raises ClassCastException at the assignment, not the missing-view
            // exception.
            id = R.id.left_button;
            RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.right_button;
            RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            // This is reached only when all seven lookups returned views. The cast throws
            // ClassCastException if the layout root is not a RoundedLinearLayout.
            return new RoundedDetailBinding((RoundedLinearLayout) rootView, primaryButton,
                    titleText, subtitleText, detailText, footerRow, leftButton, rightButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
