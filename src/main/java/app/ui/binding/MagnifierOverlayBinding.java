/*
 * Binds the six views of the magnifier overlay layout, which is inflated directly into a given
 * parent that then serves as root. inflate merges the layout into the parent and passes the parent
 * to bind. bind resolves all six children in one short-circuit condition, and the constructor only
 * stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.scoring.green3d.MagnificationAdjustView;
import com.raldalin.i8birdies.R;

public final class MagnifierOverlayBinding implements ViewBinding {

    @NonNull
    public final MagnificationAdjustView adjustView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    private final View rootView;

    private MagnifierOverlayBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView2, @NonNull MagnificationAdjustView magnificationAdjustView, @NonNull TextView textView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.icon = imageView;
        this.container = relativeLayout;
        this.image = imageView2;
        this.adjustView = magnificationAdjustView;
        this.label = textView;
        this.frame = frameLayout;
    }

    @NonNull
    public static MagnifierOverlayBinding bind(@NonNull View view) {
        RelativeLayout relativeLayout;
        ImageView imageView;
        MagnificationAdjustView magnificationAdjustView;
        TextView textView;
        FrameLayout frameLayout;
        int id = R.id.magnifier_icon;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
        // Each lookup assigns id inside its own argument before searching, and && stops at the
        // first null, so id is left holding the missing view's id. For example, with icon and
        // container found but magnifier_image absent, the condition fails at the third test and
        // the message names magnifier_image.
        if (imageView2 != null && (relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, (id = R.id.magnifier_container))) != null && (imageView = (ImageView) ViewBindings.findChildViewById(view, (id = R.id.magnifier_image))) != null && (magnificationAdjustView = (MagnificationAdjustView) ViewBindings.findChildViewById(view, (id = R.id.magnification_adjust_view))) != null && (textView = (TextView) ViewBindings.findChildViewById(view, (id = R.id.magnifier_label))) != null && (frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, (id = R.id.magnifier_frame))) != null) {
            return new MagnifierOverlayBinding(view, imageView2, relativeLayout, imageView, magnificationAdjustView, textView, frameLayout);
        }
        // Only reached when the condition above was false, which can only happen through a null
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MagnifierOverlayBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected with NullPointerException carrying the text parent, since the
        // merged content needs a parent to be added to.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.magnifier_overlay, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
