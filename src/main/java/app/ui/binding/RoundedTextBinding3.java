/*
 * Binds the rounded_text_item layout, rooted in a RoundedLinearLayout, to six views that bind
 * requires and five more that the constructor finds on its own. The required views are a rounded
 * label, four text views and a LinearLayout container. The other five (confirm, subtitle, title,
 * value layout and value text) are looked up without a check, so the layout binds whether or not
 * it contains them. Both inflate overloads end in bind.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedTextBinding3 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView lastText;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final View valueLayout;

    @NonNull
    public final RoundedTextView valueTv;

    /**
     * Only bind calls this, after checking the six parameters; root is stored first because the
     * lookups below search beneath it.
     */
    private RoundedTextBinding3(@NonNull RoundedLinearLayout root,
            @NonNull RoundedTextView roundedText, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull LinearLayout container, @NonNull TextView lastText) {
        this.root = root;
        // These five fields hold whatever findChildViewById returns, which is null when no view
        // under root has the ID; bind never checks them.
        this.confirmTv = ViewBindings.findChildViewById(root, R.id.confirmTv);
        this.subtitleTv = ViewBindings.findChildViewById(root, R.id.subtitleTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.valueLayout = ViewBindings.findChildViewById(root, R.id.valueLayout);
        this.valueTv = ViewBindings.findChildViewById(root, R.id.valueTv);
        this.roundedText = roundedText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.container = container;
        this.lastText = lastText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedTextBinding3 inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedTextBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is the layout root that bind casts; attaching, when
        // requested, happens afterwards.
        View root = inflater.inflate(R.layout.rounded_text_item, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedTextBinding3 bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        // Checks six IDs in order. For example, if rounded_text_container is absent, the four text
        // lookups before it succeed and the throw names rounded_text_container, whether or not
        // rounded_text_last exists.
        missingId: {
            id = R.id.rounded_text_label;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }

            id = R.id.rounded_text_first;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.rounded_text_second;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.rounded_text_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.rounded_text_last;
            TextView lastText = ViewBindings.findChildViewById(rootView, id);
            if (lastText == null) {
                break missingId;
            }

            // A root that is a ViewGroup but not a RoundedLinearLayout fails here with
            // ClassCastException.
            return new RoundedTextBinding3((RoundedLinearLayout) rootView, roundedText, firstText,
                    secondText, thirdText, container, lastText);
        }
        // id holds the last ID assigned before the break, which is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
