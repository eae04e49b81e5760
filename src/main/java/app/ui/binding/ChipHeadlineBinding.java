/*
 * Binds a headline layout of four views (headline, chip, caption and footer text) that is inflated
 * directly into a caller-given parent. inflate merges the layout under the parent and binds the
 * parent itself, so getRoot returns that parent and the four views are found among its
 * descendants. bind throws an exception naming the first required id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/** Headline: title, chip, caption and footer text. */
public final class ChipHeadlineBinding implements ViewBinding {
    /**
     * Typed as a plain View because the root is whatever container was passed in, not a view the
     * layout creates.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final RoundedTextView chipText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView footerText;

    private ChipHeadlineBinding(@NonNull View rootView, @NonNull TextView headlineText,
                                @NonNull RoundedTextView chipText, @NonNull TextView captionText,
                                @NonNull TextView footerText) {
        this.rootView = rootView;
        this.headlineText = headlineText;
        this.chipText = chipText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout straight into the parent, which then serves as the root. */
    @NonNull
    public static ChipHeadlineBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails at once with the parameter name rather than later inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent, so there is no separate
        // addView step.
        inflater.inflate(R.layout.round_summary_panel, parent);
        // Binding the parent rather than the inflated result works because the lookups search the
        // parent's descendants.
        return bind(parent);
    }

    @NonNull
    public static ChipHeadlineBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the failure path below reports the exact id that is
            // missing.
            id = R.id.headline_text;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            id = R.id.chip_text;
            RoundedTextView roundedChipText = ViewBindings.findChildViewById(rootView, id);
            if (roundedChipText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a View.
            return new ChipHeadlineBinding(rootView, headlineText, roundedChipText,
                    captionText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
