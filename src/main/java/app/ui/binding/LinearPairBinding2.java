/*
 * Binds a LinearLayout-rooted view holding two badges in a content row, plus a description area,
 * an input and a photo layout. There is no inflate method, so the view is created elsewhere and
 * passed to bind. bind requires first_badge, second_badge and badge_content in that order and
 * throws naming the first missing one. The constructor looks up the other four views by id with no
 * such check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.EditText;
import android.widget.TextView;

public final class LinearPairBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RoundedTextView firstBadge;

    @NonNull
    public final RoundedTextView secondBadge;

    @NonNull
    public final TextView descriptionTitleTv;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final EditText input;

    @NonNull
    public final LinearLayout photoLayout;

    private LinearPairBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull RoundedTextView firstBadge, @NonNull RoundedTextView secondBadge) {
        this.rootView = rootView;
        // bind does not verify these four lookups; each field is null when its id is absent from
        // the layout.
        this.photoLayout = ViewBindings.findChildViewById(rootView, R.id.photoLayout);
        this.descriptionTitleTv = ViewBindings.findChildViewById(rootView, R.id.descriptionTitleTv);
        this.descriptionTv = ViewBindings.findChildViewById(rootView, R.id.descriptionTv);
        this.input = ViewBindings.findChildViewById(rootView, R.id.input);
        this.content = content;
        this.firstBadge = firstBadge;
        this.secondBadge = secondBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearPairBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The badges are checked before their container, so a layout missing both second_badge
            // and badge_content reports second_badge.
            id = R.id.first_badge;
            RoundedTextView firstBadge = ViewBindings.findChildViewById(rootView, id);
            if (firstBadge == null) {
                break missingId;
            }

            id = R.id.second_badge;
            RoundedTextView secondBadge = ViewBindings.findChildViewById(rootView, id);
            if (secondBadge == null) {
                break missingId;
            }

            id = R.id.badge_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout.
            return new LinearPairBinding2((LinearLayout) rootView, content, firstBadge, secondBadge);
        }
        // Only reached by a break, so id names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
