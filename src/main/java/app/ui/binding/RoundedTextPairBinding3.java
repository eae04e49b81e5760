/*
 * Binds the rounded_text_pair3 layout after it has been inflated directly into a caller's parent,
 * which then serves as the binding's root. bind requires first_text and second_text and throws
 * NullPointerException naming the first one it fails to find. The constructor also looks up
 * primaryText and secondaryText, without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class RoundedTextPairBinding3 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedTextView firstText;

    @NonNull
    public final RoundedTextView secondText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private RoundedTextPairBinding3(@NonNull View rootView, @NonNull RoundedTextView firstText,
            @NonNull RoundedTextView secondText) {
        this.rootView = rootView;
        // These two searches are not checked, so primaryText or secondaryText is null when its id
        // is missing, while bind still succeeds.
        this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
        this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedTextPairBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // first_text is checked first, so if both are missing the message names first_text.
            id = R.id.first_text;
            RoundedTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            RoundedTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new RoundedTextPairBinding3(rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedTextPairBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into parent attaches the layout's content to it. bind then treats parent as
        // the root and searches everything under it, including views parent already held.
        inflater.inflate(R.layout.rounded_text_pair3, parent);
        return RoundedTextPairBinding3.bind(parent);
    }
}
