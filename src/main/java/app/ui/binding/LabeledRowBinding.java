/*
 * Binds a layout whose root is a RoundedLinearLayout. bind requires two children, a chip text
 * found under labeledChipText and a detail text found under valueText, and throws naming the first
 * one that is absent. The constructor also looks up five more children by id without checks, so
 * those fields are null when the layout lacks them. The inflate methods inflate
 * ResourceIds3.labeledRow and always go through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;
import com.raldalin.i8birdies.R;

public final class LabeledRowBinding
implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    @NonNull
    public final RoundedTextView chipText;
    @NonNull
    public final TextView detailText;

    /**
     * confirm, confirmTv, iconIm, messageTv and titleTv come from constructor lookups that have no
     * null check. Each is null for any id that has no child under the root.
     */
    @NonNull
    public final View confirm;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final ImageView iconIm;

    @NonNull
    public final TextView messageTv;

    @NonNull
    public final TextView titleTv;

    private LabeledRowBinding(@NonNull RoundedLinearLayout roundedLinearLayout, @NonNull RoundedTextView roundedTextView, @NonNull TextView textView) {
        this.rootView = roundedLinearLayout;
        this.confirm = ViewBindings.findChildViewById(roundedLinearLayout, R.id.confirm);
        this.confirmTv = ViewBindings.findChildViewById(roundedLinearLayout, R.id.confirmTv);
        this.iconIm = ViewBindings.findChildViewById(roundedLinearLayout, R.id.iconIm);
        this.messageTv = ViewBindings.findChildViewById(roundedLinearLayout, R.id.messageTv);
        this.titleTv = ViewBindings.findChildViewById(roundedLinearLayout, R.id.titleTv);
        this.chipText = roundedTextView;
        this.detailText = textView;
    }

    @NonNull
    public static LabeledRowBinding bind(@NonNull View view) {
        // id follows the lookup in progress, so the exception names the child that was absent. For
        // example, if the chip text is found and valueText is not, the message names valueText.
        int id = ResourceIds2.labeledChipText;
        RoundedTextView roundedTextView = (RoundedTextView)ViewBindings.findChildViewById(view, id);
        if (roundedTextView != null) {
            // This is the same ResourceIds2.valueText constant that InstantSwingBinding requires.
            id = ResourceIds2.valueText;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The cast throws ClassCastException if the root is not a RoundedLinearLayout.
                return new LabeledRowBinding((RoundedLinearLayout)view, roundedTextView, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LabeledRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return LabeledRowBinding.inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static LabeledRowBinding inflateInto(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand when asked. A null parent is
        // therefore only allowed when attachToParent is false.
        View view = layoutInflater.inflate(ResourceIds3.labeledRow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LabeledRowBinding.bind(view);
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return this.rootView;
    }
}
