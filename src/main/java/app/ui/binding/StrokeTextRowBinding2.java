/*
 * Binds a RelativeLayout row built around a StrokeTextView, with title and subtitle texts, three
 * images and two divider views. inflate creates the row detached, optionally adds it to the
 * parent, and passes the new root to bind. bind finds ten child views by id in field order and
 * throws, naming the first one that is missing. It casts the root to RelativeLayout only once all
 * of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.StrokeTextView;

import com.raldalin.i8birdies.R;

public final class StrokeTextRowBinding2 implements ViewBinding {
    /**
     * The row itself, separate from contentLayout and footerLayout, which are RelativeLayouts
     * found below it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final StrokeTextView strokeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView centerImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * Both dividers are typed as plain View, so any view class under these ids passes the lookup.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    private StrokeTextRowBinding2(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull StrokeTextView strokeText,
            @NonNull TextView titleText, @NonNull RelativeLayout footerLayout,
            @NonNull TextView subtitleText, @NonNull ImageView leftImage,
            @NonNull ImageView centerImage, @NonNull ImageView rightImage,
            @NonNull View topDivider, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.strokeText = strokeText;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent makes
     * addView throw NullPointerException.
     */
    @NonNull
    public static StrokeTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent but not attached, so it gets layout parameters for
        // parent's type while this call still returns the row's own root for bind.
        View root = inflater.inflate(R.layout.stroke_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if content_layout and stroke_text exist but row_title_text does not, the break
     * leaves id at R.id.row_title_text, no later id is searched, and the exception names
     * row_title_text. The title and subtitle ids carry a row_ prefix that their field names lack.
     */
    @NonNull
    public static StrokeTextRowBinding2 bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.stroke_text;
            StrokeTextView strokeText = ViewBindings.findChildViewById(rootView, id);
            if (strokeText == null) {
                break missingId;
            }

            id = R.id.row_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.row_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.center_image;
            ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; a root that is not a RelativeLayout
            // then fails with ClassCastException instead of the missing-view message.
            return new StrokeTextRowBinding2((RelativeLayout) rootView, contentLayout, strokeText, titleText, footerLayout, subtitleText, leftImage, centerImage, rightImage, topDivider, bottomDivider);
        }
        // Reached only by a break. getResourceName turns the id into a readable resource name, or
        // throws Resources.NotFoundException if the id has none.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
