/*
 * Binds the round_progress layout, a LinearLayout root with eight required children that include a
 * RoundProgressView and two RelativeLayout panels. There is no inflate method, so the layout must
 * be inflated elsewhere and its root passed to bind. bind fetches the title, status icon, left
 * panel, progress view, right panel, value, caption and footer in that order. It throws with the
 * resource name of the first view it cannot find, and otherwise builds the binding through the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.R;

public final class RoundProgressBinding5 implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView titleText;

    @NonNull public final ImageView statusIcon;

    @NonNull public final RelativeLayout leftPanel;

    @NonNull public final RoundProgressView progressView;

    @NonNull public final RelativeLayout rightPanel;

    @NonNull public final TextView valueText;

    @NonNull public final TextView captionText;

    @NonNull public final TextView footerText;

    /**
     * Private and called only from bind, after every argument has been checked against null.
     */
    private RoundProgressBinding5(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView statusIcon, @NonNull RelativeLayout leftPanel,
            @NonNull RoundProgressView progressView, @NonNull RelativeLayout rightPanel,
            @NonNull TextView valueText, @NonNull TextView captionText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.statusIcon = statusIcon;
        this.leftPanel = leftPanel;
        this.progressView = progressView;
        this.rightPanel = rightPanel;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the round_progress root: it is cast to LinearLayout, and each child is
     * searched for beneath it.
     */
    @NonNull
    public static RoundProgressBinding5 bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: a break skips the return and jumps to the throw below, with id still set
        // to the failed lookup.
        missingId: {
            id = R.id.round_progress_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.round_progress_status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.round_progress_left_panel;
            RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            // If this lookup fails after the first three succeed, id holds round_progress_view at
            // the break. The message names it, and the remaining four lookups never run.
            id = R.id.round_progress_view;
            RoundProgressView progressView = (RoundProgressView) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.round_progress_right_panel;
            RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.round_progress_value;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.round_progress_caption;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.round_progress_footer;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The four TextViews and the two
            // RelativeLayouts share types, so a swap among them would compile but bind the wrong
            // fields.
            return new RoundProgressBinding5((LinearLayout) rootView, titleText, statusIcon,
                    leftPanel, progressView, rightPanel, valueText, captionText, footerText);
        }
        // Reports the first missing view by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
