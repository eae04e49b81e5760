/*
 * Binds a RelativeLayout-rooted item whose stroke text and badge image are both required by bind.
 * A third view, sixesMarkView, is fetched by the constructor without a check. inflate builds the
 * tree detached and adds it to the parent only when asked, and bind throws naming the first
 * required id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.StrokeTextView;

import com.raldalin.i8birdies.R;

/** Stroke text with a badge image. */
public final class StrokeBadgeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final StrokeTextView strokeText;
    @NonNull
    public final ImageView badgeImage;

    /**
     * Not verified by bind; it is filled directly in the constructor.
     */
    @NonNull
    public final View sixesMarkView;

    private StrokeBadgeBinding(@NonNull RelativeLayout rootView, @NonNull StrokeTextView strokeText,
                               @NonNull ImageView badgeImage) {
        this.rootView = rootView;
        // Searched before the required fields are assigned; the order does not matter because none
        // of these assignments depend on each other.
        this.sixesMarkView = ViewBindings.findChildViewById(rootView, R.id.sixesMarkView);
        this.strokeText = strokeText;
        this.badgeImage = badgeImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StrokeBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StrokeBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StrokeBadgeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Two required lookups run in turn, stroke_text then badge_image, each setting id
            // first so that the failure message names the one that is missing.
            id = R.id.stroke_text;
            StrokeTextView strokeText = ViewBindings.findChildViewById(rootView, id);
            if (strokeText == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new StrokeBadgeBinding((RelativeLayout) rootView, strokeText, badgeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
