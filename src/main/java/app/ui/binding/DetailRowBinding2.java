/*
 * Turns a row layout holding an icon, a divider and two text lines into typed, ready-to-use view
 * fields. The inflate methods build the view tree from the row layout and pass it to bind. bind
 * looks up each required child by id in a fixed order. It either returns a binding holding those
 * children, or throws an exception naming the first id it could not find. Callers then reach the
 * children through the public fields and the row itself through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class DetailRowBinding2 implements ViewBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView primaryText;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView secondaryText;

    private DetailRowBinding2(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
            @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = relativeLayout;
        this.iconImage = imageView;
        this.dividerView = view;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static DetailRowBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes are not turned into layout parameters, so
        // whoever adds this view later has to supply them.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailRowBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root's layout parameters are resolved against it.
        // Attaching is done separately below, under the control of z. When z is true the parent
        // must be non-null, or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.detail_row_detailrow2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DetailRowBinding2 bind(@NonNull View view) {
        // i is set to each id just before its lookup, so when one lookup returns null the nested
        // checks fall through with i still holding that id. For example, if the divider is absent,
        // i equals R.id.dividerView when the exception below is built. The view passed in must
        // itself be a RelativeLayout, or the cast in the return throws ClassCastException.
        int i = R.id.detailIconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.dividerView;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                i = R.id.primaryText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.secondaryText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new DetailRowBinding2((RelativeLayout) view, imageView, findChildViewById, textView, textView2);
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name, so the message names
        // the missing view rather than a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
