/*
 * Binds a LinearLayout root that holds two TextViews, a subtitle and a title. The one-argument
 * inflate delegates with no parent. The three-argument form inflates detached, adds the root to
 * parent when asked, and binds that root. bind checks pairSubtitleText before pairTitleText and
 * throws NullPointerException naming the first missing id.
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

/** View-binding class. */
public final class TextPairBinding2 implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;

    private TextPairBinding2(
            @NonNull LinearLayout rootView, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the returned root is detached and carries no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot returns the pair's own root, which bind casts below.
        View root = inflater.inflate(R.layout.text_pair_2, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static TextPairBinding2 bind(@NonNull View rootView) {
        // The subtitle is checked first, so a layout missing both text views reports
        // pairSubtitleText.
        int id = R.id.pairSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.pairTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after both lookups, so a missing text view is reported before a root that
        // is not a LinearLayout.
        return new TextPairBinding2((LinearLayout) rootView, subtitleText, titleText);
    }
}
