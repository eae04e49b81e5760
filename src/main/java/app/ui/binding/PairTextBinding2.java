/*
 * Binds the pair text layout, whose RoundedLinearLayout root holds a primary and a secondary
 * rounded text view that bind requires, plus two more text views the constructor looks up without
 * checking. inflate routes the inflated root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class PairTextBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final RoundedTextView secondaryText;

    @NonNull
    public final TextView futureTv;

    @NonNull
    public final TextView nowTv;

    private PairTextBinding2(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView primaryText, @NonNull RoundedTextView secondaryText) {
        this.rootView = rootView;
        // Found here instead of in bind, so if the layout lacks futureTv or nowTv, that field
        // stays null rather than bind throwing.
        this.futureTv = ViewBindings.findChildViewById(rootView, R.id.futureTv);
        this.nowTv = ViewBindings.findChildViewById(rootView, R.id.nowTv);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PairTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PairTextBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself for bind; the manual addView
        // then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.pair_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PairTextBinding2 bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // Checked in this order, so if both texts are missing, the error names
            // pair_primary_text.
            id = R.id.pair_primary_text;
            RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.pair_secondary_text;
            RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RoundedLinearLayout.
            return new PairTextBinding2((RoundedLinearLayout) rootView, primaryText, secondaryText);
        }
        // id still holds the ID whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
