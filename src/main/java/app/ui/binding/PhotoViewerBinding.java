/*
 * Binds the photo viewer layout, a FrameLayout root whose five required children, among them the
 * PhotoView and the PullDownBackLayout, are located by bind. The constructor fetches three more
 * views without checking them. Only the three-argument inflate exists, so callers always state a
 * parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.photoview.PhotoView;
import com.raldalin.i8birdies.view.photoview2.PullDownBackLayout;
import com.raldalin.i8birdies.R;

public final class PhotoViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout controlsRow;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final PullDownBackLayout pullDownLayout;

    /**
     * Bound from the footer_text ID, which other bindings here also use; each lookup searches only
     * beneath its own root, so the reuse does not clash.
     */
    @NonNull
    public final TextView closeText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView clubName;

    @NonNull
    public final TextView title;

    private PhotoViewerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout controlsRow,
            @NonNull TextView counterText, @NonNull PhotoView photoView,
            @NonNull PullDownBackLayout pullDownLayout, @NonNull TextView closeText) {
        this.rootView = rootView;
        // bottomLayout, clubName and title come from direct lookups that bind does not verify, so
        // a layout without one of them leaves that field null.
        this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
        this.clubName = ViewBindings.findChildViewById(rootView, R.id.clubName);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.controlsRow = controlsRow;
        this.counterText = counterText;
        this.photoView = photoView;
        this.pullDownLayout = pullDownLayout;
        this.closeText = closeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attach stays false, so the inflater returns the new
        // FrameLayout rather than parent. With attachToParent true, parent cannot be null.
        View root = inflater.inflate(R.layout.photo_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewerBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // This order decides which ID is reported: with both photo_view and footer_text
            // missing, the error names photo_view because it is checked first.
            id = R.id.photo_controls_row;
            LinearLayout controlsRow = ViewBindings.findChildViewById(rootView, id);
            if (controlsRow == null) {
                break missingId;
            }

            id = R.id.photo_counter;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.photo_pull_down_layout;
            PullDownBackLayout pullDownLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullDownLayout == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a FrameLayout.
            return new PhotoViewerBinding((FrameLayout) rootView, controlsRow, counterText,
                    photoView, pullDownLayout, closeText);
        }
        // Only a break reaches this point, with id set to the failing lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
