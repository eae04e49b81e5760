/*
 * Binds the label layout, which has one required text view found under the labelText id. bind
 * throws only when that view is absent. The constructor then looks up eleven more views by R.id
 * against the root with no checks, so whether those ids exist in the layout does not affect
 * whether bind succeeds.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.ImageView;
import com.raldalin.i8birdies.R;

public final class LabelBinding2 implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView label;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final View bottomShadowView;

    @NonNull
    public final TextView headerTv;

    @NonNull
    public final ImageView iconIm;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final ImageView prevIm;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView topVideoIm;

    @NonNull
    public final View topVideoLayout;

    @NonNull
    public final TextView topVideoTv;

    /**
     * Only bind calls this, after label was found; the other fields are filled from root inside
     * this constructor.
     */
    private LabelBinding2(@NonNull LinearLayout root, @NonNull TextView label) {
        this.root = root;
        // These eleven lookups are unchecked, so each field holds whatever findChildViewById
        // returns, null when that id is not under root.
        this.bottomLayout = ViewBindings.findChildViewById(root, R.id.bottomLayout);
        this.bottomShadowView = ViewBindings.findChildViewById(root, R.id.bottomShadowView);
        this.headerTv = ViewBindings.findChildViewById(root, R.id.headerTv);
        this.iconIm = ViewBindings.findChildViewById(root, R.id.iconIm);
        this.nextTv = ViewBindings.findChildViewById(root, R.id.nextTv);
        this.prevIm = ViewBindings.findChildViewById(root, R.id.prevIm);
        this.subTitleTv = ViewBindings.findChildViewById(root, R.id.subTitleTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.topVideoIm = ViewBindings.findChildViewById(root, R.id.topVideoIm);
        this.topVideoLayout = ViewBindings.findChildViewById(root, R.id.topVideoLayout);
        this.topVideoTv = ViewBindings.findChildViewById(root, R.id.topVideoTv);
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LabelBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added below only when attachToParent is true; parent must then be
        // non-null or addView fails.
        View root = inflater.inflate(ResourceIds3.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // labelText is the only required id, so the labeled block can break at most once, and
            // id then names it in the exception.
            id = ResourceIds2.labelText;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;

            // The root must be a LinearLayout, or the cast throws ClassCastException before the
            // constructor runs its own lookups.
            return new LabelBinding2((LinearLayout) rootView, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
