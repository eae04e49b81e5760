/*
 * Binds the scroll_dialog layout, rooted in a ScrollVerticalLinearLayout, to an image, five
 * LinearLayouts, a rounded container, a DialogInsertScrollView and a bottom layout. bind checks
 * nine IDs in turn and throws on the first one missing. It then passes eight of the found views,
 * plus the root itself, to the private constructor. The constructor finds the bottom layout a
 * second time under the root, and the root also serves as scrollLayout, so getRoot and
 * scrollLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.dialog.base.DialogInsertScrollView;
import com.raldalin.i8birdies.dialog.base.ScrollVerticalLinearLayout;

public final class ScrollDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollVerticalLinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final RoundedRelativeLayout roundedLayout;

    @NonNull
    public final DialogInsertScrollView insertScrollView;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    /**
     * Same view as root; bind sets it from the cast root, not from an ID lookup.
     */
    @NonNull
    public final ScrollVerticalLinearLayout scrollLayout;

    /**
     * bind confirms a view with this ID exists, but the reference it found is not passed in; the
     * constructor looks it up again.
     */
    @NonNull
    public final LinearLayout bottomHalfDialogBottomLayout;

    private ScrollDialogBinding(@NonNull ScrollVerticalLinearLayout root,
            @NonNull ImageView imageView, @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
            @NonNull RoundedRelativeLayout roundedLayout,
            @NonNull DialogInsertScrollView insertScrollView, @NonNull LinearLayout fourthLayout,
            @NonNull LinearLayout fifthLayout, @NonNull ScrollVerticalLinearLayout scrollLayout) {
        this.root = root;
        // Searches under the stored root, the same tree bind searched, so it finds the view bind
        // already checked.
        this.bottomHalfDialogBottomLayout = ViewBindings.findChildViewById(root, R.id.bottomHalfDialogBottomLayout);
        this.imageView = imageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.roundedLayout = roundedLayout;
        this.insertScrollView = insertScrollView;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.scrollLayout = scrollLayout;
    }

    @Override
    @NonNull
    public ScrollVerticalLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own root view; a non-null parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.scroll_dialog, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDialogBinding bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        // The order of the checks decides which ID is reported. For example, with both
        // scroll_dialog_fourth_layout and bottomHalfDialogBottomLayout missing, only
        // scroll_dialog_fourth_layout appears in the message.
        missingId: {
            id = R.id.scroll_dialog_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_first_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_third_layout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_rounded_layout;
            RoundedRelativeLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundedLayout == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_insert_scroll_view;
            DialogInsertScrollView insertScrollView = ViewBindings.findChildViewById(rootView, id);
            if (insertScrollView == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_fourth_layout;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.scroll_dialog_fifth_layout;
            LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            // Checked so bind fails early when the bottom layout is absent, even though the
            // constructor takes no reference for it and finds it itself.
            id = R.id.bottomHalfDialogBottomLayout;
            LinearLayout bottomHalfDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomHalfDialogBottomLayout == null) {
                break missingId;
            }

            // Cast without a lookup: the root must be a ScrollVerticalLinearLayout, or
            // ClassCastException is thrown here after all nine IDs were found.
            ScrollVerticalLinearLayout scrollLayout = (ScrollVerticalLinearLayout) rootView;

            return new ScrollDialogBinding((ScrollVerticalLinearLayout) rootView, imageView,
                    firstLayout, secondLayout, thirdLayout, roundedLayout, insertScrollView,
                    fourthLayout, fifthLayout, scrollLayout);
        }
        // id holds the last ID assigned before the break, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
