/*
 * Binds the frame container layout. bind checks for four required children and wraps the toolbar,
 * overlay and footer in their own nested bindings; the constructor then fetches four more views
 * without checks. Both inflate entry points funnel into inflateAndAttach, which inflates the
 * layout and hands its root to bind, so every instance passes the same four checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RoundedLabelBinding8 toolbar;

    @NonNull
    public final ImageTextPairBinding overlay;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final LinearTextBinding footer;

    @NonNull
    public final RoundedLabelBinding8 courseLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final View timestampLayout;

    private FrameContainerBinding(@NonNull FrameLayout root,
            @NonNull RoundedLabelBinding8 toolbar, @NonNull ImageTextPairBinding overlay,
            @NonNull RoundedTextView titleText, @NonNull LinearTextBinding footer) {
        this.root = root;
        // These four lookups run in the constructor with no missing-view check, so bind's
        // exception never covers them. courseLayout uses findViewById, which also matches root
        // itself, while the other three go through ViewBindings, and each field keeps whatever its
        // lookup returned.
        this.courseLayout = RoundedLabelBinding8.bind(root.findViewById(R.id.courseLayout));
        this.headerLayout = ViewBindings.findChildViewById(root, R.id.headerLayout);
        this.nextTv = ViewBindings.findChildViewById(root, R.id.nextTv);
        this.timestampLayout = ViewBindings.findChildViewById(root, R.id.timestampLayout);
        this.toolbar = toolbar;
        this.overlay = overlay;
        this.titleText = titleText;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false inflates the layout standalone, without parent layout
        // parameters and without attaching it anywhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FrameContainerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false keeps the returned view as the layout root that bind
        // casts to FrameLayout; attaching, when asked, happens afterwards via addView.
        View root = inflater.inflate(R.layout.frameContainer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        missingId: {
            View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            // Each included layout is wrapped in its nested binding right after its null check, so
            // that binding's own bind runs before the next lookup here.
            RoundedLabelBinding8 _toolbar = RoundedLabelBinding8.bind(toolbar);
            View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
            if (overlay == null) {
                id = R.id.overlay;
                break missingId;
            }
            ImageTextPairBinding _overlay = ImageTextPairBinding.bind(overlay);
            // The titleText field is read from the frameTitle id, so a missing title is reported
            // under that resource name.
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, R.id.frameTitle);
            if (titleText == null) {
                id = R.id.frameTitle;
                break missingId;
            }
            View footer = ViewBindings.findChildViewById(rootView, R.id.footer);
            if (footer == null) {
                id = R.id.footer;
                break missingId;
            }
            LinearTextBinding _footer = LinearTextBinding.bind(footer);
            return new FrameContainerBinding((FrameLayout) rootView, _toolbar, _overlay, titleText,
                    _footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
