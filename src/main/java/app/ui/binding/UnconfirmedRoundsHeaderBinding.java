/*
 * Wraps an already inflated header view whose only required child is dateText. The optional
 * content and secondText are looked up without a check, and there is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * The header included above the rounds history (R.layout.unconfirmed_rounds_header): a row that
 * shows how many rounds wait for confirmation, in dateText.
 */
public final class UnconfirmedRoundsHeaderBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView dateText;

    public final TextView content;


    public final TextView secondText;

    private UnconfirmedRoundsHeaderBinding(@NonNull View root, @NonNull TextView dateText) {
        this.secondText = ViewBindings.findChildViewById(root, R.id.secondText);
        this.content = ViewBindings.findChildViewById(root, R.id.content);
        this.root = root;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UnconfirmedRoundsHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Reached only when dateText exists; the optional views are resolved in the constructor.
        return new UnconfirmedRoundsHeaderBinding(rootView, dateText);
    }
}
